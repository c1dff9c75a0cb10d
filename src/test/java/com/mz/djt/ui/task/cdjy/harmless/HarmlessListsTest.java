/*
 * Tests the harmless-treatment list screens for the centre, government and slaughterhouse roles.
 * The shared helpers locate a page fragment, lay out its RecyclerView, and read row texts, waiting
 * for rows to arrive from the test server. Paging is exercised through loadMore, and a tap on a
 * row is checked by the id extra of the detail intent it starts. The helpers are package-visible
 * so that HarmlessDetailsTest can check list state after a submit.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.ButcherManagerBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CDJY-9, CDJY-10, CDJY-11: the harmless-treatment lists, each tab with its statuses. */
@RunWith(RobolectricTestRunner.class)
public class HarmlessListsTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
        // The static slaughterhouse bean is cleared before each test so that one set by a previous
        // test cannot carry over within the same JVM.
        ImApplication.butcherManagerBean = null;
    }

    /** As MainActivity stores the slaughterhouse of a butcher user (app.ucenter.factory.butcher.userId.query). */
    static void loginButcher(String user) {
        TestEnv.login(user);
        // The bean is built from JSON with butcherId 1, standing in for the value the main screen
        // would store.
        ImApplication.setButcherManagerBean(GsonUtil.json2Obj("{\"butcherId\":1}", ButcherManagerBean.class));
    }

    /** The fragment of this class among the activity's pages. */
    static <T extends Fragment> T page(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type in the manager's order, and fails the test if
        // there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The record numbers a list page shows, once at least {@code atLeast} rows are there. */
    static List<String> rows(Fragment page, int atLeast) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // rowCount lays the list out on each poll. The loop below then reads only the children
        // that layout attached.
        TestEnv.waitFor(() -> rowCount(list) >= atLeast);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.item_number);
            if (number != null) {
                numbers.add(number.getText().toString());
            }
        }
        return numbers;
    }

    private static int rowCount(RecyclerView list) {
        // A 4000-pixel-high layout gives room for every row checked here to be attached as a
        // child.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a number field, such as a load footer, are not counted.
            if (list.getChildAt(i).findViewById(R.id.item_number) != null) n++;
        }
        return n;
    }

    /** Pulls up for the next page and waits until the page holds {@code rows} rows. */
    static void loadMore(Fragment page, int rows) {
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refresh_control);
        // Loading the next page is started only after any refresh or load in progress has ended.
        TestEnv.waitFor(() -> !refresh.isRefreshing() && !refresh.isLoading());
        refresh.autoLoadmore();
        rows(page, rows);
    }

    /** The slaughterhouse list's page for these statuses (its "statuses" argument). */
    static Fragment tab(HarmlessListButcherActivity activity, String statuses) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matching uses the list's string form, for example "[1, 2]" with comma and space, so
            // callers must write it exactly that way. A fragment without arguments would throw
            // here.
            if (statuses.equals(String.valueOf(f.getArguments().getIntegerArrayList("statuses")))) {
                return f;
            }
        }
        throw new AssertionError("no tab " + statuses);
    }

    static String text(Fragment page, int row, int id) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Needs the row's holder to exist, so callers lay the list out through rows first.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void cdjy9_centreShowsTheSlaughterhousesRecordsByTabAndOpensOne() {
        loginButcher("butcher_manager");
        HarmlessCenterActivity activity = Robolectric.buildActivity(HarmlessCenterActivity.class).setup().get();

        HarmlessFragment1 all = page(activity, HarmlessFragment1.class);
        // The first page holds five rows. loadMore to 6 brings in the sixth record.
        assertEquals(5, rows(all, 5).size());
        assertEquals("WH201905060003", text(all, 0, R.id.item_number));
        assertEquals("已通知", text(all, 0, R.id.item_status));
        assertEquals("武汉肉联屠宰场", text(all, 0, R.id.item_butcher));
        loadMore(all, 6);
        assertEquals("WH201905060009", text(all, 5, R.id.item_number));
        assertEquals(3, rows(page(activity, HarmlessFragment2.class), 3).size());
        assertEquals(3, rows(page(activity, HarmlessFragment3.class), 3).size());

        RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(HarmlessDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second row opens record 4, passed as a long extra.
        assertEquals(4L, details.getLongExtra("harmlessId", 0));
    }

    @Test
    public void cdjy10_govListOpensOnInProgressWithAllAndResultsBeside() {
        TestEnv.login("region_watch_man");
        HarmlessListGovActivity activity = Robolectric.buildActivity(HarmlessListGovActivity.class).setup().get();

        // The pager opens on item 1, which is the in-progress page (the fragment class named
        // Done).
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        List<String> inProgress = rows(page(activity, HarmlessListGovDoneFragment.class), 5);
        assertEquals("WH201905060001", inProgress.get(0));
        assertEquals(5, inProgress.size());
        Fragment done = page(activity, HarmlessListGovDoneFragment.class);
        assertEquals("猪", text(done, 0, R.id.item_product_type));
        assertEquals("猪肉", text(done, 1, R.id.item_product_type));
        HarmlessListGovAllFragment all = page(activity, HarmlessListGovAllFragment.class);
        assertEquals(5, rows(all, 5).size());
        // After the next page, the all-records list holds at least nine rows.
        loadMore(all, 9);
        assertEquals("汉阳屠宰场", text(all, 7, R.id.item_butcher));
        assertEquals(4, rows(page(activity, HarmlessListGovResultFragment.class), 4).size());
    }

    @Test
    public void cdjy11_butcherListTabsByStatusAndOpensOne() {
        loginButcher("butchery_staff");
        HarmlessListButcherActivity activity = Robolectric.buildActivity(HarmlessListButcherActivity.class).setup().get();

        // The tab with statuses [1, 2] lists all records, and [1] lists only the notified ones.
        Fragment all = tab(activity, "[1, 2]"), notified = tab(activity, "[1]");
        assertEquals(5, rows(all, 5).size());
        loadMore(all, 6);
        assertEquals("已完成", text(all, 5, R.id.item_status));
        assertEquals(3, rows(notified, 3).size());
        assertEquals(3, rows(tab(activity, "[2]"), 3).size());

        RecyclerView list = notified.getView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The first notified row opens record 3, the one HarmlessDetailsTest finishes.
        assertEquals(3L, details.getLongExtra("harmlessId", 0));
    }

    @Test
    public void butcherListWithoutItsSlaughterhouseSaysSoAndCloses() {
        // A plain login leaves the slaughterhouse bean null after setUp, so the list closes itself
        // and shows the failure toast.
        TestEnv.login("butchery_staff");
        HarmlessListButcherActivity activity = Robolectric.buildActivity(HarmlessListButcherActivity.class).setup().get();
        TestEnv.waitFor(activity::isFinishing);
        HarmlessDetailsTest.waitToast("屠宰场信息获取失败");
    }
}
