/*
 * Checks the government batch tabs of the ear-mark list for town and city watchers: inbound
 * batches on tab 0 and outbound batches on tab 1. It also checks the RecordDetailsActivity that a
 * batch row opens. batches switches the pager and waits for rows. open taps a row, checks the
 * SHOW_TYPE extra, starts the details screen with the recorded intent and waits for its marks. The
 * details list pages its marks 32 at a time and loads the rest on load-more.
 */
package com.mz.djt.ui.material.earMark.gov;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.GovMarkBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.earMark.EarMarkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.column;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.intent;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.list;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.start;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tab;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MAT-11 inbound batches, MAT-12 outbound batches, MAT-13 one batch's marks (town and city watchers). */
@RunWith(RobolectricTestRunner.class)
public class GovMarkBatchTest {

    /**
     * batches selects the tab before reading it, so the fragment loads; it then waits until at
     * least one batch row is bound.
     */
    private static Fragment batches(EarMarkListActivity screen, int position) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(position);
        Fragment f = tab(screen, position);
        TestEnv.waitFor(() -> !column(list(f), R.id.tv_mark).isEmpty());
        return f;
    }

    /** Taps a batch and opens the details screen with the intent the list sent. */
    private static RecordDetailsActivity open(EarMarkListActivity screen, Fragment batches, int row, int showType) {
        tapRow(list(batches), row);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        // The show type is read with a default of 0, so a missing extra fails this check unless IN
        // or OUT equals 0.
        assertEquals(showType, sent.getIntExtra(RecordDetailsActivity.SHOW_TYPE, 0));
        RecordDetailsActivity details = start(RecordDetailsActivity.class, sent);
        // The details screen loads its marks asynchronously, so open returns only once some are
        // bound.
        TestEnv.waitFor(() -> !column(marks(details), R.id.mark).isEmpty());
        return details;
    }

    private static RecyclerView marks(RecordDetailsActivity details) {
        return details.findViewById(R.id.recycler_view);
    }

    private static String title(RecordDetailsActivity details) {
        return ((TextView) details.findViewById(R.id.base_title)).getText().toString();
    }

    @Test
    public void mat11_mat13_theTownsInboundBatchesAndTheMarksOfOne() {
        loginAs("town_watcher");
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        Fragment in = batches(screen, 0);
        // The town has two inbound batches in this order, and each range's suffix matches the
        // total column (00010 is 10, 00020 is 20).
        assertEquals(Arrays.asList("羊", "猪"), column(list(in), R.id.tv_type));
        assertEquals(Arrays.asList("342010200100001-00010", "142010200100001-00020"), column(list(in), R.id.tv_mark));
        assertEquals(Arrays.asList("10", "20"), column(list(in), R.id.tv_total));
        // The left column holds remaining marks: 7 of 10 and 15 of 20.
        assertEquals(Arrays.asList("7", "15"), column(list(in), R.id.tv_left));

        // Row 1 is the second batch, whose parcelled bean carries id 5.
        RecordDetailsActivity details = open(screen, in, 1, RecordDetailsActivity.IN);
        assertEquals(5L, ((GovMarkBean) details.getIntent().getParcelableExtra("bean")).getId());
        assertEquals("入库详情", title(details));
        assertEquals(20, column(marks(details), R.id.mark).size());
        // Worked case: 20 marks with 15 left means 5 are issued, so the first 5 statuses read
        // issued and the other 15 read not issued.
        assertEquals(Collections.nCopies(5, "已下发"), column(marks(details), R.id.status).subList(0, 5));
        assertEquals(Collections.nCopies(15, "未下发"), column(marks(details), R.id.status).subList(5, 20));
    }

    @Test
    public void mat12_mat13_outboundBatchesNameTheReceiverAndTheirMarksAreIssued() {
        loginAs("town_watcher");
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        Fragment out = batches(screen, 1);
        // On the outbound tab, the first tv_left found belongs to the header and shows the
        // receiver label; the data rows show the receiver in that view.
        assertEquals("单位", ((TextView) list(out).findViewById(R.id.tv_left)).getText().toString());
        assertEquals(Arrays.asList("胡德", "胡德"), column(list(out), R.id.tv_left));
        assertEquals(Arrays.asList("342010200100001-00003", "142010200100001-00005"), column(list(out), R.id.tv_mark));

        RecordDetailsActivity details = open(screen, out, 0, RecordDetailsActivity.OUT);
        assertEquals("出库详情", title(details));
        // An outbound batch of 3 marks has all 3 marked as issued.
        assertEquals(Collections.nCopies(3, "已下发"), column(marks(details), R.id.status));
    }

    @Test
    public void mat11_mat12_mat13_theCitysBatchesPageTheirMarksBy32() {
        loginAs("city_watcher");
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        Fragment out = batches(screen, 1);
        // For the city, the outbound receivers are the towns' region names.
        assertEquals(Arrays.asList("新村街道", "后湖街道"), column(list(out), R.id.tv_left));
        // Going back to tab 0 reuses batches, which selects it again and waits for its rows.
        Fragment in = batches(screen, 0);
        assertEquals(Arrays.asList("242010200100001-00010", "142010200100001-00040"), column(list(in), R.id.tv_mark));
        assertEquals(Arrays.asList("6", "20"), column(list(in), R.id.tv_left));

        RecordDetailsActivity details = open(screen, in, 1, RecordDetailsActivity.IN);
        // This batch holds 40 marks, so only the first page of 32 is shown at first.
        assertEquals(32, column(marks(details), R.id.mark).size());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) details.findViewById(R.id.refresh_control)).autoLoadmore();
        // Load-more fetches the remaining 8, taking the list to 40; the last mark is …040 and has
        // not been issued.
        TestEnv.waitFor(() -> column(marks(details), R.id.mark).size() == 40);
        assertEquals("142010200100040", column(marks(details), R.id.mark).get(39));
        assertEquals("未下发", column(marks(details), R.id.status).get(39));
    }
}
