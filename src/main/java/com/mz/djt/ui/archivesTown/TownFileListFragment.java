/*
 * Switches among three child pages (stock, village vets and archives) that share one container. A
 * three-tab TabLayout toggles them with show and hide. The fragments are created and tagged once.
 * After recreation they are found again by tag, so they are not added a second time. onTabSelected
 * shows the page whose index equals the tab position and hides the others.
 */
package com.mz.djt.ui.archivesTown;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;

/**
 * 免疫存栏信息（乡镇、县市监管员的散户档案页）：存栏（StockListFragment）、防疫员
 * （VillageVetListFragment），都按登录角色取数据；档案（ArchivesManagerFragment：规模场、散户档案）。
 */
public class TownFileListFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * Pages in tab order, so index i belongs to the tab at position i.
     */
    private Fragment[] mPages;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_town_file_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Finding a fragment tagged "page0" means the child manager restored the pages. They are
        // reused, and only their visibility is reset so the first page shows.
        Fragment restored = getChildFragmentManager().findFragmentByTag("page0");
        if (restored != null) {
            mPages = new Fragment[]{restored, getChildFragmentManager().findFragmentByTag("page1"),
                    getChildFragmentManager().findFragmentByTag("page2")};
            getChildFragmentManager().beginTransaction()
                    .show(mPages[0])
                    .hide(mPages[1])
                    .hide(mPages[2])
                    .commit();
        } else {
        // All three pages are added up front and the second and third are hidden. Switching tabs
        // then never recreates a page, and each page keeps what it has loaded.
        mPages = new Fragment[]{new StockListFragment(), new VillageVetListFragment(), new ArchivesManagerFragment()};
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, mPages[0], "page0")
                .add(R.id.container, mPages[1], "page1")
                .add(R.id.container, mPages[2], "page2")
                .hide(mPages[1])
                .hide(mPages[2])
                .commit();
        }
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("存栏"));
        tabs.addTab(tabs.newTab().setText("防疫员"));
        tabs.addTab(tabs.newTab().setText("档案"));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not run onTabSelected.
        tabs.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // All show and hide changes go into one transaction and are committed together.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mPages.length; i++) {
            if (i == tab.getPosition()) {
                transaction.show(mPages[i]);
            } else {
                transaction.hide(mPages[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
