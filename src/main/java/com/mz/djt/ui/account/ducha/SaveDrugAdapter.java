/*
 * Binds each record's inner supervision entry to item_test_save_record: report number, check
 * result, supervisor and creation date.
 */
package com.mz.djt.ui.account.ducha;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.DruSecuritySupervise;
import com.mz.djt.bean.DruSecuritySuperviseBean;
import com.mz.djt.utils.DateUtil;

/**
 * 安全监管记录：编号、检查结果、监管人、日期
 */
public class SaveDrugAdapter extends BaseQuickAdapter<DruSecuritySuperviseBean, BaseViewHolder> {

    public SaveDrugAdapter() {
        super(R.layout.item_test_save_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, DruSecuritySuperviseBean item) {
        DruSecuritySupervise s = item.getDruSecuritySupervise();
        helper.setText(R.id.number, s.getReportId());
        helper.setText(R.id.status, s.getCheckResults());
        helper.setText(R.id.operator, s.getSupervisor());
        // A creation time of 0 is shown as an empty date.
        helper.setText(R.id.date, s.getCreatedAt() != 0 ? DateUtil.getYYYY_MM_DD(s.getCreatedAt()) : "");
    }
}
