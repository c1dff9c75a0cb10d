/*
 * Shows each integer item as a store label built by name().
 */
package com.mz.djt.ui.task.dcfk.other;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;

/**
 * 兽药经营店列表的一行：DrugOperStoreActivity 自行生成的序号行，显示为 "兽药经营店" 加序号
 */
public class DrugStoreAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public DrugStoreAdapter() {
        super(R.layout.item_drug_store);
    }

    /** 该行显示的名称 */
    public static String name(Integer item) {
        // For example, item 3 becomes 兽药经营店3. The method is static, so callers can build the same
        // label outside a row.
        return "兽药经营店" + item;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.store_name, name(item));
    }
}
