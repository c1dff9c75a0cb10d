/*
 * Hosts five tabbed record lists under one screen titled for the epidemic-prevention center:
 * immune, disinfection, diagnosis, inspection and harmless disposal. It also creates the model
 * that those fragments reach through getModel. When started with a farmId extra, it hands that
 * farm to all five fragments. Otherwise it shows a filter button that opens
 * BreedFileGovFilterActivity. The tab strip is bound to the pager after the adapter is set.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.AntiepidemicCenterModel;
import com.mz.djt.model.AntiepidemicCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.ui.task.yzda.BreedFileGovFilterActivity;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class VaccineCenterGovActivity extends BaseActivity {

    private AdvancedPagerSlidingTabStrip mTabs;
    private CustomViewPager mPagers;
    /**
     * The field is static, so every instance shares one model and each call to initView replaces
     * it. It must be set before any fragment's getData runs.
     */
    private static AntiepidemicCenterModel mModel;
    public AntiepidemicCenterModel getModel() {
        return mModel;
    }

    @Override
    public void initView() {
        setChildTitle("防疫中心");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());

        mTabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        mPagers = (CustomViewPager) findViewById(R.id.pager);
        mModel = new AntiepidemicCenterModelImp();

        // With five tabs, a limit of 4 keeps every page within range of whichever tab is current.
        mPagers.setOffscreenPageLimit(4);

        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> titleWhitFragments = new ArrayList<>();

        ImmuneListGovFragment immuneListGovFragment = new ImmuneListGovFragment();
        DisinfectListGovFragment disinfectListGovFragment = new DisinfectListGovFragment();
        DiagnosisListGovFragment diagnosisListGovFragment = new DiagnosisListGovFragment();
        InspectionListGovFragment inspectionListGovFragment = new InspectionListGovFragment();
        HarmlessListGovFragment harmlessListGovFragment = new HarmlessListGovFragment();

        Intent intent = this.getIntent();
        // getLongExtra falls back to 0 only if the value cannot be read, since the key is already
        // checked here.
        if(intent.hasExtra("farmId")){
            long farmId = intent.getLongExtra("farmId", 0);
            Bundle bundle = new Bundle();
            bundle.putLong("farmId", farmId);

            // All five fragments get the same Bundle instance, so they share one farmId.
            immuneListGovFragment.setArguments(bundle);
            disinfectListGovFragment.setArguments(bundle);
            diagnosisListGovFragment.setArguments(bundle);
            inspectionListGovFragment.setArguments(bundle);
            harmlessListGovFragment.setArguments(bundle);

        }else{
            // The filter button appears only when no farm is fixed by the caller.
            setRightButtonBackground(R.drawable.filter);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(view -> {
                startActivity(BreedFileGovFilterActivity.class, null);
            });
        }


        TabsWithFragmentPagerAdapter.TitleWhitFragment immuneFrag =
                new TabsWithFragmentPagerAdapter.TitleWhitFragment("免疫记录", immuneListGovFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment disinfectFrag =
                new TabsWithFragmentPagerAdapter.TitleWhitFragment("消毒记录", disinfectListGovFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment diagnosisFrag =
                new TabsWithFragmentPagerAdapter.TitleWhitFragment("诊疗记录", diagnosisListGovFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment checkoutFrag =
                new TabsWithFragmentPagerAdapter.TitleWhitFragment("检验检测", inspectionListGovFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment harmlessFrag =
                new TabsWithFragmentPagerAdapter.TitleWhitFragment("无害处理", harmlessListGovFragment);

        // The order in which the tabs are added sets their order in the pager.
        titleWhitFragments.add(immuneFrag);
        titleWhitFragments.add(disinfectFrag);
        titleWhitFragments.add(diagnosisFrag);
        titleWhitFragments.add(checkoutFrag);
        titleWhitFragments.add(harmlessFrag);
        TabsWithFragmentPagerAdapter adapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(),
                titleWhitFragments);

        mPagers.setAdapter(adapter);
        mTabs.setViewPager(mPagers);
        // The tab text size is stored as an sp integer resource and converted to pixels for the
        // current display.
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_center_gov;
    }
}
