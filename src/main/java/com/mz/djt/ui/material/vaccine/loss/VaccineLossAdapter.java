package com.mz.djt.ui.material.vaccine.loss;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineLossItemBean;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 疫苗报损的行：疫苗名称、数量、日期（so far what the material menu needs to compile and show)
 */
public class VaccineLossAdapter extends BaseQuickAdapter<RetailVaccineLossItemBean, BaseViewHolder> {
    public VaccineLossAdapter() {
        super(R.layout.item_vaccine_loss);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailVaccineLossItemBean item) {
        helper.setText(R.id.vaccine_name, MyTextUtil.checkText(item.getItemName()));
        helper.setText(R.id.quantity, item.getQuantity() + "");
        helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getCreatedAt()));
    }
}
