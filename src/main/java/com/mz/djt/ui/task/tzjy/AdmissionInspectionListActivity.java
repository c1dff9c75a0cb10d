/*
 * Hosts the three admission inspection tabs in a pager with a sliding tab strip and owns the
 * single AdmissionInspectionModel they share. initView creates the model before the pager gets its
 * adapter, so each fragment's initView can read it through getModel. The title bar's right button
 * opens AdmissionInspectionDetailsActivity, and every onResume calls refresh on the pager adapter.
 */
package com.mz.djt.ui.task.tzjy;

import android.util.TypedValue;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.AdmissionInspectionModel;
import com.mz.djt.model.AdmissionInspectionModelIpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdmissionInspectionListActivity extends BaseActivity{

    private AdvancedPagerSlidingTabStrip mTabs;
    private CustomViewPager mPager;
    private TabsWithFragmentPagerAdapter mAdapter;
    private AdmissionInspectionModel mModel;

    /**
     * Each tab fragment reaches this through a cast of its host activity; it is null until
     * initView runs.
     */
    public AdmissionInspectionModel getModel() {
        return mModel;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_admission_inspection_list;
    }

    @Override
    public void initView() {
        setChildTitle("入场监督查验");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(view -> startActivity(AdmissionInspectionDetailsActivity.class, null));

        mTabs = findViewById(R.id.tabs);
        mPager = findViewById(R.id.pager);
        // Must be assigned before setAdapter below, because the fragments read it in their own
        // initView.
        mModel = new AdmissionInspectionModelIpl();
        // Tab order follows list order: AdmissionInspectionAllFragment,
        // AdmissionInspectionWaitFragment, then AdmissionInspectionDoneFragment.
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> fragmentList = new ArrayList<>();
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragment1 = new TabsWithFragmentPagerAdapter.TitleWhitFragment(
                "全部", new AdmissionInspectionAllFragment());
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragment2 = new TabsWithFragmentPagerAdapter.TitleWhitFragment(
                "待处理", new AdmissionInspectionWaitFragment());
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragment3 = new TabsWithFragmentPagerAdapter.TitleWhitFragment(
                "已处理", new AdmissionInspectionDoneFragment());

        fragmentList.add(titleWhitFragment1);
        fragmentList.add(titleWhitFragment2);
        fragmentList.add(titleWhitFragment3);
        mAdapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        // With three pages, a limit of 3 keeps every tab alive, so switching tabs does not destroy
        // and rebuild them.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(mAdapter);

        mTabs.setViewPager(mPager);
        // Converts the integer resource from sp to pixels; for example 14 with a scaledDensity of
        // 3.0 gives 42.0, which the cast turns into 42.
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView and each return from the
        // details screen.
        mAdapter.refresh();
    }
}
