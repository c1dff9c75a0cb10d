/*
 * Renders immunization ledger rows from integer indexes, shown one-based. The adapter acts as its
 * own click listener, so every row opens the immunization detail screen.
 */
package com.mz.djt.ui.material.account;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;

/**
 * 免疫台账的行（占位数据：行号）；点一行打开免疫详情。
 */
public class ImmuneAccountAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public ImmuneAccountAdapter() {
        super(R.layout.item_account_list);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.name, String.valueOf(item + 1));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No extra is passed, so the detail screen gets nothing that identifies the tapped row.
        mContext.startActivity(new Intent(mContext, ImmuneAccountDetailsActivity.class));
    }
}
