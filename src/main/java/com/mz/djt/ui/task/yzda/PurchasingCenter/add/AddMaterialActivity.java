/*
 * Defines the material purchase form on RecordFormActivity. It sends into the farmRecordsPurchase
 * field that all purchase kinds share, and the type value marks it as a material purchase.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.add;

import com.mz.djt.bean.PurchasingBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 原料购置记录（采购类型 1）的新增、编辑与查看；原料选“其它”时填写名称。
 */
public class AddMaterialActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "原料购置";
    }

    @Override
    protected Class<PurchasingBean> beanClass() {
        return PurchasingBean.class;
    }

    @Override
    protected void addRows() {
        // Set on every open, before the rows read the record, so a loaded record is also saved
        // with type 1.
        record.addProperty("type", 1);
        choice("product_name", "原料名称", MapConstants.getDictionaryList("material"), true);
        // Optional; if it is left empty, the key is removed from the record on save.
        text("other_name", "其它名称", false);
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
