/*
 * Screen that shows village-level stock for one town by hosting StockListFragment in townShow
 * mode. It forwards the townId extra as the fragment's argument and uses the "title" extra, when
 * present, in place of the default title.
 */
package com.mz.djt.ui.archivesTown;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.MyTextUtil;

public class VillageStockListActivity extends BaseActivity {


    public static final String TITLE = "title";

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_village_stock_list;
    }

    @Override
    public void initView() {
        setChildTitle("防疫员");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        // The default title stays unless the launching intent carries TITLE, as
        // StockListFragment's row click supplies.
        if (getIntent().hasExtra(TITLE)) {
            setChildTitle(MyTextUtil.checkText(getIntent().getStringExtra(TITLE)));
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        StockListFragment townStockListFragment = new StockListFragment();
        Bundle bundle = new Bundle();
        // townShow set to true makes the fragment use the village request and headers, whatever
        // the user's role.
        bundle.putBoolean(StockListFragment.TOWN_SHOW, true);
        // A missing extra becomes townId 0.
        bundle.putLong(StockListFragment.TOWN_ID, getIntent().getLongExtra(StockListFragment.TOWN_ID, 0));
        townStockListFragment.setArguments(bundle);
        transaction.add(R.id.container, townStockListFragment);
        transaction.show(townStockListFragment);
        transaction.commit();

    }


}
