/*
 * Shows the two account ledgers, immunisation and ear-tag, as swipeable pages under a tab strip.
 * initView binds the views, builds a titled fragment for each page, hands them to the pager
 * adapter and links the strip to the pager. The ButterKnife binding is released in onDestroy.
 */
package com.mz.djt.ui.material.account;

import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 台账管理Activity
 */
public class AccountManagerActivity extends BaseActivity {
    private Unbinder mUnbinder;
    private TabsWithFragmentPagerAdapter mAdapter;

    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip mTabs;
    @BindView(R.id.pager)
    CustomViewPager mPagers;

    @Override
    public void initView() {
        setChildTitle("台账查询");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        // Binding must happen before mTabs and mPagers are used below, or both would still be
        // null.
        mUnbinder = ButterKnife.bind(this);
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> list = new ArrayList<>();
        TabsWithFragmentPagerAdapter.TitleWhitFragment immuneAccountDetails = new TabsWithFragmentPagerAdapter.TitleWhitFragment("免疫台账", new ImmuneAccountFragment());
        TabsWithFragmentPagerAdapter.TitleWhitFragment earMarkDetails = new TabsWithFragmentPagerAdapter.TitleWhitFragment("佩标台账", new EarMarkAccountFragment());
        list.add(immuneAccountDetails);
        list.add(earMarkDetails);
        // The page order in the list fixes the tab order: immunisation ledger first, ear-tag
        // ledger second.
        mAdapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), list);

        mPagers.setAdapter(mAdapter);

        // The strip builds its tabs from the pager's adapter, so the adapter has to be set on the
        // pager first.
        mTabs.setViewPager(mPagers);
        // With only two pages, both fragments stay created while switching tabs, so neither one is
        // rebuilt.
        mPagers.setOffscreenPageLimit(2);

        // Converts the integer resource from sp to pixels. For example, a value of 14 with a
        // scaledDensity of 2.0 gives 28.0, and the cast turns that into 28.
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView ever bound the views.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_account_manager;
    }
}
