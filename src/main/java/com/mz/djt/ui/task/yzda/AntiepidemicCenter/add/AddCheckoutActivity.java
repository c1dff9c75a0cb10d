/*
 * Configures the shared record form for inspection records by overriding the hooks of
 * RecordFormActivity: the screen title, the bean class a record maps to, the five form rows keyed
 * by JSON field names, the request field name and the create and update call names. The result
 * choices come from a static list kept in this class, not from a dictionary.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.add;

import com.mz.djt.bean.CheckoutBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 检验检测记录的新增、编辑与查看。
 */
public class AddCheckoutActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "检验检测";
    }

    @Override
    protected Class<CheckoutBean> beanClass() {
        return CheckoutBean.class;
    }

    @Override
    protected void addRows() {
        // The test item reuses the same "immuneType" dictionary list that AddImmuneActivity uses
        // for its disease row.
        choice("type", "检测项目", MapConstants.getDictionaryList("immuneType"), true);
        number("quantity", "采样数量", true);
        // RESULTS is declared at the bottom of the class, but because it is static it is
        // initialised when the class loads, so it is ready before addRows runs.
        choice("result", "检测结果", RESULTS, true);
        date("date", "检测日期");
        text("remark", "备注", false);
    }

    @Override
    protected String field() {
        return "farmRecordsInspection";
    }

    @Override
    protected String createCall() {
        // Create and update both name the farmrecordsinspection service and differ only in
        // createOne versus updateOne.
        return "app.farmrecords.farmrecordsinspection.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordsinspection.updateOne";
    }

    /** The list shows 1 as 合格 and any other result as 不合格. */
    private static final List<OptionItem> RESULTS = Arrays.asList(new OptionItem("1", "合格"), new OptionItem("2", "不合格"));
}
