/*
 * Defines the miscellaneous purchase form on RecordFormActivity. It sends type 4 with a required
 * free-text name, a quantity and a date through the shared purchase field and calls.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.add;

import com.mz.djt.bean.PurchasingBean;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 其它购买记录（采购类型 4）的新增、编辑与查看。
 */
public class AddOtherActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "其它购买";
    }

    @Override
    protected Class<PurchasingBean> beanClass() {
        return PurchasingBean.class;
    }

    @Override
    protected void addRows() {
        // Written into the record on every open, so edited or viewed records are saved as type 4
        // as well.
        record.addProperty("type", 4);
        text("other_name", "名称", true);
        number("quantity", "数量", true);
        date("date", "购买日期");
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
