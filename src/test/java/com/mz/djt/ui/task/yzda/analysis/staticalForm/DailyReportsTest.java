/*
 * Drives the two daily report screens and their item screens against the stub server. The report
 * tests wait for the unfiltered first load and insert more records. They then answer the filter
 * screen with a date range and a single factory or declare point id, and check the totals, the
 * first page of 20 detail rows, paging to 21 and the intent the first row starts. The item tests
 * open seed record 4 by id, check the fields it shows, and check which screen its button opens.
 * The expected figures rest on setUp's login as official_vet and on the seed data's counts.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity;
import com.mz.djt.ui.task.tzjy.ButcherDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * YZDA-26 … 29: the slaughter-quarantine and origin-quarantine daily reports count the slaughter
 * reports and declarations the server holds; their items open the linked records.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReportsTest {
    /**
     * Set in setUp; add writes through its store, so the screen's queries see the inserted
     * records.
     */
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

    /**
     * Item count of the list's adapter, used for both the detail list and the total list.
     */
    private static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** The filter screen's answer, as ScreenActivity returns it: the launch intent plus the range and the picked ids. */
    private static void filter(Activity report, String idsKey, int id, long from) {
        report.findViewById(R.id.base_right_button).performClick();
        // The answer is a copy of the launch intent with a range ending a minute past now and a
        // one-element id list under idsKey (butcherFactoryIds or declareStationIds).
        Intent sent = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(sent, Activity.RESULT_OK, new Intent(sent).putExtra("fromDate", from)
                .putExtra("toDate", System.currentTimeMillis() + 60000)
                .putIntegerArrayListExtra(idsKey, new ArrayList<>(Collections.singletonList(id))));
    }

    /** Pages to the end (21 rows at 20 a page); at the last page load-more sends nothing and the footer closes. */
    private static void loadToEnd(Activity report, int srlId, int rlvId) {
        SmartRefreshLayout srl = report.findViewById(srlId);
        // With no delay, the first load-more fetches page 2 with the 21st row; the second finds no
        // further page and must stop loading without adding rows.
        srl.autoLoadmore(0);
        TestEnv.waitFor(() -> rows(report, rlvId) == 21 && !srl.isLoading());
        srl.autoLoadmore(0);
        TestEnv.waitFor(() -> !srl.isLoading());
        assertEquals(21, rows(report, rlvId));
    }

    private static Intent tapFirstRow(Activity report, int rlvId) {
        RecyclerView detail = report.findViewById(rlvId);
        // measure(0, 0) leaves both sides unspecified; the layout that follows binds the rows on
        // screen, so position 0 has a view holder to click.
        detail.measure(0, 0);
        detail.layout(0, 0, 1000, 4000);
        detail.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(report).getNextStartedActivity();
    }

    @Test
    public void yzda26_slaughterReportCountsWhatTheFactoryReported() {
        QuarantineWorkFormActivity report = Robolectric.buildActivity(QuarantineWorkFormActivity.class).setup().get();
        // The zero total from the first load comes before the inserts, so later totals can only
        // come from the filtered query.
        TestEnv.waitFor(() -> text(report, R.id.tv_quarantine_all_num).equals("0"));
        TestEnv.waitForReplies(); // the first load's other replies land before the filter's
        long now = System.currentTimeMillis();
        // 14 one-head reports at factory 1, each created a millisecond after the one before, so
        // the last one added is the newest.
        for (int i = 0; i < 14; i++) {
            add("butcherQuarantines", "{\"status\":5,\"owner\":\"李四\",\"quantity\":1,\"unit\":1,\"animalSecondType\":101,\"factoryButcherId\":1,"
                    + "\"beforeSlaughterQualifiedQuantity\":1,\"syncQualifiedQuantity\":1,\"createdAt\":" + (now + i) + "}");
        }
        // the seed's reports of May 2019 at factory 1 (7, 14 head; factory 2's one is filtered out) and the 14 added
        filter(report, "butcherFactoryIds", 1, 1556668800000L);
        // 28 = 14 seeded head + 14 added; the 20 rows are the first page of the 7 + 14 = 21
        // matching reports.
        TestEnv.waitFor(() -> rows(report, R.id.rlv_quarantine_detail) == 20 && text(report, R.id.tv_quarantine_all_num).equals("28"));
        TestEnv.waitForReplies(); // the screen's other replies (totals, counts) have come too
        assertEquals("17", text(report, R.id.tv_quarantine_all_butcher_qualify));
        assertEquals("1.0", text(report, R.id.tv_quarantine_all_synchronize_notQualify));
        // One total row for the single factory picked.
        assertEquals(1, rows(report, R.id.rlv_quarantine_total));
        loadToEnd(report, R.id.srl_quarantine_detail, R.id.rlv_quarantine_detail);
        Intent item = tapFirstRow(report, R.id.rlv_quarantine_detail);
        assertEquals(QuarantineWorkFormDetailActivity.class.getName(), item.getComponent().getClassName());
        // 22 = the seed's 8 slaughter reports (7 at factory 1, 1 at factory 2) + 14, so the id is
        // that of the last and newest added report, which heads the list.
        assertEquals(14 + 8, item.getIntExtra("id", -1));
    }

    @Test
    public void yzda27_slaughterItemShowsTheReportAndOpensIt() {
        // Opens seed report 4 directly, with the same int id extra the report list sends.
        QuarantineWorkFormDetailActivity item = Robolectric.buildActivity(QuarantineWorkFormDetailActivity.class,
                new Intent().putExtra("id", 4)).setup().get();
        // The fields are empty until the record's reply arrives, so the test waits for the owner
        // name.
        TestEnv.waitFor(() -> text(item, R.id.tv_quarantine_detail_owner).length() > 0);
        assertEquals("孙七", text(item, R.id.tv_quarantine_detail_owner));
        assertEquals("谌家矶街道谌家矶村", text(item, R.id.tv_quarantine_detail_source_detail));
        assertEquals("5", text(item, R.id.tv_quarantine_detail_qualify2));
        assertEquals("是", text(item, R.id.tv_quarantine_detail_adorn_sign));
        assertEquals("2", text(item, R.id.tv_quarantine_detail_qualify_synchronize));
        assertEquals("陈明", text(item, R.id.tv_quarantine_detail_veterinarian));
        item.findViewById(R.id.btn_quarantine_detail).performClick();
        Intent opened = shadowOf(item).getNextStartedActivity();
        assertEquals(ButcherDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The button hands the same record on as butcherId, this time as a long.
        assertEquals(4L, opened.getLongExtra("butcherId", 0));
    }

    @Test
    public void yzda28_originReportCountsTheDeclarations() {
        ProduceAreaFormActivity report = Robolectric.buildActivity(ProduceAreaFormActivity.class).setup().get();
        TestEnv.waitFor(() -> text(report, R.id.tv_produce_all_num).equals("0"));
        TestEnv.waitForReplies(); // the first load's other replies land before the filter's
        // seeded counts the declarations before the inserts, so the added ones can be found as
        // seeded + n.
        long now = System.currentTimeMillis(), seeded = server.store().list("quarantines").size();
        // 17 declarations of 2 head each; the first goes to point 2 and the filter drops it, which
        // leaves 16 at point 1.
        for (int i = 0; i < 17; i++) {
            add("quarantines", "{\"status\":1,\"owner\":\"刘春生\",\"applyQuantity\":2,\"unit\":1,\"animalSecondType\":101,\"declarePointId\":"
                    + (i == 0 ? 2 : 1) + ",\"createdAt\":" + (now + i) + "}");
        }
        // Checks the second added declaration (seeded + 2, at point 1): 1 of its 2 head qualified.
        add("quarantineChecks", "{\"reportId\":" + (seeded + 2) + ",\"qualifiedQuantity\":1}");
        // the seed's five declarations at point 1 (25 head, 10 qualified) and the 16 added there
        filter(report, "declareStationIds", 1, 1767225600000L);
        // 57 = 25 seeded head + 16 × 2; 5 + 16 = 21 rows, 20 of them on the first page.
        TestEnv.waitFor(() -> rows(report, R.id.rlv_produce_detail) == 20 && text(report, R.id.tv_produce_all_num).equals("57"));
        TestEnv.waitForReplies(); // the screen's other replies (totals, counts) have come too
        // 11 qualified = 10 seeded + 1 added; the 1 not qualified comes from the checked added
        // declaration.
        assertEquals("11", text(report, R.id.tv_produce_all_qualify));
        assertEquals("1", text(report, R.id.tv_produce_all_notQualify));
        assertEquals(1, rows(report, R.id.rlv_produce_total));
        loadToEnd(report, R.id.srl_produce_detail, R.id.rlv_produce_detail);
        Intent item = tapFirstRow(report, R.id.rlv_produce_detail);
        assertEquals(ProduceAreaFormDetailActivity.class.getName(), item.getComponent().getClassName());
        // seeded + 17 is the last added declaration, the newest, so it heads the list.
        assertEquals(seeded + 17, item.getIntExtra("id", -1));
    }

    @Test
    public void yzda29_originItemShowsTheDeclarationAndOpensIt() {
        // Opens seed declaration 4 directly, by the int id extra the report list sends.
        ProduceAreaFormDetailActivity item = Robolectric.buildActivity(ProduceAreaFormDetailActivity.class,
                new Intent().putExtra("id", 4)).setup().get();
        TestEnv.waitFor(() -> text(item, R.id.tv_produce_detail_owner).length() > 0);
        assertEquals("孙红梅", text(item, R.id.tv_produce_detail_owner));
        assertEquals("CD00000004", text(item, R.id.tv_produce_detail_applyNum));
        assertEquals("5", text(item, R.id.tv_produce_detail_qualify));
        assertEquals("武汉肉联屠宰场", text(item, R.id.tv_produce_detail_destination));
        assertEquals("杨光", text(item, R.id.tv_produce_detail_veterinarian));
        item.findViewById(R.id.btn_produce_detail).performClick();
        Intent opened = shadowOf(item).getNextStartedActivity();
        assertEquals(MVPQuarantineDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The declaration id is passed on as a long under the detail screen's own key.
        assertEquals(4L, opened.getLongExtra(MVPQuarantineDetailsActivity.QUARANTINE_ID, 0));
    }
}
