/*
 * Hosts five purchase-record tabs (material, drug, vaccine, introduction and other) in a
 * CustomViewPager with a sliding tab strip. It owns the PurchasingCenterModel that the tab
 * fragments reach through getModel() to load their pages. When started with a farmId extra, that
 * id goes to every fragment as an argument. Otherwise a filter button opens
 * BreedFileGovFilterActivity, and the fragments take filter values from "govBreedFileFilter"
 * broadcasts.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.gov;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.PurchasingCenterModel;
import com.mz.djt.model.PurchasingCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.ui.task.yzda.BreedFileGovFilterActivity;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase Records
 */

public class PurchaseRecordGovActivity extends BaseActivity {
    private AdvancedPagerSlidingTabStrip mTabs;
    private CustomViewPager mPagers;

    /**
     * Static, so every instance of this activity shares one field. Each initView replaces it with
     * a new PurchasingCenterModelImp.
     */
    private static PurchasingCenterModel mModel;

    /**
     * The fragments call this when they load a page. It returns null until initView has run.
     */
    public PurchasingCenterModel getModel() {
        return mModel;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_center_gov;
    }

    @Override
    public void initView() {
        setChildTitle("采购中心");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton((v) -> {
            finishActivity();
        });

        mTabs = (AdvancedPagerSlidingTabStrip) this
                .findViewById(R.id.tabs);
        mPagers = (CustomViewPager) this.findViewById(R.id.pager);
        mModel = new PurchasingCenterModelImp();

        // A limit of 5 keeps all five tab fragments alive while swiping, so their loaded rows and
        // filters are not rebuilt.
        mPagers.setOffscreenPageLimit(5);

        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> list = new ArrayList<>();
        MaterialListGovFragment materialListFragment = new MaterialListGovFragment();
        DrugListForGovFragment drugListFragment = new DrugListForGovFragment();
        VaccineListForGovFragment vaccineListFragment = new VaccineListForGovFragment();
        IntroductionListForGovFragment introductionListGovFragment = new IntroductionListForGovFragment();
        OtherListForGovFrament otherListFragment = new OtherListForGovFrament();

        // A given farm limits every list to it; otherwise the filter button is offered
        Intent intent = getIntent();
        if (intent.hasExtra("farmId")) {
            long farmId = intent.getLongExtra("farmId", 0);
            // One Bundle instance serves as the arguments of all five fragments; the list
            // fragments read "farmId" from it in initView.
            Bundle bundle = new Bundle();
            bundle.putLong("farmId", farmId);
            materialListFragment.setArguments(bundle);
            drugListFragment.setArguments(bundle);
            vaccineListFragment.setArguments(bundle);
            introductionListGovFragment.setArguments(bundle);
            otherListFragment.setArguments(bundle);
        } else {
            setRightButtonBackground(R.drawable.filter);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton((v) -> {
                startActivity(BreedFileGovFilterActivity.class, null);
            });
        }

        // Insertion order sets the pager positions 0 to 4 and the tab order.
        TabsWithFragmentPagerAdapter.TitleWhitFragment tab1 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("原料购置", materialListFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment tab2 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("药物购置", drugListFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment tab3 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("疫苗购置", vaccineListFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment tab4 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("引种记录", introductionListGovFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment tab5 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("其它购买", otherListFragment);
        list.add(tab1);
        list.add(tab2);
        list.add(tab3);
        list.add(tab4);
        list.add(tab5);


        TabsWithFragmentPagerAdapter adapter = new TabsWithFragmentPagerAdapter(
                getSupportFragmentManager(),
                list);
        mPagers.setAdapter(adapter);
        mTabs.setViewPager(mPagers);
        // The integer resource is read as sp and converted to pixels for this display. The int
        // cast truncates, e.g. 14 sp at a scaled density of 1.5 gives 21 px.
        mTabs.setTextSize((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        getResources().getInteger(R.integer.tab_text_size),
                        getResources().getDisplayMetrics()));
    }

}
