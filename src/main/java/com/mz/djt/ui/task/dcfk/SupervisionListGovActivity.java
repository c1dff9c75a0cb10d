/*
 * Hosts the supervision record list as four swipeable tabs, each holding a
 * SuperviseListGovFragment built with a list of status codes. The title bar's right button opens
 * SupervisionDetailsActivity to add a record. When a request with code 666 returns RESULT_OK, the
 * pager adapter is refreshed. The activity also creates and exposes one SuperviseRecordModel
 * through getModel.
 */
package com.mz.djt.ui.task.dcfk;

import android.content.Intent;
import android.util.TypedValue;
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

public class SupervisionListGovActivity extends BaseActivity {
    private AdvancedPagerSlidingTabStrip mTabs;
    private CustomViewPager mPagers;
    /**
     * Kept as a field, not a local, because onActivityResult needs it later to refresh the tabs.
     */
    TabsWithFragmentPagerAdapter adapter ;
    private SuperviseRecordModel mModel;

    /**
     * This returns null until initData has run, since mModel is only assigned there.
     */
    public SuperviseRecordModel getModel() {
        return mModel;
    }

    @Override
    public void initView() {
        setChildTitle("监督检查");
        setLeftButtonBackground((R.drawable.back));
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(view -> SupervisionDetailsActivity.actionStart(SupervisionListGovActivity.this,true));

        mTabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        mPagers = (CustomViewPager) findViewById(R.id.pager);
        // initData needs mTabs and mPagers, so it must run after both findViewById calls.
        initData();
    }
    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_center_gov;
    }
    private void initData(){
        // The model is assigned before the pager adapter is set, so it already exists when the tab
        // fragments are attached.
        mModel = new SuperviseRecordModelImp();
        // A limit of 4 is at least the number of tabs (4), so every tab fragment stays alive while
        // the user moves between tabs.
        mPagers.setOffscreenPageLimit(4);
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> data = new ArrayList<>();
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragmentAll = getTitleWhitFragment("all");
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragmentWait = getTitleWhitFragment("wait");
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragmentInProcess = getTitleWhitFragment("inProcess");
        TabsWithFragmentPagerAdapter.TitleWhitFragment titleWhitFragmentResult = getTitleWhitFragment("result");
        data.add(titleWhitFragmentAll);
        data.add(titleWhitFragmentWait);
        data.add(titleWhitFragmentInProcess);
        data.add(titleWhitFragmentResult);

        adapter =  new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), data);
        mPagers.setAdapter(adapter);
        mTabs.setViewPager(mPagers);
        // The tab text size resource is an integer in sp. applyDimension turns it into pixels for
        // the current screen density before setTextSize receives it.
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources()
                .getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));
        //设置默认选择的item
        final int defPos = 1;
        // Both the strip and the pager are set to index 1, so the screen opens on the "wait" tab
        // (status 0), not on "all".
        mTabs.setSelectItem(defPos);
        mPagers.setCurrentItem(defPos);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return before the switch, so the lists refresh only on
        // RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 666:
                // adapter is assigned in initData, which initView runs first, so it is set by the
                // time a result arrives.
                adapter.refresh();
                break;
             default:;
        }
    }
    /**
     * Maps a tab key to its title and the status codes its fragment lists. "all" gets 0, 1 and 2,
     * "wait" gets 0, "inProcess" gets 1 and "result" gets 2. An unknown key gives an empty title
     * and an empty status list, and a fragment is still created for it.
     */
    private TabsWithFragmentPagerAdapter.TitleWhitFragment getTitleWhitFragment(String id) {
        ArrayList<Integer> statuses = new ArrayList<>();
        String title = "";
        if ("all".equals(id)) {
            title = "全部";
            statuses.add(0);
            statuses.add(1);
            statuses.add(2);
        } else if ("wait".equals(id)) {
            statuses.add(0);
            title = "待处理";
        } else if ("inProcess".equals(id)) {

            title = "待确认";
            statuses.add(1);
        } else if ("result".equals(id)) {
            title = "已确认";
            statuses.add(2);
        }
        SuperviseListGovFragment superviseListGovFragment = SuperviseListGovFragment.newInstance(statuses);
        return new TabsWithFragmentPagerAdapter.TitleWhitFragment(title, superviseListGovFragment);
    }
}
