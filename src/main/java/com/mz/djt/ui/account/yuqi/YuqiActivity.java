/*
 * Overdue analysis screen: the shared DrugAccountListActivity list, given the OVERDUE kind and its
 * own title.
 */
package com.mz.djt.ui.account.yuqi;

import com.mz.djt.model.DrugAccountModel;
import com.mz.djt.ui.account.DrugAccountListActivity;

/**
 * 逾期分析：已过期和30天内将过期的库存批次
 */
public class YuqiActivity extends DrugAccountListActivity {
    @Override
    protected String kind() {
        return DrugAccountModel.OVERDUE;
    }

    @Override
    protected String title() {
        return "逾期分析";
    }
}
