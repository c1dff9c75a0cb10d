/*
 * Shows one cow's record as two tabbed pages, CowRecordClinicFragment and CowRecordImmuneFragment,
 * in a pager bound to a sliding tab strip. Of the extras, only "index" is read here, and it picks
 * the page shown first.
 */
package com.mz.djt.ui.archives.CowRecordCenter;

import android.util.TypedValue;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛只档案查看：诊疗记录与免疫记录两页。两页的碎片从本页的 intent 读取 "id"、
 * "CowRecordInOutBean"、"resultBean" 与 "type"（1 添加，2 查看，3 编辑，4 养殖场查看，5 官方兽医查看）；
 * "index" 为先显示的页（0 诊疗，1 免疫）。
 */
public class CowRecordCheckActivity extends BaseActivity {

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_center_gov;
    }

    @Override
    public void initView() {
        setChildTitle("牛只档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        AdvancedPagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        CustomViewPager pager = findViewById(R.id.pager);
        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> pages = new ArrayList<>();
        pages.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("诊疗记录", new CowRecordClinicFragment()));
        pages.add(new TabsWithFragmentPagerAdapter.TitleWhitFragment("免疫记录", new CowRecordImmuneFragment()));
        pager.setAdapter(new TabsWithFragmentPagerAdapter(getSupportFragmentManager(), pages));
        tabs.setViewPager(pager);
        // The tab_text_size integer is treated as sp and converted to pixels for the current
        // display.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.tab_text_size), getResources().getDisplayMetrics()));
        int index = getIntent().getIntExtra("index", 0);
        // Index 0 is already the pager's default page, so only index 1 changes anything. Negative
        // or too-large values are ignored and the first page stays. The pager and the strip are
        // both moved so the highlighted tab matches the visible page.
        if (index > 0 && index < pages.size()) {
            pager.setCurrentItem(index);
            tabs.setSelectItem(index);
        }
    }
}
