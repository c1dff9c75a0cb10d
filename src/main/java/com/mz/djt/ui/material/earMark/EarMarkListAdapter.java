/*
 * Renders ear-mark rows with a fixed mark number and owner name, and hides the owner column when
 * passKey is 1.
 */
package com.mz.djt.ui.material.earMark;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;

/**
 * 耳标列表的行（占位数据）；passKey 1 隐藏养殖户一列，2 显示，与表头一致
 */
public class EarMarkListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private final int passKey;

    public EarMarkListAdapter(int passKey) {
        super(R.layout.item_retail_ear_mark_list);
        this.passKey = passKey;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.mark, "148576869879978-000");
        helper.setText(R.id.owner_name, "张三");
        // INVISIBLE rather than GONE keeps the column's space, so the other columns do not shift
        // when the owner is hidden.
        helper.getView(R.id.owner_name).setVisibility(passKey == 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
