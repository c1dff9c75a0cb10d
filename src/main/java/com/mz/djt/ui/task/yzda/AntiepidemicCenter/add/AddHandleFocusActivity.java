/*
 * Configures the shared record form for centrally handled harmless-disposal records. It differs
 * from AddHandleActivity only in fixing treatment instead of offering it as a row, and in creating
 * through farmrecordsHarmlesses.createOne.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.add;

import com.mz.djt.bean.HandleBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 无害化处理记录（集中处理，处理方式为 1）的新增、编辑与查看。
 */
public class AddHandleFocusActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "无害化处理";
    }

    @Override
    protected Class<HandleBean> beanClass() {
        return HandleBean.class;
    }

    @Override
    protected void addRows() {
        // Writes treatment = 1 into the form's record each time the rows are built. Because no row
        // is bound to treatment, nothing on this screen can change it.
        record.addProperty("treatment", 1);
        number("quantity", "数量", true);
        choice("death_reason", "死亡原因", MapConstants.getHarmlessDeathList(), true);
        date("date", "处理日期");
        text("remark", "备注", false);
    }

    @Override
    protected String field() {
        return "farmRecordsHarmlesses";
    }

    @Override
    protected String createCall() {
        // Unlike AddHandleActivity, creation here uses the plain farmrecordsHarmlesses service
        // rather than the NoCenter one.
        return "app.farmrecords.farmrecordsHarmlesses.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordsHarmlesses.updateOne";
    }
}
