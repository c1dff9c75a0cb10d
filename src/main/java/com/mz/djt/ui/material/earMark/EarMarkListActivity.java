/*
 * Builds a role-dependent, tabbed ear tag management screen. initView reads the role code from
 * preferences, picks which title/fragment pairs go into the pager, and wires a right-hand "add"
 * button whose target depends on both the role and tabPosition, the index last reported by the tab
 * strip's page listener. The inventory fragment is kept in a field so onActivityResult can call
 * its refresh() when the input screen, started with request code 666, returns RESULT_OK. The
 * ButterKnife binding made in initView is released in onDestroy.
 */
package com.mz.djt.ui.material.earMark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.material.earMark.down.EarMarkDownDetailsActivity;
import com.mz.djt.ui.material.earMark.down.EarMarkDownFragment;
import com.mz.djt.ui.material.earMark.gov.GovInFragment;
import com.mz.djt.ui.material.earMark.gov.GovOutFragment;
import com.mz.djt.ui.material.earMark.loss.EarMarkLossDetailsActivity;
import com.mz.djt.ui.material.earMark.loss.EarMarkLossFragment;
import com.mz.djt.ui.material.earMark.loss.EarMarkLossTownFragment;
import com.mz.djt.ui.material.earMark.store.EarMarkInputActivity;
import com.mz.djt.ui.material.earMark.store.EarMarkStoreFragment;
import com.mz.djt.ui.material.earMark.use.EarMarkUseDetailsActivity;
import com.mz.djt.ui.material.earMark.use.UseFragment;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;
import com.mz.djt.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 耳标管理
 */
public class EarMarkListActivity extends BaseActivity {

    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip mTabs;
    @BindView(R.id.pager)
    CustomViewPager mPagers;

    private Unbinder mUnbinder;

    private TabsWithFragmentPagerAdapter mAdapter;

    /**
     * Index of the selected tab, written by onPageSelected and read by the right-button handler;
     * it starts at 0, matching the first tab selected at the end of initView.
     */
    private int tabPosition;

    /**
     * Kept as a field because onActivityResult must reach this same instance to refresh it.
     */
    private EarMarkStoreFragment earMarkStoreFragment;

    @Override
    public void initView() {
        setChildTitle("耳标管理");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);

        final EarMarkListActivity activity = this;
        setLeftButton(v -> activity.finishActivity());

        PreferencesUtil preferencesUtil = new PreferencesUtil(ImApplication.mAppContext);
        // The role is read once and captured by both lambdas and the page listener, so a role
        // change only takes effect when the screen is rebuilt; a stored value that is not a
        // decimal integer makes Integer.valueOf throw NumberFormatException.
        final int role = Integer.valueOf(preferencesUtil.get("approleCode"));
        setRightButtonBackground(R.drawable.add);
        // The target depends on role and tab because each role sees a different tab order. Village
        // vets and farm epidemic staff open stock input (request 666), use details or loss details
        // on tabs 0, 1 and 2. Town watchers open distribution details only on tab 2, their 下发 tab.
        // City watchers get no action. Any other role opens use details on tab 0 and loss details
        // on tab 1.
        setRightButton(v -> {
            if (role == RoleEnum.VILLAGE_VET.getRoleCode() || role == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
                if (tabPosition == 0) {
                    activity.startActivityForResult(EarMarkInputActivity.class, null,666);
                } else if (tabPosition == 1) {
                    activity.startActivity(EarMarkUseDetailsActivity.class, null);
                } else if (tabPosition == 2) {
                    activity.startActivity(EarMarkLossDetailsActivity.class, null);
                }
            }else if(role == RoleEnum.TOWN_WATCHER.getRoleCode()){
                if(tabPosition == 2){
                    activity.startActivity(EarMarkDownDetailsActivity.class,null);
                }
            }else if(role != RoleEnum.CITY_WATCHER.getRoleCode()){
                if (tabPosition == 0) {
                    activity.startActivity(EarMarkUseDetailsActivity.class, null);
                } else if (tabPosition == 1) {
                    activity.startActivity(EarMarkLossDetailsActivity.class, null);
                }
            }
        });

