/*
 * Hosts four tabs over the retail ear marks: a batch list and three RetailMarksFragment pages,
 * each given a different "statusList" argument. It owns the MarkModel that RetailBatchFragment
 * fetches through getModel. It passes the search text to all four pages when the keyboard search
 * key or the search button is used. The right title button opens RetailMarkInputActivity to enter
 * new marks.
 */
package com.mz.djt.ui.task.jcsz.retailMark;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.model.MarkModel;
import com.mz.djt.model.MarkModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter.TitleWhitFragment;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class RetailMarkManagerActivity extends BaseActivity {

    private EditText mFilter;
    private ImageButton mSearchButton;
    private AdvancedPagerSlidingTabStrip mTabs;
    private CustomViewPager mPagers;

    /**
     * Created in initView and read by child fragments through getModel.
     */
    private MarkModel mModel;

    @Override
    public void initView() {
        setChildTitle("耳标管理");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(v -> finishActivity());
        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(view -> {
            startActivity(RetailMarkInputActivity.class, null);
        });
        // The model is created before initViews builds the pages, so getModel returns it once the
        // fragments start.
        mModel = new MarkModelImp();

        initViews();
    }

    public MarkModel getModel(){
        return mModel;
    }

    private void initViews(){
        mFilter = findViewById(R.id.filter);
        mSearchButton = findViewById(R.id.search_button);
        mTabs = findViewById(R.id.tabs);
        mPagers = findViewById(R.id.pager);
        // With four pages, a limit of 4 keeps every page alive once it has been created, instead
        // of destroying pages that scroll off screen.
        mPagers.setOffscreenPageLimit(4);

        List<TitleWhitFragment> mFragments = new ArrayList<>();

        RetailBatchFragment batchFragment = new RetailBatchFragment();

        RetailMarksFragment stockFragment = new RetailMarksFragment();
        Bundle stockBundle = new Bundle();
        // Each status page gets a list string under "statusList": [1], [2] and [3] for the stock,
        // marked and shipped tabs.
        stockBundle.putCharSequence("statusList", "[1]");
        stockFragment.setArguments(stockBundle);

        RetailMarksFragment markedFragment = new RetailMarksFragment();
        Bundle markBundle = new Bundle();
        markBundle.putCharSequence("statusList", "[2]");
        markedFragment.setArguments(markBundle);

        RetailMarksFragment shippedFragment = new RetailMarksFragment();
        Bundle shippedBundle = new Bundle();
        shippedBundle.putCharSequence("statusList", "[3]");
        shippedFragment.setArguments(shippedBundle);

        // Tab order follows the order of the list: the batch list first, then the three status
        // pages.
        TitleWhitFragment allFragment = new TitleWhitFragment("全部", batchFragment);
        TitleWhitFragment toBeMarkedFragment = new TitleWhitFragment("库存", stockFragment);
        TitleWhitFragment waitFragment = new TitleWhitFragment("已佩标", markedFragment);
        TitleWhitFragment finishFragment = new TitleWhitFragment("已出库", shippedFragment);

        mFragments.add(allFragment);
        mFragments.add(toBeMarkedFragment);
        mFragments.add(waitFragment);
        mFragments.add(finishFragment);

        TabsWithFragmentPagerAdapter adapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), mFragments);

        mPagers.setAdapter(adapter);
        mTabs.setViewPager(mPagers);

        // Search text goes to all four pages' filter methods, including pages not currently
        // visible.
        mFilter.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the keyboard's search action is consumed; other actions return false and keep
            // their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                String filter = mFilter.getText().toString();
                batchFragment.filter(filter);
                stockFragment.filter(filter);
                markedFragment.filter(filter);
                shippedFragment.filter(filter);
                return true;
            }else
                return false;
        });

        mSearchButton.setOnClickListener((v)->{
            String filter = mFilter.getText().toString();
            // Same filter fan-out as the keyboard search action, so the button and the key give
            // the same result.
            batchFragment.filter(filter);
            stockFragment.filter(filter);
            markedFragment.filter(filter);
            shippedFragment.filter(filter);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_mark_manager;
    }
}
