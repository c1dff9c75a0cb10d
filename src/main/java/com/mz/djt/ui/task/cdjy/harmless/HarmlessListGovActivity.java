/*
 * Shows a three-tab pager of record lists, each tab backed by a different fragment class, with a
 * back button that closes the activity. The model is created in initView and exposed through
 * getModel. The tab strip takes its titles from the adapter, and the screen opens on the second
 * tab.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.HarmlessCenterModel;
import com.mz.djt.model.HarmlessCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.CustomViewPager;

/**
 * 无害化列表界面（地方政府）
 */
public class HarmlessListGovActivity extends BaseActivity {
    private HarmlessCenterModel mModel;
    private CustomViewPager mPagers;
    private AdvancedPagerSlidingTabStrip mTabs;

    /**
     * Null until initView has created the model.
     */
    public HarmlessCenterModel getModel() {
        return mModel;
    }

    @Override
    public void initView() {
        setChildTitle("无害化处理");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        mTabs = findViewById(R.id.tabs);
        mPagers = findViewById(R.id.pager);

        mModel = new HarmlessCenterModelImp();
        // With three pages, this limit keeps every page fragment alive while the user switches
        // between tabs.
        mPagers.setOffscreenPageLimit(3);
        HarmlessListGovAdapter adapter = new HarmlessListGovAdapter(getSupportFragmentManager());
        mPagers.setAdapter(adapter);
        mTabs.setViewPager(mPagers);
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.tab_text_size),
                getResources().getDisplayMetrics()));

        // Strip and pager are both set to index 1 so the highlighted tab matches the first page
        // shown.
        mTabs.setSelectItem(1);
        mPagers.setCurrentItem(1);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_harmless_list_gov;
    }

    /**
     * Supplies the three pages; titles and count both come from TITLES, so they always agree.
     */
    class HarmlessListGovAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"全部", "处理中", "结果"};
        private HarmlessListGovAllFragment f1;
        private HarmlessListGovDoneFragment f2;
        private HarmlessListGovResultFragment f3;

        HarmlessListGovAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 throw an index exception.
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (f1 == null) {
                        f1 = new HarmlessListGovAllFragment();
                    }
                    return f1;
                case 1:
                    if (f2 == null) {
                        f2 = new HarmlessListGovDoneFragment();
                    }
                    return f2;
                case 2:
                    if (f3 == null) {
                        f3 = new HarmlessListGovResultFragment();
                    }
                    return f3;
                default:
                    if (f1 == null) {
                        f1 = new HarmlessListGovAllFragment();
                    }
                    return f1;
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }
}
