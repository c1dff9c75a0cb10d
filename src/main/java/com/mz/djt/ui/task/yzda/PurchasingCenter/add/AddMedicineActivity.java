/*
 * Defines the drug purchase form on RecordFormActivity. It shares the purchase bean, field and
 * server calls with the other purchase kinds and differs only in type 2 and its rows.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.add;

import com.mz.djt.bean.PurchasingBean;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 药物购置记录（采购类型 2）的新增、编辑与查看。
 */
public class AddMedicineActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "药物购置";
    }

    @Override
    protected Class<PurchasingBean> beanClass() {
        return PurchasingBean.class;
    }

    @Override
    protected void addRows() {
        record.addProperty("type", 2);
        // The drug is typed as free text into other_name, and it is required here.
        text("other_name", "药品名称", true);
        number("quantity", "数量", true);
        date("date", "购置日期");
    }

    @Override
    protected String field() {
        return "farmRecordsPurchase";
    }

    @Override
    protected String createCall() {
        return "app.farmrecords.farmrecordspurchase.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordspurchase.updateOne";
    }
}
