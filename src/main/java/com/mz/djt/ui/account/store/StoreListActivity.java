/*
 * Drug stock screen: the shared DrugAccountListActivity list, given the STORE kind and the stock
 * title.
 */
package com.mz.djt.ui.account.store;

import com.mz.djt.model.DrugAccountModel;
import com.mz.djt.ui.account.DrugAccountListActivity;

/**
 * 药品库存：各批次余量与有效期
 */
public class StoreListActivity extends DrugAccountListActivity {
    @Override
    protected String kind() {
        return DrugAccountModel.STORE;
    }

    @Override
    protected String title() {
        return "药品库存";
    }
}
