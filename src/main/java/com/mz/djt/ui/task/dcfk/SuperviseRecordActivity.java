/*
 * Hosts the supervision-inspection screen: a tab strip over a pager of three record lists titled
 * "全部", "待确认" and "已确认". initView builds the SuperviseRecordModelImp that the fragments can fetch
 * through getSuperviseRecordModel, wires the pager to the tab strip, and records the selected tab
 * in isSelect. When a result with request code 666 comes back as RESULT_OK, onActivityResult asks
 * the adapter to refresh every list it holds. The adapter keeps references to the three fragments
 * so that refreshAll can reach them.
 */
package com.mz.djt.ui.task.dcfk;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.SuperviseRecordModel;
import com.mz.djt.model.SuperviseRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.CustomViewPager;

public class SuperviseRecordActivity extends BaseActivity {
    private AdvancedPagerSlidingTabStrip apst_superviserecord;
    private CustomViewPager pager_superviserecord;
    private SuperviseCenterAdapter superviseCenterAdapter;
    /**
     * Created once in initView and shared with the tab fragments through the getter below.
     */
    private SuperviseRecordModel superviseRecordModel;

    public SuperviseRecordModel getSuperviseRecordModel() {
        return superviseRecordModel;
    }

    @Override
    public void initView() {
        setChildTitle("监督检查");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseActivity.BaseLeftClickListener() {

            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        superviseRecordModel = new SuperviseRecordModelImp();
        apst_superviserecord = (AdvancedPagerSlidingTabStrip) findViewById(R.id.apst_superviserecord);
        pager_superviserecord = (CustomViewPager) findViewById(R.id.pager_superviserecord);

        superviseCenterAdapter = new SuperviseCenterAdapter(
                getSupportFragmentManager());
        // With three pages, a limit of 3 keeps every page attached, so no tab is torn down while
        // another is in view.
        pager_superviserecord.setOffscreenPageLimit(3);
        pager_superviserecord.setAdapter(superviseCenterAdapter);
        pager_superviserecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                isSelect = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        apst_superviserecord.setViewPager(pager_superviserecord);
        // The tab text size is stored as an integer in sp and converted here to pixels for the
        // current display.
        apst_superviserecord.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.tab_text_size), getResources()
                        .getDisplayMetrics()));

        apst_superviserecord.setOnTabClickListener(new AdvancedPagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int tabIndex) {
                isSelect = tabIndex;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // A successful result for request 666 reloads all three tabs, not just the visible
            // one.
            case 666:
                superviseCenterAdapter.refreshAll();
                break;
        }
    }

    /**
     * Index of the current tab, starting at 0. Both page swipes and tab clicks update it.
     */
    private int isSelect = 0;

    class SuperviseCenterAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"全部", "待确认", "已确认"};
        private SuperviseFragment1 sf1;
        private SuperviseFragment2 sf2;
        private SuperviseFragment3 sf3;

        SuperviseCenterAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * A fragment that has not been instantiated yet is skipped. It loads its data when it is
         * created.
         */
        void refreshAll() {
            if (sf1 != null)
                sf1.refresh();
            if (sf2 != null)
                sf2.refresh();
            if (sf3 != null)
                sf3.refresh();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
            // example after recreation, without calling getItem. Capturing it here keeps sf1 to
            // sf3 pointing at the attached instances.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0 && fragment instanceof SuperviseFragment1)
                sf1 = (SuperviseFragment1) fragment;
            else if (position == 1 && fragment instanceof SuperviseFragment2)
                sf2 = (SuperviseFragment2) fragment;
            else if (position == 2 && fragment instanceof SuperviseFragment3)
                sf3 = (SuperviseFragment3) fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(int i) {
            // Runs only when the FragmentManager has no fragment for this position. Each fragment
            // is created lazily and cached in its field.
            Fragment tempFragment = null;
            switch (i) {
                case 0:
                    if (sf1 == null) {
                        sf1 = new SuperviseFragment1();
                    }

                    tempFragment = sf1;
                    break;
                case 1:
                    if (sf2 == null) {
                        sf2 = new SuperviseFragment2();
                    }
                    tempFragment = sf2;
                    break;
                case 2:
                    if (sf3 == null) {
                        sf3 = new SuperviseFragment3();
                    }
                    tempFragment = sf3;
                    break;
                // Any index other than 0 to 2 falls back to the first tab. getCount is 3, so the
                // pager never asks for one.
                default:
                    if (sf1 == null) {
                        sf1 = new SuperviseFragment1();
                    }
                    tempFragment = sf1;
                    break;
            }
            return tempFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes TITLES directly, so only positions 0 to 2 are valid.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.view_superviserecord;
    }

}
