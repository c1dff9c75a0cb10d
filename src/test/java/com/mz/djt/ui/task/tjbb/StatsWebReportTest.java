/*
 * Checks that each statistics report loads a web address built from the filter screen's result,
 * and that the page served at that address counts only the matching records in the server's store.
 * filter drives the report's right button, the ScreenActivity with its date dialog and optional
 * place chooser, then passes the screen's result back to the report, so url then reads the newly
 * loaded address. page fetches that address, and field and count read figures from the HTML by
 * element id. Each test reads a figure, inserts rows through add, and checks which inserts the
 * page counts.
 */
package com.mz.djt.ui.task.tjbb;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.analysis.ScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TJBB-1 … TJBB-6: the web reports load the address built from the statistics filter (YZDA-25), which the server answers. */
@RunWith(RobolectricTestRunner.class)
public class StatsWebReportTest {
    /**
     * The deprecated constructor takes the year minus 1900 and a zero-based month, so (119, 0, 1)
     * is local midnight on 2019-01-01, the same day filter picks; the expected startTime parameter
     * is this value.
     */
    @SuppressWarnings("deprecation")
    private static final long JAN_2019 = new java.util.Date(119, 0, 1).getTime();
    /**
     * One day (86400000 ms) after the start, so rows stamped with it fall inside the filtered
     * range.
     */
    private static final long IN_RANGE = JAN_2019 + 86400000L;
    private StubServer server;
    private long userId;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        // The id of the logged-in account; tests compare it with the userId query parameter of the
        // loaded address.
        userId = TestEnv.login("official_vet").get("id").getAsLong();
    }

    private static String url(Activity a) {
        // Robolectric records each loadUrl on the WebView, so this gives the address of the most
        // recent load, for example the reload after a filter result.
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The page the stand-in server gives for the address. */
    private static String page(String address) throws Exception {
        // Reads the whole response in 4096-byte chunks until read reports end of stream, then
        // decodes it as UTF-8; the try block closes the stream.
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The page's record count ("count") or total quantity ("total"). */
    private static String field(String page, String id) {
        // Captures the text between id="…"> and the next '<', so a page with id="count">3< gives
        // "3"; when there is no match, the assertion fails and prints the whole page.
        Matcher m = Pattern.compile("id=\"" + id + "\">([^<]*)<").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    private static int count(String address) throws Exception {
        // Fails with NumberFormatException if the count text is not an integer.
        return Integer.parseInt(field(page(address), "count"));
    }

    private void add(String coll, String json) {
        // The JSON must be an object, or getAsJsonObject throws.
        server.store().insert(coll, com.google.gson.JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Opens the report's filter, picks 2019-01-01 as the start, taps the pick row and chooses the
     * entry the chooser lists at index (or none when index &lt; 0), confirms, and hands the result back.
     */
    private ScreenActivity filter(Activity report, int type, int index) {
        report.findViewById(R.id.base_right_button).performClick();
        Intent sent = shadowOf(report).getNextStartedActivityForResult().intent;
        // The screen learns which report it filters from the type extra; 0 means the extra was
        // missing.
        assertEquals(type, sent.getIntExtra("type", 0));
        // The screen is built from the report's own request intent so that it sees that type.
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, sent).setup().get();
        screen.findViewById(R.id.ll_start_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker takes a zero-based month, so 0 is January, matching JAN_2019.
        date.updateDate(2019, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        if (index >= 0) {
            screen.findViewById(R.id.ll_select_place).performClick();
            // The chooser is started only after its entries load, so this polls with peek, which
            // leaves the intent in place for the get on the next line.
            TestEnv.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            // The chooser receives its entries as the BreedArea list; the chosen OptionItem comes
            // back under the key Q.
            OptionItem q = (OptionItem) ((List<?>) pick.getSerializableExtra("BreedArea")).get(index);
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Q", q));
            assertEquals(q.getName(), ((TextView) screen.findViewById(R.id.tv_select_place)).getText().toString());
        }
        screen.findViewById(R.id.base_right_button).performClick();
        // Forwards the screen's result to the report under the original request intent, which
        // makes the report load a new address.
        shadowOf(report).receiveResult(sent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private long firstId(String coll, String nameField, String name) {
        // Inserts a row only when the collection is empty, with fixed cityId and townId values,
        // then returns the id of the first listed row, whether it was inserted here or already
        // present.
        if (server.store().list(coll).isEmpty()) {
            add(coll, "{\"" + nameField + "\":\"" + name + "\",\"cityId\":420100000000,\"townId\":420102010000}");
        }
        return server.store().list(coll).get(0).get("id").getAsLong();
    }

    @Test
    public void tjbb2_breedStructureLoadsTheUsersChart() throws Exception {
        FeedStructureActivity chart = Robolectric.buildActivity(FeedStructureActivity.class).setup().get();
        assertTrue(url(chart).startsWith("http://stats.example:8002/chartbreed?userId="));
        // The count before the insert; the new breed report must raise it by exactly one.
        int before = count(url(chart));
        add("breedReports", "{\"farmId\":2,\"date\":\"2019-05-01\",\"inQuantity\":5,\"outQuantity\":0,\"deathQuantity\":0}");
        assertEquals(before + 1, count(url(chart)));
    }

    @Test
    public void tjbb1_butcherSourceFiltersByAnimal() throws Exception {
        ButcherSourceActivity chart = Robolectric.buildActivity(ButcherSourceActivity.class).setup().get();
        assertEquals("http://stats.example:8002/chartkill?userId=" + userId, url(chart));
        filter(chart, 5, 0); // 猪 (101)
        // After the endTime and animal parameters are removed, the address must be the base
        // address followed directly by startTime, so no other parameter may appear.
        assertEquals("http://stats.example:8002/chartkill?userId=" + userId + "&startTime=" + JAN_2019, url(chart).replaceAll("&endTime=\\d+", "").replace("&animalOneType=1&animalTwoType=101", ""));
        assertTrue(url(chart).contains("&animalOneType=1&animalTwoType=101"));
        int pigs = count(url(chart)); // the seeded slaughter reports of pigs
        assertTrue(pigs > 0);
        // each row: where the animals came from, the owner, and the quantity
        assertTrue(page(url(chart)).contains("<td>湖北省 武汉市 江汉区 前进街道 刘春生</td><td>3.0</td>"));
        // Of the three inserts only this one is counted: the next has animal type 102, and the
        // third is stamped exactly at endTime, read from the current address, which the range
        // excludes.
        add("butcherQuarantines", "{\"animalSecondType\":101,\"quantity\":3,\"createdAt\":" + IN_RANGE + "}");
        add("butcherQuarantines", "{\"animalSecondType\":102,\"quantity\":4,\"createdAt\":" + IN_RANGE + "}");
        // one stamped at the range's end (the next midnight) belongs to the next day
        add("butcherQuarantines", "{\"animalSecondType\":101,\"quantity\":5,\"createdAt\":" + url(chart).replaceAll(".*&endTime=(\\d+).*", "$1") + "}");
        assertEquals(pigs + 1, count(url(chart)));
    }

    @Test
    public void tjbb3_slaughterWhereaboutsFiltersByAnimal() throws Exception {
        SlaughterWhereaboutsActivity chart = Robolectric.buildActivity(SlaughterWhereaboutsActivity.class).setup().get();
        filter(chart, 5, 1); // 牛 (102)
        assertTrue(url(chart), url(chart).contains("&animalOneType=1&animalTwoType=102"));
        // the seeded cattle declaration: its destination and quantity
        String seeded = page(url(chart));
        assertEquals("1", field(seeded, "count"));
        assertEquals("1.0", field(seeded, "total"));
        assertTrue(seeded.contains("<td>湖北省 武汉市 江汉区</td><td>1.0</td>"));
        // The total becomes 7.0: the seeded 1.0 plus 6 from this cattle row; the type-101 row with
        // quantity 1 is left out.
        add("quarantines", "{\"animalSecondType\":102,\"applyQuantity\":6,\"createdAt\":" + IN_RANGE + "}");
        add("quarantines", "{\"animalSecondType\":101,\"applyQuantity\":1,\"createdAt\":" + IN_RANGE + "}");
        assertEquals("7.0", field(page(url(chart)), "total"));
    }

    @Test
    public void tjbb4_originDailyReportTakesTheDeclarationPoint() throws Exception {
        // Makes sure a declaration point exists, so choosing index 0 in filter gives the id that
        // the address is expected to end with.
        long point = firstId("declarePoints", "pointName", "后湖动物检疫申报点");
        QuarantineDailyFormActivity report = Robolectric.buildActivity(QuarantineDailyFormActivity.class).setup().get();
        filter(report, 1, 0);
        assertTrue(url(report), url(report).startsWith("http://stats.example:8002/datacheckpuduct?userId=" + userId + "&startTime=" + JAN_2019 + "&endTime="));
        assertTrue(url(report), url(report).endsWith("&declarePointId=" + point));
        String before = page(url(report));
        add("quarantines", "{\"declarePointId\":" + point + ",\"applyQuantity\":2,\"createdAt\":" + IN_RANGE + "}");
        // An id 100 above the chosen point, so it must not be counted: the count rises by 1 and
        // the total by 2, the quantity of the matching row only.
        add("quarantines", "{\"declarePointId\":" + (point + 100) + ",\"applyQuantity\":2,\"createdAt\":" + IN_RANGE + "}");
        String after = page(url(report));
        assertEquals(Integer.parseInt(field(before, "count")) + 1, Integer.parseInt(field(after, "count")));
        assertEquals(Double.parseDouble(field(before, "total")) + 2, Double.parseDouble(field(after, "total")), 0);
    }

    @Test
    public void tjbb4_noDeclarationPointsSaysSo() {
        // Deletes every declaration point, so the screen shows its placeholder prompt and tapping
        // the place row brings up the no-data toast.
        server.store().list("declarePoints").forEach(p -> server.store().delete("declarePoints", stubserver.Store.id(p)));
        QuarantineDailyFormActivity report = Robolectric.buildActivity(QuarantineDailyFormActivity.class).setup().get();
        report.findViewById(R.id.base_right_button).performClick();
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, shadowOf(report).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("请选择申报点", ((TextView) screen.findViewById(R.id.tv_screen_place)).getText().toString());
        screen.findViewById(R.id.ll_select_place).performClick();
        TestEnv.waitFor(() -> "暂无申报点数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tjbb5_slaughterDailyReportTakesTheSlaughterhouse() throws Exception {
        long butcher = firstId("butcherFactories", "name", "武汉肉联屠宰场");
        SlaughterDailyActivity report = Robolectric.buildActivity(SlaughterDailyActivity.class).setup().get();
        filter(report, 2, 0);
        assertTrue(url(report), url(report).endsWith("&declarePointId=" + butcher));
        int seeded = count(url(report)); // the seeded slaughter reports of that slaughterhouse
        assertTrue(seeded > 0);
        add("butcherQuarantines", "{\"factoryButcherId\":" + butcher + ",\"quantity\":5,\"createdAt\":" + IN_RANGE + "}");
        // Stamped one day before the start, so it falls outside the range; with the other
        // factory's row below, only the first insert is counted.
        add("butcherQuarantines", "{\"factoryButcherId\":" + butcher + ",\"quantity\":5,\"createdAt\":" + (JAN_2019 - 86400000L) + "}");
        add("butcherQuarantines", "{\"factoryButcherId\":" + (butcher + 100) + ",\"quantity\":5,\"createdAt\":" + IN_RANGE + "}");
        assertEquals(seeded + 1, count(url(report)));
    }

    @Test
    public void tjbb6_harmlessDailyReportCountsTheSlaughterhousesRecords() throws Exception {
        long butcher = firstId("butcherFactories", "name", "武汉肉联屠宰场");
        SlaughterHarmlessDailyActivity report = Robolectric.buildActivity(SlaughterHarmlessDailyActivity.class).setup().get();
        filter(report, 3, 0);
        // This report filters by the factoryButcherId parameter, while harmless records hold the
        // slaughterhouse in butcherId; one matching record raises the count by one.
        assertTrue(url(report), url(report).endsWith("&factoryButcherId=" + butcher));
        int before = count(url(report));
        add("harmlesses", "{\"butcherId\":" + butcher + ",\"quantity\":1,\"createdAt\":" + IN_RANGE + "}");
        assertEquals(before + 1, count(url(report)));
    }
}
