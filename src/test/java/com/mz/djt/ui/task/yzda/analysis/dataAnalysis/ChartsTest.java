/*
 * Checks the four native chart screens against records added to the stub server's store on top of
 * its seed data. Each test builds a chart activity with Robolectric and waits for its first load.
 * It then inserts records and answers the filter screen through the activity's shadow, as if that
 * screen had returned a breed and a date range. Finally it reads the totals from text views and
 * the entries from the chart data. setUp has to run first, because it starts the server, connects
 * the network client and logs in as official_vet.
 */
package com.mz.djt.ui.task.yzda.analysis.dataAnalysis;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.gson.JsonParser;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.StatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** YZDA-32 … YZDA-35: the native charts count what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    /**
     * Set in setUp before every test; add writes through its store, so the screen's later queries
     * see the inserted records.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("official_vet");
    }

    /**
     * Parses the JSON literal and stores it as a new record of the collection, with the id the
     * store gives it.
     */
    private void add(String coll, String json) {
        server.store().insert(coll, JsonParser.parseString(json).getAsJsonObject());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Turns the pie's single data set into a label-to-value map; a repeated label keeps only its
     * last value, so tests compare per label, for example 武汉肉联屠宰场 to 26.
     */
    private static Map<String, Float> slices(PieChart pie) {
        Map<String, Float> out = new HashMap<>();
        IPieDataSet set = pie.getData().getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            out.put(e.getLabel(), e.getValue());
        }
        return out;
    }

    /** Answers the chart's filter (ScreenActivity type 5) with a breed and the range from..now. */
    private static void filter(Activity chart, int breedId, long from) {
        chart.findViewById(R.id.base_right_button).performClick();
        // The title bar's right button starts the filter for a result; that intent is checked for
        // filter type 5 and answered with a copy of itself plus breedId and a range ending a
        // minute past now, so records created during the test fall inside it.
        Intent sent = shadowOf(chart).getNextStartedActivityForResult().intent;
        assertEquals(5, sent.getIntExtra("type", 0));
        shadowOf(chart).receiveResult(sent, Activity.RESULT_OK, new Intent(sent).putExtra("breedId", breedId)
                .putExtra("fromDate", from).putExtra("toDate", System.currentTimeMillis() + 60000));
    }

    /**
     * Y value of entry i in the first bar data set; in the admission and declaration charts, index
     * 0 is the native count and index 1 the outside count.
     */
    private static float bar(BarChart bar, int i) {
        return bar.getData().getDataSetByIndex(0).getEntryForIndex(i).getY();
    }

    @Test
    public void yzda32_butcherSourcesCountTheAdmissions() {
        ButcherSourceChartActivity chart = Robolectric.buildActivity(ButcherSourceChartActivity.class).setup().get();
        // The unfiltered first load must have written its zero total first, so the later 34 can
        // only come from the filtered query.
        TestEnv.waitFor(() -> text(chart, R.id.tv_butcher_declare).equals("0"));
        TestEnv.waitForReplies(); // the first load's other replies land before the filter's
        long now = System.currentTimeMillis();
        // A pig admission of 4 head, 3 qualified and 1 not, counted below as coming from outside;
        // the second record is a cow (102), which the pig filter has to drop.
        add("admissionInspections", "{\"certLocal\":1,\"factoryButcherName\":\"宜昌屠宰场\",\"animalSecondType\":101,\"quantity\":4,"
                + "\"qualifiedQuantity\":3,\"unqualifiedQuantity\":1,\"createdAt\":" + now + "}");
        add("admissionInspections", "{\"certLocal\":2,\"factoryButcherName\":\"武汉肉联屠宰场\",\"animalSecondType\":102,\"quantity\":9,"
                + "\"qualifiedQuantity\":9,\"unqualifiedQuantity\":0,\"createdAt\":" + now + "}");
        // pigs since May 2019: the seed's six admissions (30 head, 29 qualified, all from the province) and the one added
        filter(chart, 101, 1556668800000L);
        // 34 = 30 seeded head + 4 added; the outside count of 3 equals the added record's
        // qualified head.
        TestEnv.waitFor(() -> text(chart, R.id.tv_butcher_declare).equals("34") && text(chart, R.id.tv_butcher_outside_in).equals("3"));
        TestEnv.waitForReplies(); // the screen's other replies (totals, counts) have come too
        // 32 qualified = 29 seeded + 3 added; 2 not qualified = the seed's 30 - 29 = 1, plus the
        // added record's 1.
        assertEquals("32", text(chart, R.id.tv_butcher_qualify));
        assertEquals("2", text(chart, R.id.tv_butcher_not_qualify));
        assertEquals("29", text(chart, R.id.tv_butcher_native_in));
        BarChart bar = chart.findViewById(R.id.butcher_bar);
        // The bars split the 32 qualified head by origin: 29 native and 3 outside.
        assertEquals(Arrays.asList(29f, 3f), Arrays.asList(bar(bar, 0), bar(bar, 1)));
        PieChart pie = chart.findViewById(R.id.butcher_pie);
        // The pie fills separately from the text totals, so the test waits for its data.
        TestEnv.waitFor(() -> pie.getData() != null);
        // The slaughterhouse slices also add up to 32: 宜昌屠宰场 gets 6, the added 3 plus 3 from the
        // seed.
        assertEquals(26f, slices(pie).get("武汉肉联屠宰场"), 0f);
        assertEquals(6f, slices(pie).get("宜昌屠宰场"), 0f);
    }

    @Test
    public void yzda34_directionsCountTheCheckedDeclarations() {
        CropDirectionChartActivity chart = Robolectric.buildActivity(CropDirectionChartActivity.class).setup().get();
        // The zero total from the first load comes before the inserts, for the same reason as in
        // the admission test.
        TestEnv.waitFor(() -> text(chart, R.id.tv_crop_declare).equals("0"));
        TestEnv.waitForReplies(); // the first load's other replies land before the filter's
        // seeded is the number of declarations before the inserts; the checks below find the added
        // declarations as reportId seeded + 1 and seeded + 2, which assumes the store numbers new
        // records right after the existing ones.
        long now = System.currentTimeMillis(), seeded = server.store().list("quarantines").size();
        // A pig declaration of 3 head with an empty slaughterhouse name, whose check qualifies 2;
        // the cow declaration after it (102, 7 of 7 qualified) is dropped by the filter.
        add("quarantines", "{\"status\":4,\"certLocal\":2,\"factoryButcherName\":\"\",\"declarePointName\":\"谌家矶动物检疫申报点\","
                + "\"animalSecondType\":101,\"applyQuantity\":3,\"createdAt\":" + now + "}");
        add("quarantineChecks", "{\"reportId\":" + (seeded + 1) + ",\"qualifiedQuantity\":2}");
        add("quarantines", "{\"status\":4,\"certLocal\":3,\"factoryButcherName\":\"宜昌屠宰场\",\"declarePointName\":\"谌家矶动物检疫申报点\","
                + "\"animalSecondType\":102,\"applyQuantity\":7,\"createdAt\":" + now + "}");
        add("quarantineChecks", "{\"reportId\":" + (seeded + 2) + ",\"qualifiedQuantity\":7}");
        // pigs since 2026-01-01: the seed's five declarations (25 head, two checked with 5 qualified each, to the
        // local slaughterhouse) and the one added, sold elsewhere
        filter(chart, 101, 1767225600000L);
        // 28 = 25 seeded head + 3 added; the market-outside count of 2 is the added declaration's
        // qualified head, because it names no slaughterhouse.
        TestEnv.waitFor(() -> text(chart, R.id.tv_crop_declare).equals("28") && text(chart, R.id.tv_crop_market_outside).equals("2"));
        TestEnv.waitForReplies(); // the screen's other replies (totals, counts) have come too
        // 12 qualified = 5 + 5 from the two checked seed declarations + 2 added; 1 not qualified =
        // the added declaration's 3 - 2.
        assertEquals("12", text(chart, R.id.tv_crop_qualify));
        assertEquals("1", text(chart, R.id.tv_crop_not_qualify));
        assertEquals("10", text(chart, R.id.tv_crop_native_butcher));
        BarChart bar = chart.findViewById(R.id.crop_bar);
        // 10 head go to the local slaughterhouse and 2 elsewhere.
        assertEquals(Arrays.asList(10f, 2f), Arrays.asList(bar(bar, 0), bar(bar, 1)));
        PieChart out = chart.findViewById(R.id.crop_pie), source = chart.findViewById(R.id.crop_source_pie);
        // The source pie can fill after the destination pie, so the test also waits until it has
        // both declare points.
        TestEnv.waitFor(() -> out.getData() != null && source.getData() != null
                && source.getData().getDataSet().getEntryCount() == 2);
        // Only the seed's destination appears, because the added declaration's empty name gives no
        // slice.
        assertEquals(Collections.singletonMap("武汉肉联屠宰场", 10f), slices(out));
        // Source slices: the seed's declare point has 10 and the added declaration's point has 2.
        assertEquals(10f, slices(source).get("后湖动物检疫申报点"), 0f);
        assertEquals(2f, slices(source).get("谌家矶动物检疫申报点"), 0f);
    }

    @Test
    public void yzda33_harmlessSharesFollowTheFilter() {
        // Three records of today: report type 1 pigs (4), type 2 foreign pigs (3, isLocal false)
        // and type 2 cows (9).
        long now = System.currentTimeMillis();
        add("harmlesses", "{\"reportType\":1,\"animalType\":101,\"quantity\":4,\"createdAt\":" + now + "}");
        add("harmlesses", "{\"reportType\":2,\"isLocal\":false,\"animalType\":101,\"quantity\":3,\"createdAt\":" + now + "}");
        add("harmlesses", "{\"reportType\":2,\"animalType\":102,\"quantity\":9,\"createdAt\":" + now + "}");
        // opened from 统计分析 (module 8), its last row
        StatisticsActivity menu = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // The menu is laid out tall enough for every row to bind, so child 6, the seventh and last
        // row, exists to click.
        RecyclerView rows = menu.findViewById(R.id.rv_taskfragment);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 20000);
        rows.getChildAt(6).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(HarmlessDealChartActivity.class.getName(), opened.getComponent().getClassName());
        HarmlessDealChartActivity chart = Robolectric.buildActivity(HarmlessDealChartActivity.class, opened).setup().get();
        LineChart line = chart.findViewById(R.id.harmless_line);
        // The line chart loads with the screen's default range, before any filter is set.
        TestEnv.waitFor(() -> line.getData() != null);
        // the foreign (外地) series, its last point today
        assertEquals(3f, line.getData().getDataSetByIndex(1).getEntryForIndex(6).getY(), 0f);

        chart.findViewById(R.id.base_right_button).performClick();
        Intent sent = shadowOf(chart).getNextStartedActivityForResult().intent;
        assertEquals(5, sent.getIntExtra("type", 0));
        // Unlike filter(), this answer is a bare intent with a range of one day on either side of
        // now.
        shadowOf(chart).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("breedId", 101)
                .putExtra("fromDate", now - 86400000L).putExtra("toDate", now + 86400000L));
        PieChart pie = chart.findViewById(R.id.harmless_pie);
        // Waiting for two slices makes sure the pie shows the pig-filtered data and not an earlier
        // state.
        TestEnv.waitFor(() -> pie.getData() != null && pie.getData().getDataSet().getEntryCount() == 2);
        // the entrance slice carries its own quantity, not the report type's (C1)
        assertEquals(4f, slices(pie).get("产地检疫"), 0f);
        assertEquals(3f, slices(pie).get("外地入场"), 0f);
        // The text totals are printed as floats, 4.0 and 3.0.
        assertEquals("4.0", text(chart, R.id.tv_harmless_quarantine_place));
        assertEquals("3.0", text(chart, R.id.tv_harmless_outside_in));

        // then 牛: only its own count, the pig's are cleared
        chart.findViewById(R.id.base_right_button).performClick();
        shadowOf(chart).receiveResult(shadowOf(chart).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("breedId", 102).putExtra("fromDate", now - 86400000L).putExtra("toDate", now + 86400000L));
        // When the cow filter arrives the cow total becomes 9.0; the pig totals must fall back to
        // 0, printed without a decimal, rather than keep 4.0 and 3.0.
        TestEnv.waitFor(() -> "9.0".equals(text(chart, R.id.tv_harmless_native_in)));
        assertEquals("0", text(chart, R.id.tv_harmless_quarantine_place));
        assertEquals("0", text(chart, R.id.tv_harmless_outside_in));
    }

    @Test
    public void yzda35_breedStructureDrawsPieBarAndLine() {
        // Adds 5 head entering cow farm 2, which raises its seeded 200 to 205.
        add("breedReports", "{\"farmId\":2,\"date\":\"2019-05-01\",\"inQuantity\":5,\"outQuantity\":0,\"deathQuantity\":0}");
        BreedChartActivity chart = Robolectric.buildActivity(BreedChartActivity.class).setup().get();
        BarChart bar = chart.findViewById(R.id.bread_bar);
        LineChart line = chart.findViewById(R.id.bread_line);
        TestEnv.waitFor(() -> bar.getData() != null && line.getData() != null);
        // seed: pig farm 1 holds 120-1-80-2+50-30 = 57; cow farm 2 holds 200, plus the 5 added
        assertEquals("57", text(chart, R.id.tv_pig_num));
        assertEquals("205", text(chart, R.id.tv_cow_num));
        assertEquals(57f, slices(chart.findViewById(R.id.bread_pie)).get("猪"), 0f);
        // the bar chart is drawn with one bar per kind (C7)
        assertEquals(4, bar.getData().getDataSetByIndex(0).getEntryCount());
        // Entry 2 of the bars and data set 2 of the lines both carry the cow count.
        assertEquals(205f, bar.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0f);
        assertEquals(4, line.getData().getDataSetCount());
        // Entry 6 is the seventh and last point of the cow line, where it reaches 205.
        assertEquals(205f, line.getData().getDataSetByIndex(2).getEntryForIndex(6).getY(), 0f);
    }
}
