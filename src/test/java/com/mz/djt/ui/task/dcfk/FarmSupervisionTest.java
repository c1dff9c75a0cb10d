/*
 * Drives the farm supervision screens end to end under Robolectric, against StubServer as reset by
 * loginAs. The official vet's tabbed list is covered first, then the farm manager's tabbed list,
 * and finally the SupervisionDetailsActivity form for new, draft and confirmed records. Each test
 * starts screens through the shared SupervisionTests helpers and waits for list rows, toasts or
 * finishing. Where an intent to another screen is expected, the test checks it and hands a result
 * back with reply(). Server-side effects are read directly from the server store by record id.
 */
package com.mz.djt.ui.task.dcfk;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.archives.FarmListActivity;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.mz.djt.ui.task.dcfk.SupervisionTests.call;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.loginAs;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.reply;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.rowTexts;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.start;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.started;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.tapRow;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.toast;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DCFK-2 (gov record tabs), DCFK-3 (farm-side record tabs), DCFK-4 (a farm supervision record). */
@RunWith(RobolectricTestRunner.class)
public class FarmSupervisionTest {
    /**
     * Reads stored records for assertions; startOnce is called after loginAs, which resets the
     * server.
     */
    private StubServer server;

    @Before
    public void setUp() {
        loginAs("official_vet");
        server = StubServer.startOnce();
    }

    /**
     * The RecyclerView inside a tab fragment's view; its parent is the SmartRefreshLayout used for
     * refresh and load-more.
     */
    private static RecyclerView tabList(Fragment tab) {
        return tab.getView().findViewById(R.id.recycler_view);
    }

    /** Stores n more submitted records of farm 1 (owner farm_manager) by official_vet (user 6). */
    private static void addRecords(int n) {
        // Each create call adds one record to the store; with the four seeded records the new ids
        // run from 5 upward.
        for (int i = 0; i < n; i++) {
            call("app.supervision.record.create", "status=1&json=" + TestEnv.enc("{\"supervisionRecords\":"
                    + "{\"farm_id\":1,\"farm_name\":\"阳光养殖场\",\"owner_id\":1,\"user_id\":6}}"));
        }
    }

    /**
     * Returns the stored JSON of a supervision record, so a test can check what a save or submit
     * wrote.
     */
    private JsonObject record(long id) {
        return server.store().byId("supervisionRecords", id);
    }

    @Test
    public void dcfk2_tabsListByStatusWithRefreshAndLoadMore() {
        SupervisionListGovActivity activity = start(SupervisionListGovActivity.class, null);
        RecyclerView all = tabList(activity.adapter.getItem(0));
        waitRows(all, 4);
        assertEquals(Arrays.asList("青山牧场", "青山牧场", "阳光养殖场", "阳光养殖场"), rowTexts(all, R.id.farm_name));
        assertEquals(Arrays.asList("未提交", "已确认", "待确认", "已确认"), rowTexts(all, R.id.status));
        waitRows(tabList(activity.adapter.getItem(1)), 1);
        waitRows(tabList(activity.adapter.getItem(2)), 1);
        waitRows(tabList(activity.adapter.getItem(3)), 2);
        // Waits for the first refresh to end so the later manual refresh is not folded into it.
        TestEnv.waitFor(() -> false == ((SmartRefreshLayout) all.getParent()).isRefreshing());

        // 4 seeded + 8 new = 12 records: the refresh shows the first ten, and load-more appends
        // the last two (rows 10 and 11).
        addRecords(8);
        SmartRefreshLayout refresh = (SmartRefreshLayout) all.getParent();
        TestEnv.refresh(refresh);
        waitRows(all, 10);
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        waitRows(all, 12);
        assertEquals("阳光养殖场", rowTexts(all, R.id.farm_name).get(11));

        // Row 9 of the refreshed list is record 3, and the gov list passes FROM_GOV true with it.
        tapRow(all, 9);
        Intent open = started(activity);
        assertEquals(3L, open.getLongExtra(SupervisionDetailsActivity.SUPERVISION_ID, 0));
        assertTrue(open.getBooleanExtra(SupervisionDetailsActivity.FROM_GOV, false));

        // The title bar's right button opens a blank form: FROM_GOV is set but there is no
        // SUPERVISION_ID.
        activity.findViewById(R.id.base_right_button).performClick();
        Intent add = started(activity);
        assertEquals(SupervisionDetailsActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra(SupervisionDetailsActivity.SUPERVISION_ID));
        assertTrue(add.getBooleanExtra(SupervisionDetailsActivity.FROM_GOV, false));
    }

    /** The tab's resume reload and its first refresh do not both append page 1 (SuperviseListGovFragment.onResume). */
    @Test
    public void firstLoadShowsEachRecordOnce() {
        SupervisionListGovActivity activity = start(SupervisionListGovActivity.class, null);
        RecyclerView all = tabList(activity.adapter.getItem(0));
        waitRows(all, 4);
        // Lets about 600 ms of wall-clock time pass so any second load of page 1 can land; the
        // count must still be 4, not 8.
        long end = System.currentTimeMillis() + 600;
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(4, rowTexts(all, R.id.farm_name).size());
    }

