/*
 * Configures the shared record form for production records: animal species plus five head counts
 * and a date, sent under the farmRecordsProduction field.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter;

import com.mz.djt.bean.ProductionRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 生产记录的新增、编辑与查看；存栏变动由服务端按出生+调入-调出-死亡-淘汰计算。
 */
public class AddProductionActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "生产记录";
    }

    @Override
    protected Class<ProductionRecordBean> beanClass() {
        return ProductionRecordBean.class;
    }

    @Override
    protected void addRows() {
        // The species list comes from MapConstants.getProductSecondTypeList, not from a named
        // dictionary like the other choice rows.
        choice("breed_second_type", "动物种类", MapConstants.getProductSecondTypeList(), true);
        // All five counts get false, as the other forms' remark rows do, while the species row
        // gets true.
        number("birth_quantity", "出生数", false);
        number("in_quantity", "调入数", false);
        number("out_quantity", "调出数", false);
        number("death_quantity", "死亡数", false);
        number("eliminate_quantity", "淘汰数", false);
        date("date", "日期");
    }

    @Override
    protected String field() {
        return "farmRecordsProduction";
    }

    @Override
    protected String createCall() {
        return "app.farmrecords.farmrecordsproduction.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordsproduction.updateOne";
    }
}
