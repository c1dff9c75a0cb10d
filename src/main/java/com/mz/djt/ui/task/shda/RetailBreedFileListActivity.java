/*
 * Hosts three tabs of records (breeding, immunisation and input use) for one retail farm. The farm
 * is passed in by actionStart under RETAIL_FARM. The selected tab index is tracked from both tab
 * clicks and page swipes. The add button uses it to open the matching details screen, passing the
 * same farm along. A result with request code 666 and RESULT_OK carries date, animal-type and
 * village filters, which are forwarded to all three fragments so each reloads its list.
 */
package com.mz.djt.ui.task.shda;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RetailBreedFileListActivity extends BaseActivity {

    /**
     * Also read by InputFileFragment from this activity's intent to get the farm id.
     */
    public static final String RETAIL_FARM = "retailFarmId";

    public static void actionStart(Context context, RetailsFarmListItemBean farm) {
        Intent intent = new Intent(context, RetailBreedFileListActivity.class);
        intent.putExtra(RETAIL_FARM, farm);
        context.startActivity(intent);
    }
    private CFeedFileFragment feedFileFragment;
    private CImmuneFileFragment immuneFileFragment;
    private InputFileFragment  inputFileFragment;
    /**
     * Index of the current tab, in the order the pages are added below: 0 breeding, 1
     * immunisation, 2 input use.
     */
    private int selected = 0;

    @Override
    public void initView() {
        setChildTitle("散户档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(v -> {
            // Without a farm extra, the add button does nothing.
            if (!getIntent().hasExtra(RETAIL_FARM)){
                return;
            }
            switch (selected){
                case 0:{
                    Intent intent = new Intent(RetailBreedFileListActivity.this, FeedFileDetailsActivity.class);
                    // The cast selects the Parcelable overload of putExtra for the generic result
                    // of getParcelableExtra.
                    intent.putExtra(RETAIL_FARM, (Parcelable) getIntent().getParcelableExtra(RETAIL_FARM));
                    startActivity(intent);
                    break;
                }

                case 1:{
                    Intent intent = new Intent(RetailBreedFileListActivity.this, CImmuneDetailsActivity.class);
                    intent.putExtra(RETAIL_FARM, (Parcelable) getIntent().getParcelableExtra(RETAIL_FARM));
                    startActivity(intent);
                    break;
                }
                case 2:{
                    Intent intent = new Intent(RetailBreedFileListActivity.this, InputDetailsActivity.class);
                    intent.putExtra(RETAIL_FARM, (Parcelable) getIntent().getParcelableExtra(RETAIL_FARM));
                    startActivity(intent);
                    break;
                }
            }
        });

        AdvancedPagerSlidingTabStrip tabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        CustomViewPager            vp   = (CustomViewPager) findViewById(R.id.pager);

        // The order in which pages are added here fixes the tab indices that the switch on
        // selected depends on.
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> datas = new ArrayList<>();
        feedFileFragment = new CFeedFileFragment();
        immuneFileFragment = new CImmuneFileFragment();
        inputFileFragment = new InputFileFragment();
        TabsWithFragmentPagerAdapter.TitleWhitFragment feedFragment = new TabsWithFragmentPagerAdapter.TitleWhitFragment("养殖档案", feedFileFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment immuneFragment = new TabsWithFragmentPagerAdapter.TitleWhitFragment("免疫档案", immuneFileFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment inputFragment = new TabsWithFragmentPagerAdapter.TitleWhitFragment("投入品", inputFileFragment);

        datas.add(feedFragment);
        datas.add(immuneFragment);
        datas.add(inputFragment);

        TabsWithFragmentPagerAdapter adapter = new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), datas);
        // With three pages, a limit of 3 keeps every fragment alive, so their lists are not
        // rebuilt when switching tabs.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(adapter);
        tabs.setViewPager(vp);

        // Tab clicks and the page-change listener both update selected, so tapping a tab or
        // swiping between pages keeps it current.
        tabs.setOnTabClickListener(position -> RetailBreedFileListActivity.this.selected = position);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current filters stay in place.
        if (resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){
            case 666:{
                // The dates are null when the result lacks them, and the integer filters default
                // to 0.
                Date    fromDate   = (Date) data.getSerializableExtra("fromDate");
                Date    toDate     = (Date) data.getSerializableExtra("toDate" );
                int     animalType = data.getIntExtra("animalType", 0);
                int     villageId  = data.getIntExtra("villageId" , 0);
                // Each fragment receives the same filter values and reloads if its view already
                // exists.
                if (feedFileFragment != null) {
                    feedFileFragment.filter(fromDate, toDate, animalType, villageId);
                }
                if (immuneFileFragment != null) {
                    immuneFileFragment.filter(fromDate, toDate, animalType, villageId);
                }
                if (inputFileFragment != null) {
                    inputFileFragment.filter(fromDate, toDate, animalType, villageId);
                }
                break;
            }
        }

    }

    @Override
    public int getChildLayoutId() {
        // The layout must provide the tabs and pager views that initView looks up.
        return R.layout.activity_quarantine_center_gov;
    }
}
