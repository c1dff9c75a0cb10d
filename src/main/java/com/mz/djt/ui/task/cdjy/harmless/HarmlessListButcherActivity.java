/*
 * Builds a three-tab list screen in which each tab is the same list fragment, created with a
 * different set of status codes: 1 and 2, only 1, or only 2. The model is created before the
 * adapter so the fragments can fetch it from this activity during their view setup. The screen
 * opens on the second tab, and every resume asks the adapter to refresh its pages.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import android.util.TypedValue;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.HarmlessCenterModel;
import com.mz.djt.model.HarmlessCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 无害化列表界面（屠宰场）
 */
public class HarmlessListButcherActivity extends BaseActivity {
    private TabsWithFragmentPagerAdapter mAdapter;
    private HarmlessCenterModel mModel;
    private CustomViewPager mPagers;
    private AdvancedPagerSlidingTabStrip mTabs;

    /**
     * Read by each HarmlessListButcherFragment by casting its host activity; null until initView
     * has run.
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

        // Created before the fragments are attached, so getModel already returns it when they call
        // it during their view setup.
        mModel = new HarmlessCenterModelImp();
        mPagers.setOffscreenPageLimit(3);
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> fragments = new ArrayList<>();

        // Each status list is stored in its fragment's arguments and later passed to the model as
        // a JSON array; for example, this first tab's list becomes [1,2].
        ArrayList<Integer> statuses = new ArrayList<>();
        statuses.add(1);
        statuses.add(2);
        HarmlessListButcherFragment all = HarmlessListButcherFragment.newInstance(statuses);
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragment1 =
                new TabsWithFragmentPagerAdapter.TitleWhitFragment("全部", all);

        statuses = new ArrayList<>();
        statuses.add(1);
        HarmlessListButcherFragment doing = HarmlessListButcherFragment.newInstance(statuses);
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragment2 =
                new TabsWithFragmentPagerAdapter.TitleWhitFragment("通知", doing);

        statuses = new ArrayList<>();
        statuses.add(2);
        HarmlessListButcherFragment result = HarmlessListButcherFragment.newInstance(statuses);
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragment3 =
                new TabsWithFragmentPagerAdapter.TitleWhitFragment("完成", result);
        fragments.add(titleWhitFragment1);
        fragments.add(titleWhitFragment2);
        fragments.add(titleWhitFragment3);

        mAdapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mPagers.setAdapter(mAdapter);
        mTabs.setViewPager(mPagers);
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.tab_text_size),
                getResources().getDisplayMetrics()));


        // Both the strip and the pager are set to index 1 so the highlighted tab matches the page
        // shown on first display.
        mTabs.setSelectItem(1);
        mPagers.setCurrentItem(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.refresh();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_harmless_list_gov;
    }
}
