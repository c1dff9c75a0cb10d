/*
 * Binds each stock batch of one vaccine to a display-only row: batch number, maker, expiry date
 * and remaining quantity. No click listener is set, so tapping a row does nothing.
 */
package com.mz.djt.ui.material.vaccine.store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.VaccineStoreItemBean;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 剩余库存的行：一种疫苗的一个批次（批号、厂家、有效期、剩余数量）
 */
public class LeftInStoreAdapter extends BaseQuickAdapter<VaccineStoreItemBean, BaseViewHolder> {
    public LeftInStoreAdapter() {
        super(R.layout.item_left_in_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, VaccineStoreItemBean item) {
        helper.setText(R.id.batch, MyTextUtil.checkText(item.getBatchNo()));
        helper.setText(R.id.produce_factory, MyTextUtil.checkText(item.getVacFactoryName()));
        helper.setText(R.id.term, DateUtil.getYYYY_MM_DD(item.getExpiryDate()));
        // The empty-string concatenation shows the quantity as text and never as a resource id.
        helper.setText(R.id.quantity, item.getStockQuantity() + "");
    }
}
