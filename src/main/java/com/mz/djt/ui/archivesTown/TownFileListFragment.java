package com.mz.djt.ui.archivesTown;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;

/**
 * 免疫存栏信息（乡镇、县市监管员的散户档案页）：两页，存栏（StockListFragment）与防疫员
 * （VillageVetListFragment），都按登录角色取数据。
 */
public class TownFileListFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private Fragment[] mPages;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_town_file_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mPages = new Fragment[]{new StockListFragment(), new VillageVetListFragment()};
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, mPages[0])
                .add(R.id.container, mPages[1])
                .hide(mPages[1])
                .commit();
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("存栏"));
        tabs.addTab(tabs.newTab().setText("防疫员"));
        tabs.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getChildFragmentManager().beginTransaction()
                .show(mPages[tab.getPosition()])
                .hide(mPages[1 - tab.getPosition()])
                .commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