    @Test
    public void dcfk2_anExpiredSessionIsTold() {
        // Logging out invalidates the saved session id, so the list's first request gets the 401
        // envelope shown in the toast.
        call("app.ucenter.user.logout", "");
        start(SupervisionListGovActivity.class, null);
        TestEnv.waitFor(() -> toast() != null);
        assertEquals("请求失败: (401)登录已失效，请重新登录", toast());
    }

    @Test
    public void dcfk3_farmSideTabsAndConfirmation() {
        // Switches to the farm owner, who sees only the two records of farm 1: one waiting and one
        // confirmed.
        loginAs("farm_manager");
        SuperviseRecordActivity activity = start(SuperviseRecordActivity.class, null);
        SuperviseRecordActivity.SuperviseCenterAdapter tabs =
                (SuperviseRecordActivity.SuperviseCenterAdapter) ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager_superviserecord)).getAdapter();
        RecyclerView all = tabList(tabs.getItem(0)), waiting = tabList(tabs.getItem(1)), confirmed = tabList(tabs.getItem(2));
        waitRows(all, 2);
        waitRows(waiting, 1);
        waitRows(confirmed, 1);
        assertEquals(Arrays.asList("待确认", "已确认"), rowTexts(all, R.id.status));

        tapRow(waiting, 0);
        Intent open = started(activity);
        assertEquals(2L, open.getLongExtra(SupervisionDetailsActivity.SUPERVISION_ID, 0));
        // The farm-side list passes FROM_GOV false; the default true here makes the check fail if
        // the extra is missing.
        assertFalse(open.getBooleanExtra(SupervisionDetailsActivity.FROM_GOV, true));

        SupervisionDetailsActivity details = start(SupervisionDetailsActivity.class, open);
        Button submit = details.findViewById(R.id.submit);
        // For a waiting record on the farm side, the submit button reads 已知悉 once the details
        // load, and tapping it confirms.
        TestEnv.waitFor(() -> "已知悉".contentEquals(submit.getText()));
        submit.performClick();
        TestEnv.waitFor(details::isFinishing);
        assertEquals("提交成功", toast());
        // Confirmation sets status 2 on record 2, which is what moves it from the waiting tab to
        // the confirmed tab after refreshAll.
        assertEquals(2, record(2).get("status").getAsInt());

        tabs.refreshAll();
        waitRows(waiting, 0);
        waitRows(confirmed, 2);

        // Nine more farm 1 records bring the all tab to 11: ten on the first page, one from
        // load-more.
        addRecords(9);
        SmartRefreshLayout refresh = (SmartRefreshLayout) all.getParent();
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        tabs.refreshAll();
        waitRows(all, 10);
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        waitRows(all, 11);
    }

    /**
     * Builds the details intent as a list row or the "+" button would; id 0 means a new record, so
     * no SUPERVISION_ID extra is put.
     */
    private static Intent details(long id, boolean fromGov) {
        Intent intent = new Intent();
        if (id != 0) {
            intent.putExtra(SupervisionDetailsActivity.SUPERVISION_ID, id);
        }
        return intent.putExtra(SupervisionDetailsActivity.FROM_GOV, fromGov);
    }

    private static String value(Activity activity, int id) {
        return ((TextColLayout) activity.findViewById(id)).getValue();
    }

    /** Check item row of the given group: the item's view inside the group's row. */
    private static View checkItem(RecyclerView checks, int group, int item) {
        // Measures and lays out the list first so the group's view holder exists before it is
        // looked up.
        rowTexts(checks, 0);
        return ((LinearLayout) checks.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.check_contents)).getChildAt(item);
    }

    /** Started as the gov list's "+" starts it: farm, location, check items, photo, signature; a draft, then the submit. */
    @Test
    public void dcfk4_newRecordSavedThenSubmitted() {
        // The "+" start: three check groups load and the user name is filled in, but no farm is
        // chosen yet.
        SupervisionDetailsActivity a = start(SupervisionDetailsActivity.class, details(0, true));
        RecyclerView checks = a.findViewById(R.id.check_item);
        waitRows(checks, 3);
        assertEquals(Arrays.asList("场所设施", "制度与人员", "档案记录"), rowTexts(checks, R.id.check_type));
        assertEquals("杨光", value(a, R.id.user_name));
        // Saving with no farm is refused by the first check; location and signature are only
        // demanded on submit.
        a.findViewById(R.id.save).performClick();
        assertEquals("请选择养殖场", toast());

        a.findViewById(R.id.farm_name).performClick();
        Intent farms = started(a);
        assertEquals(FarmListActivity.class.getName(), farms.getComponent().getClassName());
        assertTrue(farms.getBooleanExtra("forChoose", false));
        FarmListActivity picker = start(FarmListActivity.class, farms);
        RecyclerView farmRows = picker.findViewById(R.id.recycler_view);
        waitRows(farmRows, 4);
        tapRow(farmRows, 0);
        // The picker's result intent, from tapping farm row 0, fills owner, animal type and stock
        // on the form.
        reply(a, farms, org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        assertEquals("王建国", value(a, R.id.farm_owner));
        assertEquals("猪", value(a, R.id.animal_type));
        assertEquals("500", value(a, R.id.farm_stock));

        ((EditText) a.findViewById(R.id.suggestion)).setText("粪污处理设施需完善");
        a.findViewById(R.id.save).performClick();
        TestEnv.waitFor(() -> "暂存成功".equals(toast()));
        // With four seeded records, the first draft is stored as id 5 with status 0.
        assertEquals(0, record(5).get("status").getAsInt());
        assertEquals("粪污处理设施需完善", record(5).get("correct_suggestion").getAsString());

        // Submit validates in order: location, then signature, and each missing step is reported
        // by its own toast.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请定位", toast());
        a.findViewById(R.id.location).performClick();
        Intent map = started(a);
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("监督检查", map.getStringExtra("title"));
        reply(a, map, new Intent().putExtra("address", "武汉市江岸区后湖街道新春村")
                .putExtra("latitude", 30.6012).putExtra("longitude", 114.3021));
        a.findViewById(R.id.submit).performClick();
        assertEquals("请签名", toast());
        a.findViewById(R.id.iv_supervision_signature).performClick();
        Intent sign = started(a);
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        reply(a, sign, new Intent().putExtra("result", "http://files.example:8002/fileoss/app/sign_1.png"));

        // Marking item 0 of group 0 as not OK and giving a reason is what later shows up as is_ok
        // 0 with content in mapList.
        checkItem(checks, 0, 0).findViewById(R.id.check_not_ok).performClick();
        ((EditText) checkItem(checks, 0, 0).findViewById(R.id.check_content)).setText("选址距水源过近");
        RecyclerView photos = a.findViewById(R.id.photos);
        tapRow(photos, 0);
        Intent camera = started(a);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        reply(a, camera, new Intent().putExtra("isSuccess", true).putExtra("result", "http://files.example:8002/fileoss/app/p1.jpg"));
        // The photo list grows from one row to two after the camera result, so the photo is shown
        // in its own row.
        assertEquals(2, rowTexts(photos, 0).size());

        a.findViewById(R.id.submit).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        // Submitting updates the draft in place: still five records, and record 5 now has status 1
        // and the numbered YZJC code.
        assertEquals(5, server.store().list("supervisionRecords").size());
        JsonObject saved = record(5);
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("30.6012", saved.get("local_latitude").getAsString());
        assertEquals("http://files.example:8002/fileoss/app/sign_1.png", saved.get("signUrl").getAsString());
        assertEquals("[\"http://files.example:8002/fileoss/app/p1.jpg\"]", saved.get("photo_supervision_list").toString());
        JsonObject firstCheck = saved.getAsJsonArray("mapList").get(0).getAsJsonObject();
        assertEquals(0, firstCheck.get("is_ok").getAsInt());
        assertEquals("选址距水源过近", firstCheck.get("content").getAsString());
        assertTrue(saved.get("number").getAsString().startsWith("YZJC"));
    }

    /** Opened from a list row: a draft is edited and saved again, a confirmed record is read only. */
    @Test
    public void dcfk4_draftIsEditableAndConfirmedIsReadOnly() {
        // Record 4 is the seeded unsubmitted draft; saving it again keeps status 0 and stores the
        // new suggestion.
        SupervisionDetailsActivity draft = start(SupervisionDetailsActivity.class, details(4, true));
        TestEnv.waitFor(() -> "青山牧场".equals(((com.mz.djt.ui.components.TextColForSelectLayout) draft.findViewById(R.id.farm_name)).getValue()));
        assertEquals("未提交", value(draft, R.id.status));
        ((EditText) draft.findViewById(R.id.suggestion)).setText("存栏登记不全");
        draft.findViewById(R.id.save).performClick();
        TestEnv.waitFor(() -> "暂存成功".equals(toast()));
        assertEquals("存栏登记不全", record(4).get("correct_suggestion").getAsString());
        assertEquals(0, record(4).get("status").getAsInt());

        // Record 1 is confirmed: every input is disabled or hidden, and tapping the farm field
        // starts no picker.
        SupervisionDetailsActivity done = start(SupervisionDetailsActivity.class, details(1, true));
        TestEnv.waitFor(() -> "已确认".equals(value(done, R.id.status)));
        assertEquals("消毒记录需补全", ((EditText) done.findViewById(R.id.suggestion)).getText().toString());
        assertFalse(done.findViewById(R.id.suggestion).isEnabled());
        assertEquals(View.GONE, done.findViewById(R.id.submit).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.save).getVisibility());
        done.findViewById(R.id.farm_name).performClick();
        assertEquals(null, started(done));
    }

    /** The farm side (notification start, fromGov false) cannot open a draft. */
    @Test
    public void farmSideCannotOpenADraft() {
        // A draft opened with FROM_GOV false is rejected: the screen finishes with the 数据异常 toast.
        SupervisionDetailsActivity a = start(SupervisionDetailsActivity.class, details(4, false));
        TestEnv.waitFor(a::isFinishing);
        assertEquals("数据异常", toast());
    }
}
