/*
 * Hosts a five-tab pager of record lists and lets the user add, refresh or filter records for the
 * selected tab. The selected tab's index is kept in isSelect, which is updated both by page swipes
 * and by tab clicks. That index decides which add screen the right button opens and which fragment
 * the search row refreshes. The filter dialog only writes status and the label text, which
 * fragments can read through getStatus, and a list reloads only when the search row is next
 * tapped. Tab order must match across TITLES, getItem, the add branches and the refresh casts.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.bean.ChooseBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.AntiepidemicCenterModel;
import com.mz.djt.model.AntiepidemicCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddCheckoutActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleFocusActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddImmuneActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddTreatmentActivity;
import com.mz.djt.utils.CustomViewPager;
import com.mz.djt.utils.ui.dialog.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 防疫中心
 */
public class AntiepidemicCenterActivity extends BaseActivity implements View.OnClickListener {
    private CustomViewPager pager_antiepidemiccenter;
    private AdvancedPagerSlidingTabStrip apst_antiepidemiccenter;
    private AntiepidemicCentereAdapter antiepidemicCentereAdapter;
    private AntiepidemicCenterModel antiepidemicCenterModel;
    private TextView tv_antiepidemiccenter_seach;
    /**
     * Record filter: empty for all records, "0" for unsubmitted and "1" for effective. The
     * dialog's "all" choice carries id 2, which is mapped back to the empty string, while ids 0
     * and 1 are stored as their decimal text.
     */
    private String status = "";
    /**
     * Zero-based index of the current tab, 0 to 4; it starts at 0 to match the pager's first page.
     */
    private int isSelect = 0;

    public String getStatus() {
        return status;
    }

    public AntiepidemicCenterModel getAntiepidemicCenterModel() {
        return antiepidemicCenterModel;
    }

