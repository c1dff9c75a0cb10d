/*
 * Renders one stock change per row: date, change type, batch number and signed quantity.
 */
package com.mz.djt.ui.material.vaccine.details;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineChangeItemBean;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 库存记录的行：日期、变动类型（签收入库 / 报损）、批号、数量（入库为正，报损为负）
 */
public class VaccineStoreDetailsAdapter extends BaseQuickAdapter<RetailVaccineChangeItemBean, BaseViewHolder> {
    public VaccineStoreDetailsAdapter() {
        super(R.layout.item_vaccine_store_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailVaccineChangeItemBean item) {
        helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getChangeDate()));
        // Only change type 1 reads as 签收入库; any other value shows 报损.
        helper.setText(R.id.type, item.getChangeType() == 1 ? "签收入库" : "报损");
        helper.setText(R.id.batch, MyTextUtil.checkText(item.getBatchNo()));
        // Only positive values get a "+": 5 shows "+5", -3 shows "-3" from its own sign, and 0
        // shows "0".
        helper.setText(R.id.quantity, (item.getQuantity() > 0 ? "+" : "") + item.getQuantity());
    }
}
