/*
 * Configures the shared record form for disinfection records: drug, amount, a method picked from
 * the "disinMethod" dictionary, a date and a remark, sent under the farmRecordsDisinfect field.
 * Like the drug and pollution forms, it also supplies an action name through refreshAction.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.add;

import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 消毒记录的新增、编辑与查看；保存后日常录入的防疫消杀列表随之刷新。
 */
public class AddDisinfectActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "消毒记录";
    }

    @Override
    protected Class<DisinfectRecordBean> beanClass() {
        return DisinfectRecordBean.class;
    }

    @Override
    protected void addRows() {
        text("drug_name", "消毒药品", true);
        text("drug_used_quantity", "用量", true);
        // DisinfectRecordDailyAdapter turns the stored value back into a name through
        // MapConstants.getDisinMethodMap(), so this dictionary and that map are expected to agree.
        choice("disinfect_method", "消毒方式", MapConstants.getDictionaryList("disinMethod"), true);
        date("date", "消毒日期");
        text("remark", "备注", false);
    }

    @Override
    protected String field() {
        return "farmRecordsDisinfect";
    }

    @Override
    protected String createCall() {
        return "app.farmrecords.farmrecordsdisinfect.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordsdisinfect.updateOne";
    }

    @Override
    protected String refreshAction() {
        // CurrentEntryCenterActivity does not send this action itself; it reloads the disinfection
        // tab by calling the fragment's RefreshData() directly.
        return "RefreshDisinfectRecord";
    }
}