    @Override
    public void initView() {
        setChildTitle("防疫中心");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseActivity.BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseActivity.BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {

                // Indexes 0 to 3 each open a fixed add screen; the else branch covers the fifth
                // tab (index 4), the harmless-handling records.
                if (isSelect == 0) {
                    startActivity(AddImmuneActivity.class, null);
                } else if (isSelect == 1) {
                    startActivity(AddDisinfectActivity.class, null);
                } else if (isSelect == 2) {
                    startActivity(AddTreatmentActivity.class, null);
                } else if (isSelect == 3) {
                    startActivity(AddCheckoutActivity.class, null);
                } else {
                    //无害化处理
                    if ((Integer) (MapConstants.getConfigurationMap().get("harmlessWay")) == 1) {
                        startActivity(AddHandleFocusActivity.class, null);
                    } else {
                        startActivity(AddHandleActivity.class, null);
                    }
                }
            }
        });

        antiepidemicCenterModel = new AntiepidemicCenterModelImp();
        pager_antiepidemiccenter = (CustomViewPager) findViewById(R.id.pager_antiepidemiccenter);
        apst_antiepidemiccenter = (AdvancedPagerSlidingTabStrip) findViewById(R.id.apst_antiepidemiccenter);
        findViewById(R.id.rl_antiepidemiccenter_seach).setOnClickListener(this);
        tv_antiepidemiccenter_seach = (TextView) findViewById(R.id.tv_antiepidemiccenter_seach);
        tv_antiepidemiccenter_seach.setOnClickListener(this);
        antiepidemicCentereAdapter = new AntiepidemicCentereAdapter(getSupportFragmentManager());
        // A limit of 5 covers all four neighbours any of the five pages can have, so every
        // fragment stays attached once created and keeps its state across tab switches.
        pager_antiepidemiccenter.setOffscreenPageLimit(5);
        pager_antiepidemiccenter.setAdapter(antiepidemicCentereAdapter);

        // Only onPageSelected does work here. Swipes reach isSelect through this listener and taps
        // through the tab click listener below, so both paths keep it in step with the visible
        // page.
        pager_antiepidemiccenter.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        apst_antiepidemiccenter.setViewPager(pager_antiepidemiccenter);
        // The integer resource is read as sp, converted to pixels for the current display and
        // truncated to int.
        apst_antiepidemiccenter.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this.getResources().getInteger(R.integer.tab_text_size),
                this.getResources().getDisplayMetrics()));
        apst_antiepidemiccenter.setOnTabClickListener(new AdvancedPagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                isSelect = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_antiepidemiccenter_seach:
                // instantiateItem returns the instance the pager already holds, not a new one, so
                // RefreshData reaches the fragment the pager shows. Each cast relies on the tab order in getItem.
                switch (isSelect) {
                    case 0:
                        ((ImmuneRecordFragment) antiepidemicCentereAdapter.instantiateItem(pager_antiepidemiccenter, isSelect)).RefreshData();
                        break;
                    case 1:
                        ((DisinfectRecordFragment) antiepidemicCentereAdapter.instantiateItem(pager_antiepidemiccenter, isSelect)).RefreshData();
                        break;
                    case 2:
                        ((TreatmentRecordFragment) antiepidemicCentereAdapter.instantiateItem(pager_antiepidemiccenter, isSelect)).RefreshData();
                        break;
                    case 3:
                        ((CheckoutFragment) antiepidemicCentereAdapter.instantiateItem(pager_antiepidemiccenter, isSelect)).RefreshData();
                        break;
                    case 4:
                        ((HandleFragment) antiepidemicCentereAdapter.instantiateItem(pager_antiepidemiccenter, isSelect)).RefreshData();
                        break;
                }
                break;
            case R.id.tv_antiepidemiccenter_seach:
                List<ChooseBean> chooselist = new ArrayList<ChooseBean>();
                // The option whose id matches the current status is marked checked; any status
                // other than "" or "0" checks the effective option.
                if (status.equals("")) {
                    chooselist.add(new ChooseBean(true, "全部", 2));
                    chooselist.add(new ChooseBean(false, "未提交", 0));
                    chooselist.add(new ChooseBean(false, "已生效", 1));
                } else if (status.equals("0")) {
                    chooselist.add(new ChooseBean(false, "全部", 2));
                    chooselist.add(new ChooseBean(true, "未提交", 0));
                    chooselist.add(new ChooseBean(false, "已生效", 1));
                } else {
                    chooselist.add(new ChooseBean(false, "全部", 2));
                    chooselist.add(new ChooseBean(false, "未提交", 0));
                    chooselist.add(new ChooseBean(true, "已生效", 1));
                }
                // On confirm the loop walks all returned items, so if several come back the last
                // one sets both the label and the status. Example: choosing the effective option
                // (id 1) sets status to "1", and choosing all (id 2) sets it to "".
                new ChooseDialog(this, "记录筛选",chooselist, new ChooseDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(List data) {
                        if(data!=null&&data.size()>0){
                            for(int i=0;i<data.size();i++){
                                ChooseBean chooseBean=(ChooseBean) data.get(i);
                                tv_antiepidemiccenter_seach.setText(chooseBean.getTypename());
                                if(chooseBean.getId()==2)status="";
                                else status= String.valueOf(chooseBean.getId());
                            }
                        }
                    }
                });
                break;
        }
    }
    /**
     * Fragment instances cached by the adapter, so getItem hands back the same object for a
     * position instead of building a new one on each call.
     */
    private ImmuneRecordFragment irf;
    private DisinfectRecordFragment drf;
    private TreatmentRecordFragment tf;
    private CheckoutFragment cf;
    private HandleFragment hf;

    /**
     * Page titles and the page count both come from TITLES, so valid positions are 0 to 4.
     */
    class AntiepidemicCentereAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"免疫记录", "消毒记录", "诊疗记录", "检验检测","无害处理"};


        public AntiepidemicCentereAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each case creates its fragment once and reuses the cached field after that; the
            // default case falls back to the immune fragment.
            switch (position) {
                case 0:
                    if (irf == null) {
                        irf = new ImmuneRecordFragment();
                    }
                    return irf;
                case 1:
                    if (drf == null) {
                        drf = new DisinfectRecordFragment();
                    }
                    return drf;
                case 2:
                    if (tf == null) {
                        tf = new TreatmentRecordFragment();
                    }
                    return tf;
                case 3:
                    if (cf == null) {
                        cf = new CheckoutFragment();
                    }
                    return cf;
                case 4:
                    if (hf == null) {
                        hf = new HandleFragment();
                    }
                    return hf;
                default:
                    if (irf == null) {
                        irf = new ImmuneRecordFragment();
                    }
                    return irf;
            }
        }

    }
    @Override
    public int getChildLayoutId() {
        return R.layout.view_antiepidemiccenter;
    }
}
