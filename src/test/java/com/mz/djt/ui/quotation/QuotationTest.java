/*
 * Robolectric tests for the quotation screens: the price card fragment, the national list by date,
 * the trend chart and its province picker. Each test logs in through MeKit. farmManager also sets
 * a farm on ImApplication, and that decides whether the card and chart use the farm's province
 * (湖北省) or the national mean. noFarm clears it afterwards. Stub server replies arrive
 * asynchronously, so assertions wait through TestEnv.waitFor on shown text or chart data instead
 * of reading once. Results between activities are handed over by hand with receiveResult.
 */
package com.mz.djt.ui.quotation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.ProvinceSelectBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.utils.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

import com.mz.djt.ui.me.MeKit;

import static com.mz.djt.ui.me.MeKit.click;
import static com.mz.djt.ui.me.MeKit.follow;
import static com.mz.djt.ui.me.MeKit.host;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.next;
import static com.mz.djt.ui.me.MeKit.rows;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.tap;
import static com.mz.djt.ui.me.MeKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME-19 … ME-22: the quotation card, the national list by date, the trend chart and its province picker. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    /** The farm manager's farm (湖北省), as the main screen keeps it after login. */
    private static void farmManager() {
        login("farm_manager");
        MeKit.farm(1);
    }

    @After
    public void noFarm() {
        // breedManagerBean is static; clearing it lets a later test, like the official vet one,
        // see no farm and get national prices.
        ImApplication.breedManagerBean = null;
    }

    /**
     * Text of a TextView found by id under root; used both on the card and on an activity's
     * content view.
     */
    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void me19_cardShowsTodaysPricesOfTheFarmsProvinceAndOpensListAndTrend() {
        farmManager();
        View card = host(new QuotationFragment()).findViewById(R.id.base_child_container);
        // The card's fields stay empty until the price reply lands, so a non-empty 外三元 field marks
        // the load as done.
        TestEnv.waitFor(() -> !shown(card, R.id.tv_quotation_out3).isEmpty());
        // The title ends with the farm's province name when a farm is set.
        assertTrue(shown(card, R.id.tv_quotation_title).endsWith("湖北省价格信息"));
        // Prices are shown with two decimals, e.g. 16 as "16.00".
        assertEquals("16.00", shown(card, R.id.tv_quotation_out3));
        assertEquals("15.60", shown(card, R.id.tv_quotation_in3));
        assertEquals("15.00", shown(card, R.id.tv_quotation_pigWolf));
        assertEquals("1980.00", shown(card, R.id.tv_quotation_corn));
        assertEquals("3420.00", shown(card, R.id.tv_quotation_bean));
        assertEquals("15.30", shown(card, R.id.tv_quotation_pig));

        Activity host = (Activity) card.getContext();
        // The price area opens the national list and the trend area opens the chart; next asserts
        // each start.
        click(card.findViewById(R.id.ll_quotation_price));
        next(host, NationalQuotationActivity.class);
        click(card.findViewById(R.id.ll_quotation_trend));
        next(host, TrendChartActivity.class);
    }

    @Test
    public void cardWithoutAFarmShowsTheNationalMeanAndTheTypeCodesAgreeWithTheList() {
        login("official_vet");
        View card = host(new QuotationFragment()).findViewById(R.id.base_child_container);
        TestEnv.waitFor(() -> !shown(card, R.id.tv_quotation_out3).isEmpty());
        assertTrue(shown(card, R.id.tv_quotation_title).endsWith("全国价格信息"));
        // Without a farm the same field shows the national mean 15.80 instead of 湖北省's 16.00.
        assertEquals("15.80", shown(card, R.id.tv_quotation_out3));
        // type 3 is the list's third tab, 土杂猪
        NationalQuotationActivity list = start(NationalQuotationActivity.class, null);
        // Lets the list's first request finish before the tab changes, so its reply can't land
        // after the third tab's rows.
        TestEnv.waitForReplies();
        ((TabLayout) list.findViewById(R.id.tab_national_quotation)).getTabAt(2).select();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_national_quotation);
        // Waits for both the row count and the first price, since rows of the first tab could also
        // number two.
        TestEnv.waitFor(() -> rows(rows) == 2 && "14.80".equals(text(rows, 0, R.id.tv_national_quotation_item_price)));
        // Read only after the list has loaded; 14.90 lies between the list's 14.80 and the 15.00
        // the farm's province showed in me19.
        assertEquals("14.90", shown(card, R.id.tv_quotation_pigWolf));
    }

    @Test
    public void me20_listShowsEachProvincesPriceOfTheTabsProductOnThePickedDay() {
        farmManager();
        NationalQuotationActivity list = start(NationalQuotationActivity.class, null);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_national_quotation);
        // Two provinces have prices in the stub data, so two rows mark a finished load.
        TestEnv.waitFor(() -> rows(rows) == 2);
        assertEquals("四川", text(rows, 0, R.id.tv_national_quotation_item_province));
        // Row 1 carries the same 16.00 the card showed for the farm's province in me19.
        assertEquals("16.00", text(rows, 1, R.id.tv_national_quotation_item_price));
        // The first tab's unit is per kilogram; the fourth tab below switches the header to per
        // ton.
        assertEquals("价格(元/公斤)", shown(list.findViewById(android.R.id.content), R.id.tv_national_quotation_price));

        TestEnv.waitForReplies();
        ((TabLayout) list.findViewById(R.id.tab_national_quotation)).getTabAt(3).select();
        // Tab index 3 is the fourth tab, a product priced per ton, so its first row reads 1960.00.
        TestEnv.waitFor(() -> "1960.00".equals(text(rows, 0, R.id.tv_national_quotation_item_price)));
        assertEquals("价格(元/吨)", shown(list.findViewById(android.R.id.content), R.id.tv_national_quotation_price));

        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over month and year, so on the 1st of a month this lands on the last
        // day of the month before.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(list.findViewById(R.id.base_right_button));
        // The right header button opens the date picker, the newest dialog on screen.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // Confirming the date reloads the list for that day, keeping the selected tab.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yesterday's figures differ from today's (1960.00), so this wait only ends once the new
        // day's reply is shown.
        TestEnv.waitFor(() -> "1950.00".equals(text(rows, 0, R.id.tv_national_quotation_item_price)));
        assertEquals("1970.00", text(rows, 1, R.id.tv_national_quotation_item_price));
        // The day header shows the picked day with two digits, e.g. 5 as "05".
        assertEquals(String.format("%02d", yesterday.get(Calendar.DAY_OF_MONTH)),
                shown(list.findViewById(android.R.id.content), R.id.tv_national_quotation_day));
    }

    /**
     * The chart once it shows the province's line with {@code today} as its last point (the screen
     * asks twice on opening, and a late answer may be drawn after a newer one).
     */
    private static List<ILineDataSet> lines(LineChart chart, String province, float today) {
        // First wait: two data sets, set 1 labelled with the province, and its last point within
        // 0.001 of today's price.
        TestEnv.waitFor(() -> chart.getData() != null && chart.getData().getDataSetCount() == 2
                && province.equals(chart.getData().getDataSetByIndex(1).getLabel())
                && Math.abs(last(chart.getData().getDataSetByIndex(1)) - today) < 0.001f);
        // let any answer still on its way land (the data then stays the same for a second)
        Object[] seen = {chart.getData()};
        long[] since = {System.currentTimeMillis()};
        // Restarts the timer whenever the chart holds a different data object (checked by
        // identity) and ends once it has stayed the same for over 1000 ms.
        TestEnv.waitFor(() -> {
            if (chart.getData() != seen[0]) {
                seen[0] = chart.getData();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1000;
        });
        // Checked again after settling, since a late reply may have replaced the line the first
        // wait saw.
        assertEquals(province, chart.getData().getDataSetByIndex(1).getLabel());
        assertEquals(today, last(chart.getData().getDataSetByIndex(1)), 0.001f);
        return ((LineData) chart.getData()).getDataSets();
    }

    private static float last(ILineDataSet set) {
        // Y value of the last entry; an empty set would ask for index -1.
        return set.getEntryForIndex(set.getEntryCount() - 1).getY();
    }

    @Test
    public void me21_trendDrawsTwoWeeksOfTheNationalMeanAndTheFarmsProvinceThenThePickedOne() {
        farmManager();
        TrendChartActivity trend = start(TrendChartActivity.class, null);
        LineChart chart = (LineChart) trend.findViewById(R.id.line_trendChart);
        // Waits for 湖北省's line ending at today's 16.00 before reading both sets.
        List<ILineDataSet> sets = lines(chart, "湖北省", 16.00f);
        assertEquals("全国", sets.get(0).getLabel());
        // The national line has 14 points, one per day over two weeks.
        assertEquals(14, sets.get(0).getEntryCount());
        assertEquals(15.80f, last(sets.get(0)), 0.001f);
        assertEquals(16.00f, last(sets.get(1)), 0.001f);
        // Index 12 is the day before today: 15.80, while today's point at 13 is 16.00.
        assertEquals(15.80f, sets.get(1).getEntryForIndex(12).getY(), 0.001f);
        // The first point of the province line is 0.
        assertEquals(0f, sets.get(1).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(12f, chart.getAxisLeft().getAxisMaximum(), 0.001f);

        click(trend.findViewById(R.id.base_right_button));
        Intent pick = next(trend, ProvinceSelectActivity.class);
        @SuppressWarnings("unchecked")
        List<ProvinceSelectBean> offered = (List<ProvinceSelectBean>) pick.getSerializableExtra("province");
        assertEquals("湖北", offered.get(0).getProvince());
        assertEquals(31, offered.size());
        ProvinceSelectActivity picker = start(ProvinceSelectActivity.class, pick);
        // Row 22 is 四川, the label the chart is then expected to show.
        tap((RecyclerView) picker.findViewById(R.id.rv_provinceChoose), 22);
        // A tap sets the result and finishes the picker at once.
        assertTrue(picker.isFinishing());
        // The picker's result is forwarded by hand, as Robolectric does not deliver it.
        shadowOf(trend).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        sets = lines(chart, "四川", 15.60f);
        // Picking a province redraws only its line; the national line still ends at 15.80.
        assertEquals(15.80f, last(sets.get(0)), 0.001f);

        ((TabLayout) trend.findViewById(R.id.tab_trendChart)).getTabAt(3).select();
        // Switching the product tab keeps the picked province: 四川 ends at 1960 and the national
        // line at 1970.
        assertEquals(1970f, last(lines(chart, "四川", 1960f).get(0)), 0.001f);
        // The left axis top equals the national line's last value 1970 here.
        assertEquals(1970f, chart.getAxisLeft().getAxisMaximum(), 0.001f);
    }

    @Test
    public void me22_aTappedProvinceGoesBackAndATapBesideTheListCancels() {
        login("farm_manager");
        ProvinceSelectBean a = new ProvinceSelectBean(), b = new ProvinceSelectBean();
        a.setProvince("湖北");
        b.setProvince("天津");
        // The picker reads its rows from an ArrayList of beans under "province"; ArrayList is used
        // because the extra must be Serializable.
        Intent intent = new Intent().putExtra("province", new java.util.ArrayList<>(java.util.Arrays.asList(a, b)));
        ProvinceSelectActivity picker = start(ProvinceSelectActivity.class, intent);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_provinceChoose);
        // Rows keep the order they were passed in, so row 1 is 天津.
        assertEquals("天津", text(list, 1, R.id.tv_stablechoose_item_stablename));
        tap(list, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The tapped bean comes back under the same "province" key with RESULT_OK.
        assertEquals("天津", ((ProvinceSelectBean) shadowOf(picker).getResultIntent().getSerializableExtra("province")).getProvince());

        ProvinceSelectActivity cancelled = start(ProvinceSelectActivity.class, intent);
        // A tap on the container outside the list cancels: RESULT_CANCELED and no result intent.
        click(cancelled.findViewById(R.id.container));
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
