/*
 * Binds each inspection-and-supervision record to one item_test_save_record row, putting its
 * content, result, inspector and inspection date into the number, status, operator and date views.
 */
package com.mz.djt.ui.account.ducha;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.DruInspectionAndSupervisionBean;
import com.mz.djt.utils.DateUtil;

/**
 * 检查监督记录：检查内容、检查结果、检查人、检查日期
 */
public class TestDrugAdapter extends BaseQuickAdapter<DruInspectionAndSupervisionBean, BaseViewHolder> {

    public TestDrugAdapter() {
        super(R.layout.item_test_save_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, DruInspectionAndSupervisionBean item) {
        helper.setText(R.id.number, item.getContent());
        helper.setText(R.id.status, item.getResult());
        helper.setText(R.id.operator, item.getInspector());
        // An inspection date of 0 counts as unset and shows an empty string. Any other value is
        // formatted by DateUtil.getYYYY_MM_DD.
        helper.setText(R.id.date, item.getInspectDate() != 0 ? DateUtil.getYYYY_MM_DD(item.getInspectDate()) : "");
    }
}
