/*
 * Renders ear-mark ledger rows whose data is just an integer index, shown one-based in the name
 * view.
 */
package com.mz.djt.ui.material.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;

/**
 * 佩标台账的行（占位数据：行号）。So far what the material menu needs to compile.
 */
public class EarMarkAccountAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public EarMarkAccountAdapter() {
        super(R.layout.item_account_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Item 0 shows "1" and item 4 shows "5".
        helper.setText(R.id.name, String.valueOf(item + 1));
    }
}
