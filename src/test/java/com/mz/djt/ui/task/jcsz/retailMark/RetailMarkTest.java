/*
 * Exercises the retail ear-mark manager, its four tabs, the marks screen and the mark-entry form
 * under Robolectric. Each test logs in as village_vet unless it logs in again, and it clears the
 * application's breed-manager bean first. Every tab loads through the stub server asynchronously,
 * so reads go through rows(), which waits for a column to reach a minimum size. form() types a run
 * into the entry form and can answer the farm picker with a prepared farm bean instead of running
 * it. Records created through call() or through the form are then looked for in the manager's tabs
 * or read back by direct server calls.
 */
package com.mz.djt.ui.task.jcsz.retailMark;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.HubKit;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.task.jcsz.mark.MarksShowActivity;
import com.mz.djt.ui.task.shda.SelectRetailFarmActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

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

/** JCSZ-1..4: the retail-farm ear-mark manager, its batch and status tabs, and mark entry. */
@RunWith(RobolectricTestRunner.class)
public class RetailMarkTest {

    @Before
    public void setUp() {
        loginAs("village_vet");
        ImApplication.setBreedManagerBean(null); // as the main screen does for a vet
    }

    /** As 工作任务 (module 10) and 基础设置 → 耳标管理 start the manager: no extras. */
    private static RetailMarkManagerActivity manager() {
        return start(RetailMarkManagerActivity.class, intent(RetailMarkManagerActivity.class));
    }

    /**
     * Waits until the tab's list shows at least atLeast entries in column id, then reads the
     * column again. The result may be longer than atLeast, so callers that need an exact size
     * assert it themselves.
     */
    private static List<String> rows(Fragment tab, int id, int atLeast) {
        TestEnv.waitFor(() -> column(list(tab), id).size() >= atLeast);
        return column(list(tab), id);
    }