        // Binding must happen before mPagers and mTabs are used below, because they are null until
        // then.
        mUnbinder = ButterKnife.bind(this);

        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> fragments = new ArrayList<>();
        EarMarkListFragment listFragment = new EarMarkListFragment();
        Bundle listBundle = new Bundle();
        listBundle.putInt("passKey", 1);
        listFragment.setArguments(listBundle);

        EarMarkListFragment listFragment2 = new EarMarkListFragment();
        Bundle listBundle2 = new Bundle();
        listBundle2.putInt("passKey", 2);
        listFragment2.setArguments(listBundle2);

        earMarkStoreFragment = new EarMarkStoreFragment();
        TabsWithFragmentPagerAdapter.TitleWhitFragment tab = new TabsWithFragmentPagerAdapter.TitleWhitFragment("库存", earMarkStoreFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment tab2 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("领用", new UseFragment());
        TabsWithFragmentPagerAdapter.TitleWhitFragment tab3 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("报损", new EarMarkLossFragment());
        TabsWithFragmentPagerAdapter.TitleWhitFragment tabs4 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("报损", new EarMarkLossTownFragment());
        TabsWithFragmentPagerAdapter.TitleWhitFragment tabs5 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("下发", new EarMarkDownFragment());
        // Tab sets by role: village vet or farm epidemic get 库存, 领用, 报损; town watcher gets 入库记录,
        // 出库记录, 下发, 报损; city watcher gets the same without 下发; any other role gets 领用, 报损. These
        // list indices are what tabPosition refers to.
        if (role == RoleEnum.VILLAGE_VET.getRoleCode()||role == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
            fragments.add(tab);
            setRightButtonVisibility(View.VISIBLE);
            fragments.add(tab2);
            fragments.add(tab3);
        }else if(role == RoleEnum.TOWN_WATCHER.getRoleCode()||role==RoleEnum.CITY_WATCHER.getRoleCode()){
            fragments.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("入库记录",new GovInFragment()));
            fragments.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("出库记录",new GovOutFragment()));
            if (role == RoleEnum.TOWN_WATCHER.getRoleCode()) fragments.add(tabs5);
            fragments.add(tab3);
        }else {
            setRightButtonVisibility(View.VISIBLE);
            fragments.add(tab2);
            fragments.add(tab3);
        }
        mAdapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mPagers.setAdapter(mAdapter);
        // A limit of 4 covers the (at most four) tabs any role gets. Every page stays alive, so
        // earMarkStoreFragment can still receive refresh() while another tab is shown.
        mPagers.setOffscreenPageLimit(4);
        mTabs.setViewPager(mPagers);
        int spCount_tabs = EarMarkListActivity.this.getResources().getInteger(R.integer.tab_text_size);
        // The integer resource is taken as sp and converted to pixels with the display metrics,
        // e.g. 14 sp at a scaled density of 3 gives 42; the cast drops any fraction.
        int spSize_tabs = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spCount_tabs, getResources().getDisplayMetrics());
        mTabs.setTextSize(spSize_tabs);
        mTabs.setSelectItem(0);
        mPagers.setCurrentItem(0);
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The button is shown on every tab for village vets, on tab 2 for town watchers
                // and on tabs 0 and 2 for farm epidemic staff, and it is hidden for every other
                // role and tab.
                tabPosition = i;
                if(role == RoleEnum.VILLAGE_VET.getRoleCode()){
                    setRightButtonVisibility(View.VISIBLE);
                }else if(role == RoleEnum.TOWN_WATCHER.getRoleCode()&&i==2){
                    setRightButtonVisibility(View.VISIBLE);
                }else if(role==RoleEnum.FARM_EPIDEMIC.getRoleCode()&&i==2){
                    setRightButtonVisibility(View.VISIBLE);
                }else if(role == RoleEnum.FARM_EPIDEMIC.getRoleCode() && i == 0){
                    setRightButtonVisibility(View.VISIBLE);
                }else {
                    setRightButtonVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_ear_mark_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the stock list refreshes only after a confirmed input.
        if (Activity.RESULT_OK!=resultCode) {
            return;
        }
        // 666 is the request code used when the stock input screen is opened from tab 0.
        if (666==requestCode) {
            earMarkStoreFragment.refresh();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is set only once initView has run, hence the null check.
        if (null!=mUnbinder) {
            mUnbinder.unbind();
        }
    }
}
