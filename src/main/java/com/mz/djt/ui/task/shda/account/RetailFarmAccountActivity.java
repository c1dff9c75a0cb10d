/*
 * Shows one retail farm's owner, phone, today's date and immunization season, all taken from a
 * RetailsFarmListItemBean passed in the intent. It also hosts three tabbed fragments (stock,
 * immune, ear tags), which all receive the farm id through one shared Bundle. The right button
 * opens the details screen with the same bean, and tab clicks swap the title. Child fragments can
 * read the bean back through getItemBean.
 */
package com.mz.djt.ui.task.shda.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.shda.RetailFarmDetailsActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;
import com.mz.djt.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class RetailFarmAccountActivity extends BaseActivity {

    /**
     * Used by StockFragment as the extra key when it opens FeedFileDetailsActivity; this activity
     * itself reads its bean from "retailFarmBean".
     */
    public static final String RETAIL_FARM = "retailFarmId";
    @BindView(R.id.owner)
    TextView mOwnerView;
    @BindView(R.id.mobile)
    TextView mMobileView;
    @BindView(R.id.time)
    TextView dateTime;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip mTabs;
    @BindView(R.id.pager)
    CustomViewPager mPager;

    private Unbinder mUnbinder;

    private RetailsFarmListItemBean itemBean;
    /**
     * Records the last clicked tab index; it is written only by the tab click listener.
     */
    private int selected = 0;

    @Override
    public void initView() {
        // Binding must come first because every view field below is null until then; the returned
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        setChildTitle("畜禽基础存栏信息");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        Intent intent = getIntent();
        if (intent.hasExtra("retailFarmBean")){
            itemBean = intent.getParcelableExtra("retailFarmBean");
            mOwnerView.setText("业主：" + itemBean.getLinkman());
            mMobileView.setText("手机号：" + itemBean.getPhone());
            dateTime.setText("日期："+ DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
            // The month from DateUtil is parsed as an integer. A value below 6 selects the spring
            // label and 6 or more the autumn one, so 5 gives spring and 6 gives autumn.
            int month = Integer.valueOf(DateUtil.getMM(System.currentTimeMillis()));
            if (month < 6){
                type.setText("免疫类型：春防");
            } else {
                type.setText("免疫类型：秋防");
            }
        }
        setRightTextViewContent("编辑");
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(v -> {
            Intent it = new Intent(RetailFarmAccountActivity.this, RetailFarmDetailsActivity.class);
            // itemBean is null here if the intent had no "retailFarmBean" extra.
            it.putExtra("retailFarmBean",itemBean);
            startActivity(it);
        });

        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> mAdapterData = new ArrayList<>();
        // One Bundle is shared by all three fragments, so each one reads the same "farmId".
        Bundle bundle = new Bundle();
        // Precondition: the intent must carry "retailFarmBean", because itemBean is dereferenced
        // here without a check.
        bundle.putLong("farmId", itemBean.getFarmsId());
        NewStockFragment fragmentStock = new NewStockFragment();
        fragmentStock.setArguments(bundle);
        NewImmuneFragment fragmentImmune = new NewImmuneFragment();
        fragmentImmune.setArguments(bundle);
        EarMarkFragment fragmentMark = new EarMarkFragment();
        fragmentMark.setArguments(bundle);
        TabsWithFragmentPagerAdapter.TitleWhitFragment fragment1 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("存栏",fragmentStock);
        TabsWithFragmentPagerAdapter.TitleWhitFragment fragment2 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("免疫",fragmentImmune);
        TabsWithFragmentPagerAdapter.TitleWhitFragment fragment3 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("已佩标",fragmentMark);
        mAdapterData.add(fragment1);
        mAdapterData.add(fragment2);
        mAdapterData.add(fragment3);
        TabsWithFragmentPagerAdapter adapterRec = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), mAdapterData);
        // A limit of 3 keeps all three pages alive, so switching tabs does not destroy and reload
        // the fragments.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(adapterRec);
        mTabs.setViewPager(mPager);

        mTabs.setOnTabClickListener(new AdvancedPagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                selected = position;
                if (position == 0) {
                    setChildTitle("畜禽基础存栏信息");
                } else if (position == 1) {
                    setChildTitle("畜禽免疫登记信息");
                } else if (position == 2) {
                    setChildTitle("免疫存栏信息");
                }
            }
        });
    }

    /**
     * May return null when no bean came with the intent; StockFragment falls back to this when its
     * arguments lack "itemBean".
     */
    public RetailsFarmListItemBean getItemBean(){
        return itemBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never ran, so no binding exists to
        // release.
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_farm_account;
    }
}
