/*
 * Checks the loss-report tab of the ear-mark list and the loss-report form. lossTab switches the
 * pager to the loss tab, which is position 2 for the vet and the city and 3 for the town. It waits
 * until both the totals header and the rows are shown. lose files a report straight to the server
 * through call, so a test can add reports without the form. The tests cover totals, refresh and
 * load-more paging by 32, read-only details, region lists for watchers, a new report made through
 * the farm and mark pickers with the stock change it causes, and the server's refusal of a mark
 * not in stock.
 */
package com.mz.djt.ui.material.earMark.loss;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailMarkLossBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.earMark.EarMarkListActivity;
import com.mz.djt.ui.material.earMark.choose.RetailEarMarkSelectActivity;
import com.mz.djt.ui.task.shda.SelectRetailFarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.call;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.click;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.column;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.intent;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.list;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.start;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tab;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tapRow;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MAT-8 loss-report list, MAT-9 creating or viewing a loss report. */
@RunWith(RobolectricTestRunner.class)
public class EarMarkLossTest {

    /** 耳标管理 opened from the material menu, showing its 报损 tab. */
    private static EarMarkLossFragment lossTab(EarMarkListActivity screen, int position) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(position);
        EarMarkLossFragment loss = (EarMarkLossFragment) tab(screen, position);
        // The totals header and the rows can arrive at different times, so the test waits for
        // both; total gives "" while the header is missing.
        TestEnv.waitFor(() -> total(loss).length() > 0 && !column(list(loss), R.id.operator).isEmpty());
        return loss;
    }

    private static String total(EarMarkLossFragment loss) {
        TextView total = list(loss).findViewById(R.id.total);
        // The totals view sits in the list header, so it is null until the header is attached.
        return total == null ? "" : total.getText().toString();
    }

    private static String value(View row) {
        // A detail field row is a layout whose child 1 is the value text, after the label; value
        // relies on that child order.
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    private static void lose(String mark) {
        // This files a report for farm 1 that loses a single mark, sent as a URL-encoded JSON
        // array; call throws if the server reports failure.
        call("pampasCall=app.material.earmark.loss.create&farmsId=1&farmsName=" + TestEnv.enc("张大山")
                + "&lossType=" + TestEnv.enc("丢失") + "&earmarkType=1&earmarkNumberList=" + TestEnv.enc("[\"" + mark + "\"]"));
    }

    @Test
    public void mat8_theVetsReportsWithTotals_refreshLoadMore_andARowOpensTheReportReadOnly() {
        loginAs("village_vet");
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        EarMarkLossFragment loss = lossTab(screen, 2);
        assertEquals(Arrays.asList("张大山"), column(list(loss), R.id.operator));
        assertEquals(Arrays.asList("2019-05-06"), column(list(loss), R.id.date));
        // The header shows the report count and the mark count, both 1 for the one seeded report.
        assertEquals("总条数：1    耳标数：1", total(loss));

        // This adds 33 marks (…201 to …233) to stock so that each can then be reported lost,
        // giving 34 reports in all.
        call("pampasCall=app.material.earmark.group.create&earmarkNumberStart=142010200000201&earmarkNumberEnd=142010200000233&earmarkType=1");
        for (int n = 201; n <= 233; n++) lose("142010200000" + n);
        TestEnv.refresh(loss.mRefreshControl);
        // After a refresh the first page holds 32 rows, while the header already counts all 34
        // reports and 34 marks.
        TestEnv.waitFor(() -> column(list(loss), R.id.operator).size() == 32 && total(loss).equals("总条数：34    耳标数：34"));
        // Load-more appends the last 2 reports, taking the list to 34.
        loss.mRefreshControl.autoLoadmore();
        TestEnv.waitFor(() -> column(list(loss), R.id.operator).size() == 34);

        // The list puts newest first, so row 33 is the oldest, seeded report.
        tapRow(list(loss), 33);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The row passes its report to the details screen as a parcelable extra, whose number is
        // checked before the screen is built.
        RetailMarkLossBean bean = opened.getParcelableExtra("passMarkLossBean");
        assertEquals("BS201905060001", bean.getNumber());
        EarMarkLossDetailsActivity details = start(EarMarkLossDetailsActivity.class, opened);
        assertEquals("BS201905060001", value(details.findViewById(R.id.number)));
        assertEquals("张大山", value(details.findViewById(R.id.owner)));
        assertEquals("1", value(details.findViewById(R.id.mark)));
        assertEquals("丢失", details.type.getValue());
        // Opened with a report, the form is read-only: it has no submit button, and tapping the
        // owner starts nothing.
        assertEquals(View.GONE, details.findViewById(R.id.submit_button).getVisibility());
        click(details, R.id.owner);
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        // The mark field still opens the picker, but with markSelectable false, so it only shows
        // the report's mark …009.
        click(details, R.id.mark);
        Intent marks = shadowOf(details).getNextStartedActivity();
        assertFalse(marks.getBooleanExtra("markSelectable", true));
        RetailEarMarkSelectActivity shown = start(RetailEarMarkSelectActivity.class, marks);
        assertEquals(Arrays.asList("142010200000009"), column((RecyclerView) shown.findViewById(R.id.mark_list), R.id.item_ear_number));
    }

    @Test
    public void mat8_watchersSeeTheReportsOfTheirRegion() {
        loginAs("town_watcher");
        // For the town watcher the loss tab is at position 3; for the city watcher it is at
        // position 2.
        EarMarkLossFragment town = lossTab(start(EarMarkListActivity.class, intent(EarMarkListActivity.class)), 3);
        assertEquals(Arrays.asList("后湖街道"), column(list(town), R.id.region));
        assertEquals("总条数：1    耳标数：1", total(town));
        // For watchers the region column is visible, and the list holds the reports of their own
        // region.
        assertEquals(View.VISIBLE, list(town).findViewById(R.id.region).getVisibility());

        // Logging in again in the same test switches the user, and loginAs reloads that watcher's
        // region.
        loginAs("city_watcher");
        EarMarkLossFragment city = lossTab(start(EarMarkListActivity.class, intent(EarMarkListActivity.class)), 2);
        assertEquals(Arrays.asList("新村街道", "后湖街道"), column(list(city), R.id.region));
        assertEquals("总条数：2    耳标数：2", total(city));
    }

    @Test
    public void mat9_aNewReportIsHeldByTheServer_listed_andItsMarksLeaveTheStock() {
        loginAs("village_vet");
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        EarMarkLossFragment loss = lossTab(screen, 2);
        // The plus button on the loss tab opens an empty report form.
        click(screen, R.id.base_right_button);
        Intent plus = shadowOf(screen).getNextStartedActivity();
        assertEquals(EarMarkLossDetailsActivity.class.getName(), plus.getComponent().getClassName());
        EarMarkLossDetailsActivity form = start(EarMarkLossDetailsActivity.class, plus);

        click(form, R.id.submit_button);
        // With nothing chosen, the owner check comes first; the expected toast keeps its leading
        // space.
        assertEquals(" 请选择散户", toast());

        click(form, R.id.owner);
        // The owner field starts the farm picker for a result with forChoose set, and the test
        // feeds a chosen farm straight back.
        ShadowActivity.IntentForResult farmPick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectRetailFarmActivity.class.getName(), farmPick.intent.getComponent().getClassName());
        assertTrue(farmPick.intent.getBooleanExtra("forChoose", false));
        RetailsFarmListItemBean farm = new RetailsFarmListItemBean();
        farm.setFarmsId(3);
        farm.setFarmsName("王小河");
        shadowOf(form).receiveResult(farmPick.intent, Activity.RESULT_OK, new Intent().putExtra("farm", farm));
        assertEquals("王小河", value(form.findViewById(R.id.owner)));
        click(form, R.id.submit_button);
        // Once an owner is set, the next refusal is about missing marks, which shows the order of
        // the checks.
        assertEquals(" 请选择耳标", toast());

        click(form, R.id.mark);
        ShadowActivity.IntentForResult markPick = shadowOf(form).getNextStartedActivityForResult();
        // The mark picker is started with request 777; the test runs it for real from that intent.
        assertEquals(777, markPick.requestCode);
        RetailEarMarkSelectActivity picker = start(RetailEarMarkSelectActivity.class, markPick.intent);
        TestEnv.waitFor(() -> column((RecyclerView) picker.findViewById(R.id.mark_list), R.id.item_ear_number).size() == 3);
        // This ticks the first and third of the three stock marks, …001 and …003.
        tapRow(picker.findViewById(R.id.mark_list), 0);
        tapRow(picker.findViewById(R.id.mark_list), 2);
        click(picker, R.id.base_right_button);
        // The picker's own result intent goes back to the form, which then shows a mark count of
        // 2.
        shadowOf(form).receiveResult(markPick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("2", value(form.findViewById(R.id.mark)));
        ((EditText) ((ViewGroup) form.findViewById(R.id.type)).getChildAt(1)).setText("损坏");

        // Submitting sends the report; the form finishes once the server accepts it, and the loss
        // list then shows the new report above the seeded one.
        click(form, R.id.submit_button);
        TestEnv.waitFor(form::isFinishing);
        TestEnv.waitFor(() -> column(list(loss), R.id.operator).equals(Arrays.asList("王小河", "张大山")));
        assertEquals("2", column(list(loss), R.id.quantity).get(0));
        String held = call("pampasCall=app.material.earmark.loss.paging&pageNum=1&pageSize=32&earmarkType=1").toString();
        // The server stores the mark list as an escaped JSON string inside the report, together
        // with the typed loss type.
        assertTrue(held.contains("损坏") && held.contains("[\\\"142010200000001\\\",\\\"142010200000003\\\"]"));
        // Worked case: 3 marks were in stock and 2 were reported lost, which leaves 1 unused.
        assertEquals(1, call("pampasCall=app.material.earmark.store.total&earmarkType=1").get("unuse").getAsInt());
    }

    @Test
    public void mat9_marksNoLongerInStockAreRefusedWithTheServersMessage() {
        loginAs("village_vet");
        // The form is started on its own with no report extra, so it is in create mode.
        EarMarkLossDetailsActivity form = start(EarMarkLossDetailsActivity.class, intent(EarMarkLossDetailsActivity.class));
        RetailsFarmListItemBean farm = new RetailsFarmListItemBean();
        farm.setFarmsId(1);
        farm.setFarmsName("张大山");
        click(form, R.id.owner);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("farm", farm));
        click(form, R.id.mark);
        // …009 is not in the vet's stock (…001 to …003), so the server refuses the report.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedMarks", new java.util.ArrayList<>(Arrays.asList("142010200000009"))));
        click(form, R.id.submit_button);
        // The reply arrives asynchronously, so the test polls until the server's message appears
        // as a toast, and the form stays open.
        TestEnv.waitFor(() -> "(1)耳标不在库存中：142010200000009".equals(toast()));
        assertFalse(form.isFinishing());
    }
}
