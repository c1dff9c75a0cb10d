/*
 * Configures the shared record form for pollution-treatment records: run status, dry manure and
 * slurry use, date and remark, sent under the farmRecordsPollution field.
 */
package com.mz.djt.ui.task.yzda.GovernCenter;

import com.mz.djt.bean.GoverBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 治污记录的新增、编辑与查看；保存后日常录入的污染排放列表随之刷新。
 */
public class AddGovenActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "治污记录";
    }

    @Override
    protected Class<GoverBean> beanClass() {
        return GoverBean.class;
    }

    @Override
    protected void addRows() {
        // PollutionRecordDailyAdapter shows this value back through MapConstants.getRunStates.
        choice("run_status", "运行状态", MapConstants.getDictionaryList("runStates"), true);
        // The units live only in the labels: dry manure in KG and slurry in T.
        number("dry_used_quantity", "干粪利用量(KG)", true);
        number("liquid_used_quantity", "沼液利用量(T)", true);
        date("date", "日期");
        text("remark", "备注", false);
    }

    @Override
    protected String field() {
        return "farmRecordsPollution";
    }

    @Override
    protected String createCall() {
        return "app.farmrecords.farmrecordspollution.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordspollution.updateOne";
    }

    @Override
    protected String refreshAction() {
        // This is exactly the action CurrentEntryCenterActivity broadcasts to reload its pollution
        // tab, so the two strings have to change together.
        return "RefreshPollRecord";
    }
}
