package com.mz.djt.ui.material.vaccine.store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineStoreBean;
import com.mz.djt.constants.RetailVaccineConstants;
import com.mz.djt.utils.MyTextUtil;

/**
 * 疫苗库存的行：疫苗名称、剩余数量（so far what the material menu needs to compile and show)
 */
public class VaccineStoreAdapter extends BaseQuickAdapter<RetailVaccineStoreBean, BaseViewHolder> {
    public VaccineStoreAdapter() {
        super(R.layout.item_vaccine_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailVaccineStoreBean item) {
        helper.setText(R.id.vaccine_name, MyTextUtil.checkText(item.getItemName()));
        helper.setText(R.id.quantity, item.getStockQuantity() + RetailVaccineConstants.getVaccineUnitValue(item.getUnit()));
    }
}
