/*
 * Hosts the supervision track screen as two fixed tabs. The first is a MapTrackFragment and the
 * second a SupervisionTrackListFragment, and both share the SuperviseRecordModel created here. The
 * host's pager has swiping turned off, and tabs are switched through the tab strip.
 */
package com.mz.djt.ui.task.dcfk.SupervisionTrack;

import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.SuperviseRecordModel;
import com.mz.djt.model.SuperviseRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class SupervisionTrackActivity extends BaseActivity {
    private AdvancedPagerSlidingTabStrip mTabs;
    private CustomViewPager mPagers;
    private SuperviseRecordModel mModel;

    /**
     * MapTrackFragment casts its host to this class and loads its data through this model.
     */
    public SuperviseRecordModel getModel() {
        return mModel;
    }

    @Override
    public void initView() {
        setChildTitle("监督轨迹");
        setLeftButtonBackground((R.drawable.back));
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        mTabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        mPagers = (CustomViewPager) findViewById(R.id.pager);
        initData();
    }
    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_center_gov;
    }
    private void initData(){
        // The model is created before the pager adapter attaches the fragments, so their first
        // getModel call finds it.
        mModel = new SuperviseRecordModelImp();
        // A limit of 2 is at least the tab count (2), so switching between the map and list tabs
        // keeps both fragments alive.
        mPagers.setOffscreenPageLimit(2);
        // Swiping is turned off, so horizontal drags on the map move the map instead of switching
        // tabs.
        mPagers.setCanScroll(false);
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> data = new ArrayList<>();
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragmentMap = new TabsWithFragmentPagerAdapter.TitleWhitFragment("地图轨迹", new MapTrackFragment());
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragmentList = new TabsWithFragmentPagerAdapter.TitleWhitFragment("列表轨迹", new SupervisionTrackListFragment());
        data.add(titleWhitFragmentMap);
        data.add(titleWhitFragmentList);
        TabsWithFragmentPagerAdapter adapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), data);
        mPagers.setAdapter(adapter);
        mTabs.setViewPager(mPagers);
    }
}
