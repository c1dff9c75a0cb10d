/*
 * Builds the vaccine management screen, whose tabs depend on the role code stored in preferences
 * under "approleCode". initView sets up the title bar buttons and binds views. It then builds
 * title/fragment pairs: stock first, then a sign or issue tab chosen by role, then loss. These go
 * to a pager adapter attached to the tab strip. The selectedPage field is written by the page
 * listener and read by the right-button handler. Because of that shared field, the add button
 * opens a new loss record only on tab index 2 and only for the village vet or farm epidemic roles.
 */
package com.mz.djt.ui.material.vaccine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.material.vaccine.details.VaccineLossDetailsActivity;
import com.mz.djt.ui.material.vaccine.flow.VaccineFlowFragment;
import com.mz.djt.ui.material.vaccine.loss.VaccineLossFragment;
import com.mz.djt.ui.material.vaccine.store.VaccineStoreFragment;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;
import com.mz.djt.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class VaccineManagerActivity extends BaseActivity {
    @BindView(R.id.pager)
    CustomViewPager mPagers;
    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip mTabs;

    private TabsWithFragmentPagerAdapter mAdapter;
    private Unbinder mUnbinder;
    /**
     * Index of the tab on screen. It is reset to 0 in initView, updated in onPageSelected and read
     * by the right-button click handler.
     */
    private int selectedPage;

    @Override
    public void initView() {
        setChildTitle("疫苗管理");
        //左侧返回按钮
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        VaccineManagerActivity activity=this;
        setLeftButton(v -> activity.finishActivity());
        //右侧添加按钮--兽医在报损页新建报损单
        setRightButtonBackground(R.drawable.add);
        setRightButton(v->{
            // The role code is read again on each click. The stored value must be a decimal
            // integer string, or Integer.valueOf throws NumberFormatException.
            int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
            // For the village vet and farm epidemic roles the tabs are stock, sign, loss, so index
            // 2 is the loss tab. The role check keeps the other roles from opening the new loss
            // record even where their index 2 is also loss.
            if(selectedPage==2){
                if(roleCode==RoleEnum.VILLAGE_VET.getRoleCode()||roleCode==RoleEnum.FARM_EPIDEMIC.getRoleCode()){
                    VaccineManagerActivity.this.startActivity(VaccineLossDetailsActivity.class, null);
                }
            }
        });
        // 注入butterKnife
        mUnbinder = ButterKnife.bind(this);
        // The three flow fragments differ only in the "status" argument (3, 4 or 5) that each
        // receives in its Bundle.
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> vaccine = new ArrayList<>();
        VaccineFlowFragment receiveVaccine=new VaccineFlowFragment();
        Bundle bundle1=new Bundle();
        bundle1.putInt("status",3);
        receiveVaccine.setArguments(bundle1);
        VaccineFlowFragment applyVaccine=new VaccineFlowFragment();
        Bundle bundle2=new Bundle();
        bundle2.putInt("status",4);
        applyVaccine.setArguments(bundle2);
        VaccineFlowFragment issueVaccine=new VaccineFlowFragment();
        Bundle bundle3=new Bundle();
        bundle3.putInt("status",5);
        issueVaccine.setArguments(bundle3);
        VaccineLossFragment lose=new  VaccineLossFragment();
        // Both the sign and issue entries wrap the status-4 fragment. At most one of them is added
        // below, chosen by role, so the instance is never placed in the pager twice.
        TabsWithFragmentPagerAdapter.TitleWhitFragment vgSign = new TabsWithFragmentPagerAdapter.TitleWhitFragment("签收",applyVaccine);//签收
        TabsWithFragmentPagerAdapter.TitleWhitFragment vgIssue = new TabsWithFragmentPagerAdapter.TitleWhitFragment("下发",applyVaccine);//下发
        TabsWithFragmentPagerAdapter.TitleWhitFragment tpStore = new TabsWithFragmentPagerAdapter.TitleWhitFragment("库存",new VaccineStoreFragment());//库存

        TabsWithFragmentPagerAdapter.TitleWhitFragment tpUse = new TabsWithFragmentPagerAdapter.TitleWhitFragment("领用",receiveVaccine);//领用
        TabsWithFragmentPagerAdapter.TitleWhitFragment tpIssue = new TabsWithFragmentPagerAdapter.TitleWhitFragment("下发",issueVaccine);//下发
        TabsWithFragmentPagerAdapter.TitleWhitFragment tpLose = new TabsWithFragmentPagerAdapter.TitleWhitFragment("报损",lose);//报损
        //添加默认的库存页面
        vaccine.add(tpStore);
        // Example of the tab lists this produces: a village vet gets [库存, 签收, 报损], a town watcher
        // gets [库存, 下发, 报损], and any other role gets [库存, 报损].
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if(roleCode==RoleEnum.VILLAGE_VET.getRoleCode()||roleCode==RoleEnum.FARM_EPIDEMIC.getRoleCode()){
            vaccine.add(vgSign);//添加签收
        }else if(roleCode==RoleEnum.TOWN_WATCHER.getRoleCode()||roleCode==RoleEnum.CITY_WATCHER.getRoleCode()) {
            vaccine.add(vgIssue);//添加下发
        }
        vaccine.add(tpLose);//添加报损
        mAdapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), vaccine);
        mPagers.setAdapter(mAdapter);
        mTabs.setViewPager(mPagers);
        // A limit of 4 is at least the number of tabs (at most three), so every tab fragment stays
        // alive and switching tabs does not rebuild them.
        mPagers.setOffscreenPageLimit(4);
        // 设置字体大小
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));
        selectedPage = 0;
        mTabs.setSelectItem(selectedPage);
        mPagers.setCurrentItem(selectedPage);
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the position so a later right-button click checks the tab that is
                // actually shown.
                selectedPage = position;

                int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
                if(roleCode==RoleEnum.VILLAGE_VET.getRoleCode()||roleCode==RoleEnum.FARM_EPIDEMIC.getRoleCode()){
                    // The button is visible only on index 2 and only for the two roles above.
                    // Every other case hides it.
                    if(selectedPage==2){
                        VaccineManagerActivity.this.setRightButtonVisibility(View.VISIBLE);
                    }else{
                        VaccineManagerActivity.this.setRightButtonVisibility(View.GONE);
                    }
                }else{
                    VaccineManagerActivity.this.setRightButtonVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when initView reached the ButterKnife bind call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_vaccine_manager;
    }
}
