/*
 * Defines the introduction record form on top of RecordFormActivity. Its four rows are bound to
 * the record's JSON keys, and the record is sent in the farmRecordsIntroduce field. New or
 * phone-kept records go through the create call, and server drafts go through the update call.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.add;

import com.mz.djt.bean.IntroductionRecordBean;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 引种记录的新增、编辑与查看。
 */
public class AddIntroductionActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "引种记录";
    }

    @Override
    protected Class<IntroductionRecordBean> beanClass() {
        return IntroductionRecordBean.class;
    }

    @Override
    protected void addRows() {
        text("product_name", "品种", true);
        number("quantity", "数量", true);
        text("health_status", "健康状况", true);
        // Not required, because a new record already starts on today's date.
        date("date", "引种日期");
    }

    @Override
    protected String field() {
        return "farmRecordsIntroduce";
    }

    @Override
    protected String createCall() {
        return "app.farmrecords.farmrecordsintroduce.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordsintroduce.updateOne";
    }
}
