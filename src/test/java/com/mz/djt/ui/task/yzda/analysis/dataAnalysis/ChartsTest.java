package com.mz.djt.ui.task.yzda.analysis.dataAnalysis;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.gson.JsonParser;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** YZDA-33 and YZDA-35: the native charts count what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("official_vet");
    }

    private void add(String coll, String json) {
        server.store().insert(coll, JsonParser.parseString(json).getAsJsonObject());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Map<String, Float> slices(PieChart pie) {
        Map<String, Float> out = new HashMap<>();
        IPieDataSet set = pie.getData().getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            out.put(e.getLabel(), e.getValue());
        }
        return out;
    }

    @Test
    public void yzda33_harmlessSharesFollowTheFilter() {
        long now = System.currentTimeMillis();
        add("harmlesses", "{\"reportType\":1,\"animalType\":101,\"quantity\":4,\"createdAt\":" + now + "}");
        add("harmlesses", "{\"reportType\":2,\"isLocal\":false,\"animalType\":101,\"quantity\":3,\"createdAt\":" + now + "}");
        add("harmlesses", "{\"reportType\":2,\"animalType\":102,\"quantity\":9,\"createdAt\":" + now + "}");
        HarmlessDealChartActivity chart = Robolectric.buildActivity(HarmlessDealChartActivity.class).setup().get();
        LineChart line = chart.findViewById(R.id.harmless_line);
        TestEnv.waitFor(() -> line.getData() != null);
        // the foreign (外地) series, its last point today
        assertEquals(3f, line.getData().getDataSetByIndex(1).getEntryForIndex(6).getY(), 0f);

        chart.findViewById(R.id.base_right_button).performClick();
        Intent sent = shadowOf(chart).getNextStartedActivityForResult().intent;
        assertEquals(5, sent.getIntExtra("type", 0));
        shadowOf(chart).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("breedId", 101)
                .putExtra("fromDate", now - 86400000L).putExtra("toDate", now + 86400000L));
        PieChart pie = chart.findViewById(R.id.harmless_pie);
        TestEnv.waitFor(() -> pie.getData() != null && pie.getData().getDataSet().getEntryCount() == 2);
        // the entrance slice carries its own quantity, not the report type's (C1)
        assertEquals(4f, slices(pie).get("产地检疫"), 0f);
        assertEquals(3f, slices(pie).get("外地入场"), 0f);
        assertEquals("4.0", text(chart, R.id.tv_harmless_quarantine_place));
        assertEquals("3.0", text(chart, R.id.tv_harmless_outside_in));
    }

    @Test
    public void yzda35_breedStructureDrawsPieBarAndLine() {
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
        assertEquals(205f, bar.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0f);
        assertEquals(4, line.getData().getDataSetCount());
        assertEquals(205f, line.getData().getDataSetByIndex(2).getEntryForIndex(6).getY(), 0f);
    }
}
