package com.mz.djt.ui.archivesTown;

import android.os.Bundle;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;

/**
 * 免疫存栏信息 tab of the town and city supervisors: the livestock stock table of their area
 * (StockListFragment, by village for a town supervisor, by town for a city supervisor).
 */
public class TownFileListFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_town_file_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        StockListFragment stockListFragment = new StockListFragment();
        stockListFragment.setArguments(new Bundle());
        getChildFragmentManager().beginTransaction().add(R.id.town_file_container, stockListFragment).commit();
    }
}
