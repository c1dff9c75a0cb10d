/*
 * Screen with the title "防疫员" and a back button that finishes it. It hosts a
 * RetailFarmListFragment, created without arguments, in the R.id.fragment container.
 */
package com.mz.djt.ui.archivesTown;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.shda.RetailFarmListFragment;

public class TownRetailFarmListActivity extends BaseActivity {

    @Override
    public void initView() {
        setChildTitle("防疫员");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        // The fragment gets no arguments, so it runs with its own defaults.
        RetailFarmListFragment retailFarmListFragment = new RetailFarmListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, retailFarmListFragment);
        transaction.show(retailFarmListFragment);
        transaction.commit();

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_town_retail_farm_list;
    }
}
