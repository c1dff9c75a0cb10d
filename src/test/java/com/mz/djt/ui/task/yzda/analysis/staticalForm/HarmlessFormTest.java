/*
 * Tests the slaughter harmless report screen against harmless records stored with a timestamp just
 * before now. One test pages 21 records to the end and follows the first row through the item
 * screen to the harmless record it links to. The other answers the filter with a factory that has
 * no records and expects the list to empty. setUp logs in as official_vet before each test.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessDetailsActivity;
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** YZDA-30, YZDA-31: the slaughter harmless report counts the server's harmless records of today. */
@RunWith(RobolectricTestRunner.class)
public class HarmlessFormTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("official_vet");
    }

    @Test
    public void yzda30_reportPagesToTheEndAndOpensAnItem() {
        // Set one millisecond before now, so the createdAt has already passed when the screen asks
        // for today's records.
        long now = System.currentTimeMillis() - 1;
        // 21 one-head records at factory 1, one more than the 20-row page.
        for (int i = 0; i < 21; i++) {
            server.store().insert("harmlesses", JsonParser.parseString("{\"reportType\":5,\"animalType\":101,\"unit\":1,\"quantity\":1,"
                    + "\"butcherId\":1,\"butcherFarmsName\":\"武汉肉联屠宰场\",\"createdAt\":" + now + "}").getAsJsonObject());
        }
        HarmlessFormActivity report = Robolectric.buildActivity(HarmlessFormActivity.class).setup().get();
        RecyclerView detail = report.findViewById(R.id.rlv_harmless_detail);
        TextView before = report.findViewById(R.id.tv_harmless_total_butcher);
        // Waits for both the first page and the butcher total, which arrive in separate replies.
        TestEnv.waitFor(() -> detail.getAdapter().getItemCount() == 20 && before.getText().length() > 0);
        TestEnv.waitForReplies(); // the screen's other replies (totals, counts) have come too
        // 21 × 1 head, printed as a float.
        assertEquals("21.0", before.getText().toString());
        // One total row for the single factory.
        assertEquals(1, ((RecyclerView) report.findViewById(R.id.rlv_harmless_total)).getAdapter().getItemCount());

        SmartRefreshLayout srl = report.findViewById(R.id.srl_harmless_detail);
        srl.autoLoadmore(0);
        TestEnv.waitFor(() -> detail.getAdapter().getItemCount() == 21 && !srl.isLoading());
        // at the last page load-more sends nothing, and the footer closes (C5)
        srl.autoLoadmore(0);
        TestEnv.waitFor(() -> !srl.isLoading());
        assertEquals(21, detail.getAdapter().getItemCount());

        // YZDA-31: a row opens the item; its pre-slaughter button opens that harmless record
        detail.measure(0, 0);
        detail.layout(0, 0, 1000, 4000);
        detail.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent item = shadowOf(report).getNextStartedActivity();
        // Kept so it can be compared with the id the item screen hands on.
        int id = item.getIntExtra("id", -1);
        HarmlessFormDetailActivity screen = Robolectric.buildActivity(HarmlessFormDetailActivity.class, item).setup().get();
        View butcher = screen.findViewById(R.id.btn_butcher);
        // The button appears once the record has loaded; for these type 5 records only the
        // pre-slaughter button shows, and btn_in stays gone.
        TestEnv.waitFor(() -> butcher.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_in).getVisibility());
        assertEquals("武汉肉联屠宰场", ((TextView) screen.findViewById(R.id.tv_harmless_detail_product_place)).getText().toString());
        butcher.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(HarmlessDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent's first extra, whatever its key, must hold the same id as a long.
        assertEquals(id, opened.getExtras().getLong(opened.getExtras().keySet().iterator().next()));
        // Following the item did not start another load on the report's list.
        assertFalse(srl.isLoading());
    }

    @Test
    public void yzda30_aFilterThatMatchesNothingEmptiesTheList() {
        server.store().insert("harmlesses", JsonParser.parseString("{\"reportType\":5,\"animalType\":101,\"unit\":1,\"quantity\":1,"
                + "\"butcherId\":1,\"butcherFarmsName\":\"武汉肉联屠宰场\",\"createdAt\":" + (System.currentTimeMillis() - 1) + "}").getAsJsonObject());
        HarmlessFormActivity report = Robolectric.buildActivity(HarmlessFormActivity.class).setup().get();
        RecyclerView detail = report.findViewById(R.id.rlv_harmless_detail);
        TestEnv.waitFor(() -> detail.getAdapter().getItemCount() == 1);
        TestEnv.waitForReplies();
        // the filter screen's answer: a range that holds the row, but a factory with no records
        report.findViewById(R.id.base_right_button).performClick();
        Intent sent = shadowOf(report).getNextStartedActivityForResult().intent;
        // The range runs from the seed's early from-date to a minute past now, so only factory id
        // 999 keeps the row out.
        shadowOf(report).receiveResult(sent, Activity.RESULT_OK, new Intent(sent).putExtra("fromDate", 1556668800000L)
                .putExtra("toDate", System.currentTimeMillis() + 60000)
                .putIntegerArrayListExtra("butcherFactoryIds", new ArrayList<>(Collections.singletonList(999))));
        SmartRefreshLayout srl = report.findViewById(R.id.srl_harmless_detail);
        // Waits for the refresh the filter started to finish, and then for late replies, before
        // checking that the list is empty.
        TestEnv.waitFor(() -> !srl.isRefreshing());
        TestEnv.waitForReplies();
        assertEquals(0, detail.getAdapter().getItemCount());
    }
}
