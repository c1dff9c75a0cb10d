/*
 * Configures the shared record form for diagnosis and treatment records: cause, number of cases,
 * drug, amount, date and outcome, sent under the farmRecordsDiagnosis field.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.add;

import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 诊疗记录的新增、编辑与查看。
 */
public class AddTreatmentActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "诊疗记录";
    }

    @Override
    protected Class<TreatmentRecordBean> beanClass() {
        return TreatmentRecordBean.class;
    }

    @Override
    protected void addRows() {
        text("illness_reason", "病因", true);
        number("cases", "发病数", true);
        text("drug_name", "药品名称", true);
        text("drug_used_quantity", "用量", false);
        date("date", "诊疗日期");
        // The "remark" key carries the diagnosis outcome here, labelled 诊疗结果, while the other
        // forms use the same key for 备注.
        text("remark", "诊疗结果", false);
    }

    @Override
    protected String field() {
        return "farmRecordsDiagnosis";
    }

    @Override
    protected String createCall() {
        return "app.farmrecords.farmrecordsdiagnosis.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordsdiagnosis.updateOne";
    }
}
