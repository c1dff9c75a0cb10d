/*
 * Shows a tab strip over a pager of three list fragments, with a back button that closes the
 * activity. initView builds the model, the pager adapter and the listeners. The adapter keeps one
 * reference per page, and onResume uses those references to refresh every page created so far. The
 * tab strip takes its titles from the adapter, and its text size comes from an sp resource
 * converted to pixels.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.HarmlessCenterModel;
import com.mz.djt.model.HarmlessCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.CustomViewPager;

public class HarmlessCenterActivity extends BaseActivity {
    /**
     * Created in initView; onResume dereferences it, so initView must have run before the first
     * resume.
     */
    private HarmlessCenterAdapter harmlessCenterAdapter;

    /**
     * Returns the model built in initView; it is null until initView has run.
     */
    public HarmlessCenterModel getHarmlessCenterModel() {
        return harmlessCenterModel;
    }
    private HarmlessCenterModel harmlessCenterModel;
    private AdvancedPagerSlidingTabStrip apst_harmlesscenter;
    private CustomViewPager pager_harmlesscenter;
    /**
     * Index of the last selected page, updated by both the page-change listener and the tab click
     * listener; it starts at 0, the first tab.
     */
    private int isSelect = 0;

    @Override
    public void initView() {
        setChildTitle("无害化处理");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        apst_harmlesscenter = (AdvancedPagerSlidingTabStrip) findViewById(R.id.apst_harmlesscenter);
        pager_harmlesscenter = (CustomViewPager) findViewById(R.id.pager_harmlesscenter);

        harmlessCenterModel = new HarmlessCenterModelImp();
        harmlessCenterAdapter = new HarmlessCenterAdapter(getSupportFragmentManager());
        // With three pages, a limit of 3 keeps every page's fragment attached once it has been
        // created, so refreshFragment can reach all of them.
        pager_harmlesscenter.setOffscreenPageLimit(3);
        pager_harmlesscenter.setAdapter(harmlessCenterAdapter);
        pager_harmlesscenter.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                isSelect = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        apst_harmlesscenter.setViewPager(pager_harmlesscenter);
        // Converts the integer resource from sp to pixels with the current display metrics, then
        // truncates to int; for example, 14 sp at a scaled density of 2.0 gives 28.
        apst_harmlesscenter.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.tab_text_size),
                getResources().getDisplayMetrics()));
        apst_harmlesscenter.setOnTabClickListener(new AdvancedPagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                isSelect = position;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        harmlessCenterAdapter.refreshFragment();
    }

    class HarmlessCenterAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = { "全部", "通知", "完成"};
        private HarmlessFragment1 hf1;
        private HarmlessFragment2 hf2;
        private HarmlessFragment3 hf3;

        public HarmlessCenterAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Calls refresh on each page fragment cached so far; pages not yet created are skipped
         * because their references are still null.
         */
        void refreshFragment(){
            if (hf1 != null){
                hf1.refresh();
            }
            if (hf2 != null){
                hf2.refresh();
            }
            if (hf3 != null){
                hf3.refresh();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment that the FragmentManager already holds, for
            // example after the activity is recreated, instead of calling getItem. The cached
            // references are therefore updated here to point at the fragment actually shown.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0 && fragment instanceof HarmlessFragment1)
                hf1 = (HarmlessFragment1) fragment;
            else if (position == 1 && fragment instanceof HarmlessFragment2)
                hf2 = (HarmlessFragment2) fragment;
            else if (position == 2 && fragment instanceof HarmlessFragment3)
                hf3 = (HarmlessFragment3) fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates each page fragment at most once per adapter and reuses it; any position
            // outside 0 to 2 falls back to the first page's fragment.
            switch (position){
                case 0:
                    if (hf1 == null){
                        hf1 = new HarmlessFragment1();
                    }
                    return hf1;
                case 1:
                    if (hf2 == null){
                        hf2 = new HarmlessFragment2();
                    }
                    return hf2;
                case 2:
                    if (hf3 == null){
                        hf3 = new HarmlessFragment3();
                    }
                    return hf3;
                default:
                    if (hf1 == null){
                        hf1 = new HarmlessFragment1();
                    }
                    return hf1;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 throw an index exception; getCount limits the pager to
            // these three.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.view_harmlesscenter;
    }
}
