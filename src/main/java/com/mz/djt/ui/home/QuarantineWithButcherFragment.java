/*
 * Hosts two tabs in a pager: one for origin quarantine and one for slaughter quarantine, which is
 * a ButcherListFragment. Views are bound with ButterKnife in initView and unbound in
 * onDestroyView. refresh passes the reload request on to both tab fragments, so a parent can
 * reload both lists with one call.
 */
package com.mz.djt.ui.home;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.cdjy.quarantine.QuarantineGovListFragment;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class QuarantineWithButcherFragment extends BaseFragment{

    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    CustomViewPager pager;
    Unbinder unbinder;

    private QuarantineGovListFragment quarantineFarmListFragment;
    private ButcherListFragment immuneFileFragment;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> mFragmentList = new ArrayList<>();

        quarantineFarmListFragment = new QuarantineGovListFragment();
        Bundle b = new Bundle();
        b.putInt("flag", 2);
        // Gives the origin quarantine list the same flag value 2 that GovHomeFragment uses when it
        // shows this list on its own.
        quarantineFarmListFragment.setArguments(b);
        immuneFileFragment = new ButcherListFragment();

        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragment1 = new TabsWithFragmentPagerAdapter
                .TitleWhitFragment("产地检疫", quarantineFarmListFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragment3 = new TabsWithFragmentPagerAdapter
                .TitleWhitFragment("屠宰检疫", immuneFileFragment);

        mFragmentList.add(titleWhitFragment1);
        mFragmentList.add(titleWhitFragment3);
        TabsWithFragmentPagerAdapter adapter = new TabsWithFragmentPagerAdapter(getActivity()
                .getSupportFragmentManager(), mFragmentList);
        // With only two pages, a limit of 2 keeps both tab fragments alive, so refresh can reach
        // the hidden one too.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quarantine_butcher;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so that tabs and pager no longer point at the
        // destroyed view.
        unbinder.unbind();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Each child is null until initView has run, so a refresh that arrives earlier does
        // nothing.
        if (immuneFileFragment != null) {
            immuneFileFragment.refresh();
        }
        if (quarantineFarmListFragment != null) {
            quarantineFarmListFragment.RefreshData();
        }
    }
}