    /** The form as the manager's "+" starts it, with a run typed in and the farm picked. */
    private static RetailMarkInputActivity form(String body, String quantity, boolean pickFarm) {
        // Typing the body and quantity regenerates the form's mark list. For example, body
        // 42010299 with quantity 3 lists 42010299, 42010300 and 42010301.
        RetailMarkInputActivity screen = start(RetailMarkInputActivity.class, intent(RetailMarkInputActivity.class));
        ((EditText) screen.findViewById(R.id.mark_body)).setText(body);
        ((EditText) screen.findViewById(R.id.quantity_editor)).setText(quantity);
        if (pickFarm) {
            // Tapping the farm field must start SelectRetailFarmActivity in choose mode. The
            // picker is never run: the form is answered with RESULT_OK and a "farm" extra holding
            // farm id 1.
            click(screen, R.id.farm_name);
            ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(SelectRetailFarmActivity.class.getName(), picker.intent.getComponent().getClassName());
            assertTrue(picker.intent.getBooleanExtra("forChoose", false));
            RetailsFarmListItemBean farm = new RetailsFarmListItemBean();
            farm.setFarmsId(1);
            farm.setFarmsName("张大山养殖户");
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("farm", farm));
        }
        return screen;
    }

    @Test
    public void jcsz1_fourTabs_batchesFromTheSeed_searchReloadsAndPlusOpensEntry() {
        RetailMarkManagerActivity screen = manager();
        ViewPager pager = screen.findViewById(R.id.pager);
        // Titles are read from the pager adapter in order. Later tests use index 1 as the stock
        // tab and index 2 as the worn tab.
        assertEquals(Arrays.asList("全部", "库存", "已佩标", "已出库"), Arrays.asList(
                pager.getAdapter().getPageTitle(0).toString(), pager.getAdapter().getPageTitle(1).toString(),
                pager.getAdapter().getPageTitle(2).toString(), pager.getAdapter().getPageTitle(3).toString()));
        // In the batch tab the quantity column holds each batch's first mark number, not a count,
        // so the two seeded batches show as mark numbers.
        assertEquals(Arrays.asList("242010212340001", "142010212340001"), rows(tab(screen, 0), R.id.quantity, 2));
        ((EditText) screen.findViewById(R.id.filter)).setText("张");
        // The search reloads the all tab, and the filter text leaves one of the two batches.
        click(screen, R.id.search_button);
        TestEnv.waitFor(() -> column(list(tab(screen, 0)), R.id.quantity).size() == 1);
        assertEquals(Arrays.asList("142010212340001"), column(list(tab(screen, 0)), R.id.quantity));
        // base_right_button is the "+" that opens the entry form; only the class of the started
        // intent is checked.
        click(screen, R.id.base_right_button);
        assertEquals(RetailMarkInputActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jcsz2_aBatchShowsTheDayHeaderAndRemainder_aTapShowsItsMarks() {
        RetailMarkManagerActivity screen = manager();
        Fragment batches = tab(screen, 0);
        // The remainder column reads 0 and 1 for the two seeded batches, in list order.
        assertEquals(Arrays.asList("0", "1"), rows(batches, R.id.remainder, 2));
        // Tapping the second batch starts MarksShowActivity. Starting it from that intent makes it
        // load that batch's two marks.
        tapRow(list(batches), 1);
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarksShowActivity.class.getName(), shown.getComponent().getClassName());
        MarksShowActivity marks = start(MarksShowActivity.class, shown);
        RecyclerView rows = marks.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> column(rows, R.id.mark_number).size() == 2);
        assertEquals(Arrays.asList("142010212340001", "142010212340002"), column(rows, R.id.mark_number));
    }

    @Test
    public void jcsz3_eachStatusTabListsItsMarks_andLoadMoreAddsTheNextPage() {
        // Seeds twenty consecutive marks for farm 1. Together with the one mark already in stock
        // that makes 21: sixteen on the first page and five after load-more.
        call("pampasCall=app.biz.EarMarks.batch.list.create&farmsId=1&earMarkList="
                + TestEnv.enc("[" + String.join(",", run(142010200000101L, 20)) + "]"));
        RetailMarkManagerActivity screen = manager();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // Each status tab is selected on the pager before its fragment's list is read.
        Fragment stock = tab(screen, 1);
        assertEquals(16, rows(stock, R.id.mark_number, 16).size());
        ((SmartRefreshLayout) stock.getView().findViewById(R.id.refresh_control)).autoLoadmore();
        // The wait is for at least 21 rows, and the assert then demands exactly 21. The first row
        // is the first seeded mark of this run.
        List<String> all = rows(stock, R.id.mark_number, 21);
        assertEquals(21, all.size());
        assertEquals("142010200000101", all.get(0));
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        // For the vet, the worn and out-of-stock tabs each show one seeded entry.
        assertEquals(Arrays.asList("142010212340002"), rows(tab(screen, 2), R.id.mark_number, 1));
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(3);
        assertEquals(Arrays.asList("李二牛养殖户"), rows(tab(screen, 3), R.id.farm_name, 1));
    }

    @Test
    public void jcsz3_aSearchKeepsTheMarksOfTheNamedFarm() {
        // Adds a stock mark for farm 2, so the stock tab holds rows of two farms before the search
        // narrows them to one.
        call("pampasCall=app.biz.EarMarks.batch.list.create&farmsId=2&earMarkList=" + TestEnv.enc("[\"242010200000101\"]"));
        RetailMarkManagerActivity screen = manager();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        Fragment stock = tab(screen, 1);
        assertEquals(2, rows(stock, R.id.farm_name, 2).size());
        ((EditText) screen.findViewById(R.id.filter)).setText("李二牛");
        click(screen, R.id.search_button);
        TestEnv.waitFor(() -> column(list(stock), R.id.farm_name).size() == 1);
        assertEquals(Arrays.asList("李二牛养殖户"), column(list(stock), R.id.farm_name));
    }

    @Test
    public void jcsz3_aFarmManagersTabsListTheFarmsMarks_andLoadMoreStopsOnTheLastPage() {
        // Logs in again over the login from setUp, so the manager's tabs show this farm's marks.
        loginAs("farm_manager");
        RetailMarkManagerActivity screen = manager();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        Fragment worn = tab(screen, 2);
        assertEquals(10, rows(worn, R.id.mark_number, 10).size());
        // Farm name and animal type are both checked on the first worn row.
        assertEquals(Arrays.asList("阳光养殖场", "猪"), Arrays.asList(rows(worn, R.id.farm_name, 10).get(0), rows(worn, R.id.animal_type, 10).get(0)));
        ((SmartRefreshLayout) worn.getView().findViewById(R.id.refresh_control)).autoLoadmore();
        // waitForReplies lets the pending load-more request answer. The count staying at 10 shows
        // the first page was also the last.
        TestEnv.waitForReplies();
        assertEquals(10, column(list(worn), R.id.mark_number).size());
    }

    /**
     * Builds n quoted mark numbers, one after another; for example run(142010200000101L, 3) yields
     * "142010200000101", "142010200000102" and "142010200000103", each with its quotes. Joined
     * with commas and bracketed, they form the earMarkList JSON array.
     */
    private static String[] run(long first, int n) {
        String[] out = new String[n];
        for (int i = 0; i < n; i++) out[i] = "\"" + (first + i) + "\"";
        return out;
    }

    @Test
    public void jcsz4_aRunForAPickedFarmIsSubmitted_andShowsAsABatchAndInStock() {
        RetailMarkInputActivity screen = form("42010299", "3", true);
        assertEquals("张大山养殖户", ((TextColForSelectLayout) screen.findViewById(R.id.farm_name)).getValue());
        RecyclerView marks = screen.findViewById(R.id.mark_list);
        assertEquals(Arrays.asList("42010299", "42010300", "42010301"), column(marks, R.id.item_ear_number));
        // After the second row is tapped, the toast reports two marks entered, and the new batch's
        // remainder reads 2.
        tapRow(marks, 1);
        click(screen, R.id.submit);
        TestEnv.waitFor(screen::isFinishing);
        assertEquals("录入成功2枚", toast());
        // Reads the server's total of status-1 marks directly instead of through a tab.
        assertEquals(3, call("pampasCall=app.biz.earMarks.farms.status.paging&statusList=" + TestEnv.enc("[1]")
                + "&pageNum=1").get("total").getAsInt());
        RetailMarkManagerActivity manager = manager();
        // The new batch comes first in the all tab, with its first mark in the quantity column.
        assertEquals("42010299", rows(tab(manager, 0), R.id.quantity, 3).get(0));
        assertEquals("2", column(list(tab(manager, 0)), R.id.remainder).get(0));
    }

    @Test
    public void jcsz4_aFarmManagersRunTakesTheHeadOfTheFarmsCounty_andItsBatchAndMarksShowPigs() {
        // Logs in as the farm manager through HubKit before the form starts, replacing the login
        // from setUp.
        HubKit.loginAs("farm_manager");
        RetailMarkInputActivity screen = form("00000301", "1", true);
        // With this login, the eight typed digits come back in the mark list as the fifteen-digit
        // 142010200000301.
        assertEquals(Arrays.asList("142010200000301"), column(screen.findViewById(R.id.mark_list), R.id.item_ear_number));
        click(screen, R.id.submit);
        TestEnv.waitFor(screen::isFinishing);
        // The stored batch is read through the farm-1 batch list call. Then the manager's batch
        // row and the marks screen must both show the pig type.
        assertEquals("142010200000301", call("pampasCall=app.biz.earMarks.farms.batch.list&farmsId=1")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("markNumber").getAsString());
        RetailMarkManagerActivity manager = manager();
        Fragment batches = tab(manager, 0);
        assertEquals("猪", rows(batches, R.id.animal_type, 1).get(0));
        tapRow(list(batches), 0);
        MarksShowActivity marks = start(MarksShowActivity.class, shadowOf(manager).getNextStartedActivity());
        RecyclerView rows = marks.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> column(rows, R.id.animal_type).size() == 1);
        assertEquals("猪", column(rows, R.id.animal_type).get(0));
    }

    @Test
    public void jcsz4_theFormsOwnChecks_andADuplicateRunIsRefused() {
        // A four-digit body is refused at submit with the prompt for a starting mark or a
        // quantity.
        RetailMarkInputActivity screen = form("4201", "2", false);
        click(screen, R.id.submit);
        assertEquals("请录入初始耳标或数量", toast());
        ((EditText) screen.findViewById(R.id.mark_body)).setText("42010299");
        // A full mark number as the body lists two marks, matching the quantity of 2.
        assertEquals(2, column(screen.findViewById(R.id.mark_list), R.id.item_ear_number).size());
        click(screen, R.id.submit);
        // No farm was picked, so the next refusal asks for the farm.
        assertEquals("请选择散户", toast());
        // Once both rows are tapped, submit asks for marks to enter, even though the farm is still
        // missing, so that check runs ahead of the farm check.
        tapRow(screen.findViewById(R.id.mark_list), 0);
        tapRow(screen.findViewById(R.id.mark_list), 1);
        click(screen, R.id.submit);
        assertEquals("请选择需要录入耳标", toast());
        ((EditText) screen.findViewById(R.id.mark_body)).setText("");
        ((EditText) screen.findViewById(R.id.quantity_editor)).setText("300");
        // A quantity of 300 is held at 200 in the editor; the body is cleared before it is typed.
        assertEquals("200", ((EditText) screen.findViewById(R.id.quantity_editor)).getText().toString());

        // The second form repeats the same single mark for the same farm. The server's refusal
        // appears as a toast with the failure prefix ending in the existing mark, and the form
        // stays open.
        RetailMarkInputActivity first = form("42010299", "1", true);
        click(first, R.id.submit);
        TestEnv.waitFor(first::isFinishing);
        RetailMarkInputActivity again = form("42010299", "1", true);
        click(again, R.id.submit);
        TestEnv.waitFor(() -> toast().startsWith("提交失败"));
        assertTrue(toast().endsWith("耳标已存在：42010299"));
        assertFalse(again.isFinishing());
    }
}
