/*
 * Hosts the government-side production centre as three swipeable tabs for production, feed and
 * drug records. Each tab is a fragment placed in a shared pager adapter and linked to a sliding
 * tab strip. When the intent carries "farmId", one Bundle holding that id is handed to all three
 * fragments as their arguments. Without it, a filter button in the title bar opens the filter
 * screen instead. A ProductionCenterModel is created in initView and exposed through getModel().
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.gov;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.ProductionCenterModel;
import com.mz.djt.model.ProductionCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.ui.task.yzda.BreedFileGovFilterActivity;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 生产中心（政府）：生产记录、饲料记录、用药记录三个列表。带 "farmId" 打开时只看该养殖场，
 * 否则右上角的筛选按钮打开条件选择。
 */
public class ProductionListGovActivity extends BaseActivity {
    private ProductionCenterModel mModel;

    /**
     * Null until initView has run, and then built once for each activity instance.
     */
    public ProductionCenterModel getModel() {
        return mModel;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_center_gov;
    }

    @Override
    public void initView() {
        setChildTitle("生产中心");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        mModel = new ProductionCenterModelImp();

        ProduceListGovFragment produceFragment = new ProduceListGovFragment();
        FeedRecordGovFragment feedFragment = new FeedRecordGovFragment();
        DrugRecordListGovFragment drugFragment = new DrugRecordListGovFragment();
        Intent intent = getIntent();
        // The two modes exclude each other: a view limited to one farm shows no filter button, and
        // an unlimited one passes no arguments to the fragments.
        if (intent.hasExtra("farmId")) {
            Bundle bundle = new Bundle();
            bundle.putLong("farmId", intent.getLongExtra("farmId", 0));
            produceFragment.setArguments(bundle);
            feedFragment.setArguments(bundle);
            drugFragment.setArguments(bundle);
        } else {
            setRightButtonBackground(R.drawable.filter);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(v -> startActivity(BreedFileGovFilterActivity.class, null));
        }

        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> tabs = new ArrayList<>();
        tabs.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("生产记录", produceFragment));
        tabs.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("饲料记录", feedFragment));
        tabs.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("用药记录", drugFragment));
        CustomViewPager pager = (CustomViewPager) findViewById(R.id.pager);
        // With three tabs, a limit of 2 keeps every fragment alive from any page, so switching
        // tabs does not recreate them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), tabs));
        AdvancedPagerSlidingTabStrip tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(pager);
        // The tab_text_size integer is read as sp and converted to pixels for this screen, and the
        // cast drops any fraction: 15 sp at a scaled density of 1.5 gives 22.5, then 22.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));
    }
}
