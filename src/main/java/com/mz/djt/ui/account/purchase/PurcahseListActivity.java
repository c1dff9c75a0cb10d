/*
 * Drug purchase ledger screen: the shared DrugAccountListActivity list, given the PURCHASE kind
 * and the purchase title.
 */
package com.mz.djt.ui.account.purchase;

import com.mz.djt.model.DrugAccountModel;
import com.mz.djt.ui.account.DrugAccountListActivity;

/**
 * 药品采购台账（类名按调用处的拼写）
 */
public class PurcahseListActivity extends DrugAccountListActivity {
    @Override
    protected String kind() {
        return DrugAccountModel.PURCHASE;
    }

    @Override
    protected String title() {
        return "药品采购";
    }
}
