package com.mz.djt.ui.material.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;

/**
 * 耳标（佩标）台账的行（占位：序号）
 */
public class EarMarkAccountAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public EarMarkAccountAdapter() {
        super(R.layout.item_account_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.number, String.valueOf(item + 1));
    }
}
