/*
 * Hosts four tabbed pages of slaughter declarations; each page is a ButcherListButcherFragment
 * built with its own list of status codes. A single ButcherModel is created here and handed out
 * through getModel. The adapter keeps references to the fragments actually attached, so onResume
 * can call refresh on each one that exists. The pager opens on the second tab, and the top-right
 * button starts ButcherDetailsActivity for a new entry.
 */
package com.mz.djt.ui.task.tzjy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.ButcherModel;
import com.mz.djt.model.ButcherModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;

/**
 * 屠宰申报
 */
public class ButcherListButcherActivity extends BaseActivity {
    private AdvancedPagerSlidingTabStrip mTabs;
    private CustomViewPager mPagers;
    private ButcherListButcherAdapter mAdapter;
    private ButcherModel mModel;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_center_gov;
    }

    /**
     * Returns the model created in initView; null if called before initView has run.
     */
    public ButcherModel getModel() {
        return mModel;
    }

    @Override
    public void initView() {
        setChildTitle("屠宰申报");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(v -> startActivity(ButcherDetailsActivity.class,null));
        mTabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        mPagers = (CustomViewPager) findViewById(R.id.pager);
        mModel = new ButcherModelImp();
        // With four pages, a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not tear down page views.
        mPagers.setOffscreenPageLimit(3);
        mAdapter = new ButcherListButcherAdapter(getSupportFragmentManager());
        mPagers.setAdapter(mAdapter);
        mTabs.setViewPager(mPagers);
        // Converts the integer resource from sp to pixels; for instance, 14 sp at a scale factor
        // of 2 gives 28 px, truncated to int.
        mTabs.setTextSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources()
                .getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));
        // Tab strip and pager are both set to index 1, the second tab, so they agree on the
        // starting page.
        mTabs.setSelectItem(1);
        mPagers.setCurrentItem(1);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every page created so far each time the screen comes back.
        mAdapter.refresh();
    }
    class ButcherListButcherAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"全部", "待处理", "处理中", "结果"};
        /**
         * Fragments for positions 0 to 3; each stays null until its page is first instantiated.
         */
        private ButcherListButcherFragment qf1 , qf2, qf3, qf4;
        public ButcherListButcherAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * Null checks skip pages the pager has not created yet.
         */
        public void refresh() {
            if(qf1 != null)
                qf1.refresh();//全部
            if(qf2 != null)
                qf2.refresh();//待处理
            if(qf3 != null)
                qf3.refresh();//处理中
            if(qf4 != null)
                qf4.refresh();//结果
        }
        /**
         * FragmentPagerAdapter reuses a fragment already held by the FragmentManager, for example
         * after the activity is recreated, without calling getItem. Recording the returned
         * instance here keeps refresh pointed at the fragments actually attached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof ButcherListButcherFragment) {
                if (position == 0) qf1 = (ButcherListButcherFragment) fragment;
                else if (position == 1) qf2 = (ButcherListButcherFragment) fragment;
                else if (position == 2) qf3 = (ButcherListButcherFragment) fragment;
                else if (position == 3) qf4 = (ButcherListButcherFragment) fragment;
            }
            return fragment;
        }
        @Override
        public Fragment getItem(int position) {
            // A fresh list is made on each call but filled only when that position's fragment is
            // being created.
            ArrayList<Integer> list = new ArrayList<>();
            switch (position) {
                case 1:   //待处理
                    if(qf2 == null){
                        list.add(0);
                        list.add(1);
                        qf2 = ButcherListButcherFragment.newInstance(list);
                    }
                    return qf2;
                case 2:    //处理中
                    if(qf3 == null){
                        list.add(2);
                        list.add(3);
                        list.add(4);
                        qf3 = ButcherListButcherFragment.newInstance(list);
                    }
                    return qf3;
                case 3:  //结果
                    if(qf4 == null){
                        list.add(-1);
                        list.add(5);
                        list.add(6);
                        qf4 = ButcherListButcherFragment.newInstance(list);
                    }
                    return qf4;
                // Position 0 and any out-of-range position both map to the all-statuses page, with
                // codes -2 through 6.
                case 0:  //全部
                default:
                    if(qf1 == null){
                        list.add(-2);
                        list.add(-1);
                        list.add(0);
                        list.add(1);
                        list.add(2);
                        list.add(3);
                        list.add(4);
                        list.add(5);
                        list.add(6);
                        qf1 = ButcherListButcherFragment.newInstance(list);
                    }
                    return qf1;
            }
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only for positions 0 to 3, the range getCount reports.
            return TITLES[position];
        }
        @Override
        public int getCount() {
            return TITLES.length;
        }
    }
}
