/*
 * Defines the vaccine purchase form on RecordFormActivity, with type 3 and the shared purchase
 * field, bean and server calls.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.add;

import com.mz.djt.bean.PurchasingBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 疫苗购置记录（采购类型 3）的新增、编辑与查看。
 */
public class AddVaccineActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "疫苗购置";
    }

    @Override
    protected Class<PurchasingBean> beanClass() {
        return PurchasingBean.class;
    }

    @Override
    protected void addRows() {
        record.addProperty("type", 3);
        // The picker lists the animalVaccine dictionary. The chosen option's code is stored as an
        // integer in product_name while its name is shown, and saving is refused until one is
        // picked.
        choice("product_name", "疫苗", MapConstants.getDictionaryList("animalVaccine"), true);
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
