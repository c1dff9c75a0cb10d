/*
 * Hosts three list fragments in a pager and acts as their shared hub: code holding this activity
 * can read the model and the current status filter through the public getters. Both the "+" button
 * and the search row branch on the pager's current index, so the order in which the tabs are added
 * fixes the mapping: 0 is drugs, 1 is pollution, 2 is disinfection. Reordering the tabs means
 * changing both branches too.
 */
package com.mz.djt.ui.task.yzda.CurrentEntryCenter;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.bean.ChooseBean;
import com.mz.djt.model.CurrentEntryCenterModel;
import com.mz.djt.model.CurrentEntryCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
import com.mz.djt.ui.task.yzda.GovernCenter.AddGovenActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddVeterinaryDrugs;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.CustomViewPager;
import com.mz.djt.utils.ui.dialog.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常录入：当前养殖场的用药记录、污染排放记录、防疫消杀记录三个标签页。“+”新增当前标签页的记录；
 * 状态（全部/未提交/已生效）选好后点查询重新加载当前标签页。
 */
public class CurrentEntryCenterActivity extends BaseActivity {
    /**
     * Exposed through getCurrentEntryCenterModel() so that every caller shares this one model
     * instance.
     */
    private final CurrentEntryCenterModel currentEntryCenterModel = new CurrentEntryCenterModelImp();
    /** "" all, "0" not submitted, "1" effective. */
    private String status = "";
    /**
     * Assigned later in initView than the lambdas that read it; those lambdas only run on a tap,
     * by which time the pager is set.
     */
    private CustomViewPager mPager;
    private TextView mStatusView;
    private VeterinaryDrugRecordDailyFragment drugFragment;
    private DisinfectRecordDailyFragment disinfectFragment;

    public CurrentEntryCenterModel getCurrentEntryCenterModel() {
        return currentEntryCenterModel;
    }

    /**
     * Returns the filter picked last, which may not be the one the visible list was loaded with,
     * because picking a filter does not reload.
     */
    public String getStatus() {
        return status;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_current_entry_center;
    }

    @Override
    public void initView() {
        setChildTitle("日常录入");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        // Reads the pager at tap time, so the form that opens matches the visible tab. Any index
        // other than 0 or 1 opens the disinfection form.
        setRightButton(v -> {
            int tab = mPager.getCurrentItem();
            startActivity(tab == 0 ? AddVeterinaryDrugs.class : tab == 1 ? AddGovenActivity.class : AddDisinfectActivity.class, null);
        });

        // The drug and disinfection fragments are kept in fields because the search row calls
        // RefreshData() on them. The pollution fragment is not kept and is reloaded by broadcast
        // instead.
        drugFragment = new VeterinaryDrugRecordDailyFragment();
        disinfectFragment = new DisinfectRecordDailyFragment();
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> tabs = new ArrayList<>();
        tabs.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("用药记录", drugFragment));
        tabs.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("污染排放记录", new PollutionRecordDailyFragment()));
        tabs.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("防疫消杀记录", disinfectFragment));
        mPager = (CustomViewPager) findViewById(R.id.pager);
        // With three pages, a limit of 2 keeps both other pages alive whichever tab is shown, so
        // no fragment is torn down when switching tabs.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), tabs));
        AdvancedPagerSlidingTabStrip tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(mPager);
        // The integer resource is read as sp and converted to pixels for the current display, then
        // truncated. For example, 14 sp at a scaled density of 2.0 gives 28 px.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));

        mStatusView = (TextView) findViewById(R.id.tv_currentEntryCenter_search);
        // Tapping the label only opens the status picker; the reload happens on the separate
        // search row below.
        mStatusView.setOnClickListener(v -> chooseStatus());
        findViewById(R.id.rl_currentEntryCenter_search).setOnClickListener(v -> {
            int tab = mPager.getCurrentItem();
            if (tab == 0) {
                drugFragment.RefreshData();
            } else if (tab == 1) {
                // "RefreshPollRecord" is the same action AddGovenActivity returns from
                // refreshAction.
                BroadcastManager.getInstance(this).sendBroadcast("RefreshPollRecord");
            } else {
                disinfectFragment.RefreshData();
            }
        });
    }

    /**
     * The checked flag marks the option matching the current status. "All" uses id 2 because its
     * status string is empty, and the callback maps 2 back to "". For example, picking 未提交 (id 0)
     * sets status to "0", and picking 全部 sets "".
     */
    private void chooseStatus() {
        List<ChooseBean> options = new ArrayList<>();
        options.add(new ChooseBean(status.equals(""), "全部", 2));
        options.add(new ChooseBean(status.equals("0"), "未提交", 0));
        options.add(new ChooseBean(status.equals("1"), "已生效", 1));
        new ChooseDialog<ChooseBean>(this, "记录筛选", options, data -> {
            if (data != null && data.size() > 0) {
                // Takes the last element of the returned list. A null or empty result leaves both
                // the label and the status unchanged.
                ChooseBean chosen = data.get(data.size() - 1);
                mStatusView.setText(chosen.getTypename());
                status = chosen.getId() == 2 ? "" : String.valueOf(chosen.getId());
            }
        });
    }
}
