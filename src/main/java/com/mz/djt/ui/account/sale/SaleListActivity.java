/*
 * Drug sales ledger screen: the shared DrugAccountListActivity list, given the SALE kind and the
 * sales title.
 */
package com.mz.djt.ui.account.sale;

import com.mz.djt.model.DrugAccountModel;
import com.mz.djt.ui.account.DrugAccountListActivity;

/**
 * 药品销售台账
 */
public class SaleListActivity extends DrugAccountListActivity {
    @Override
    protected String kind() {
        return DrugAccountModel.SALE;
    }

    @Override
    protected String title() {
        return "药品销售";
    }
}
