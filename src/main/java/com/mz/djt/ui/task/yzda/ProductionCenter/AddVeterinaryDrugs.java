/*
 * Configures the shared record form for veterinary drug records: drug name, maker, method of use
 * and date, sent under the farmRecordsDrugs field, with an action name supplied through
 * refreshAction.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter;

import com.mz.djt.bean.DrugRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 兽药使用记录的新增、编辑与查看；保存后日常录入的用药列表随之刷新。
 */
public class AddVeterinaryDrugs extends RecordFormActivity {
    @Override
    protected String title() {
        return "用药记录";
    }

    @Override
    protected Class<DrugRecordBean> beanClass() {
        return DrugRecordBean.class;
    }

    @Override
    protected void addRows() {
        text("drug_name", "药品名称", true);
        text("manufacturer", "生产厂家", false);
        // The same "useMethod" dictionary feeds the immune form's method row;
        // VeterinaryDrugRecordAdapter maps the code back through MapConstants.getUseMethod.
        choice("use_method", "用药方式", MapConstants.getDictionaryList("useMethod"), true);
        date("date", "用药日期");
    }

    @Override
    protected String field() {
        return "farmRecordsDrugs";
    }

    @Override
    protected String createCall() {
        return "app.farmrecords.farmrecordsdrugs.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordsdrugs.updateOne";
    }

    @Override
    protected String refreshAction() {
        // CurrentEntryCenterActivity's search row reloads the drug tab by calling RefreshData()
        // directly rather than sending this action.
        return "RefreshDrugsRecord";
    }
}
