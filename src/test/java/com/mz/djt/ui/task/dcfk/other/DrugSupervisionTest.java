/*
 * Robolectric tests for the drug-dealer check list, the drug-dealer record screen and the dealer
 * store list, run against a stub server as an official vet. Unlike the clinic and feed lists, this
 * list opens the record screen with startActivityForResult and passes the whole record as a
 * Serializable bean rather than an id. When the record screen returns, the list reloads its first
 * page. The record screen gets its store from the store list as a plain name string and its photos
 * from the camera screen. It writes to the stub store's supervisionDrugs collection, which the
 * assertions read back. Ids and counts rely on two drug records being stored when a test starts.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

import static com.mz.djt.ui.task.dcfk.SupervisionTests.call;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.click;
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
import static org.robolectric.Shadows.shadowOf;

/** DCFK-9 (drug-dealer checks list), DCFK-10 (a drug-dealer record), DCFK-11 (the dealer store list). */
@RunWith(RobolectricTestRunner.class)
public class DrugSupervisionTest {
    private StubServer server;

    @Before
    public void setUp() {
        loginAs("official_vet");
        server = StubServer.startOnce();
    }

    /**
     * Fetches a drug record from the stub store; ids 1 and 2 are the stored ones, so the next
     * record created gets 3.
     */
    private JsonObject record(long id) {
        return server.store().byId("supervisionDrugs", id);
    }

    /**
     * Creates a record through the server API with status=1 and a form carrying only the store
     * name, so a test can add rows for the list to show.
     */
    private static void addRecord(String store) {
        call("app.supervision.drug.create", "status=1&json=" + TestEnv.enc("{\"sadmb\":{\"enterpriseName\":\"" + store + "\"}}"));
    }

    @Test
    public void dcfk9_listWithRefreshLoadMoreAndItsStarts() {
        // Stores 10 to 18 plus the two stored records make 11 rows: 10 on the first page and the
        // 11th after load-more, which puts the stored records at rows 9 and 10.
        for (int i = 0; i < 9; i++) {
            addRecord("兽药经营店" + (10 + i));
        }
        DrugOperatorListActivity activity = start(DrugOperatorListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitRows(list, 10);
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_control)).autoLoadmore();
        waitRows(list, 11);
        assertEquals(Arrays.asList("兽药经营店7", "兽药经营店3"), rowTexts(list, R.id.farm_name).subList(9, 11));
        assertEquals(Arrays.asList("暂存", "提交"), rowTexts(list, R.id.status).subList(9, 11));

        tapRow(list, 10);
        // The record screen is started for a result here, so its intent is taken from the
        // for-result queue; it carries the record bean itself, not an id.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("SYJC201904060001", ((com.mz.djt.bean.SupervisionAnimalDrugManageBusiness)
                open.getSerializableExtra("drugOperDuChaBean")).getNumber());

        click(activity, R.id.base_right_button);
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SupervisionDrugOperatorActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(200, add.requestCode);
        // A record is added on the server before replying, so the list's reload on return becomes
        // visible.
        addRecord("兽药经营店99");
        // A reply with no result intent is enough to make the list reload.
        reply(activity, add.intent, null);
        TestEnv.waitFor(() -> "兽药经营店99".equals(rowTexts(list, R.id.farm_name).get(0)));
        // After the reload the list holds only the first page of 10, with the newest record first.
        assertEquals(10, rowTexts(list, R.id.farm_name).size());
    }

    @Test
    public void dcfk9_anExpiredSessionIsTold() {
        // Logging out on the server makes the list's first request fail with 401, shown as a
        // toast.
        call("app.ucenter.user.logout", "");
        start(DrugOperatorListActivity.class, null);
        TestEnv.waitFor(() -> toast() != null);
        assertEquals("请求失败: (401)登录已失效，请重新登录", toast());
    }

    /** Started as the list's "+" starts it: store, location, photos, checks, signature, then submit. */
    @Test
    public void dcfk10_newRecordSubmitted() {
        SupervisionDrugOperatorActivity a = start(SupervisionDrugOperatorActivity.class, null);
        RecyclerView checks = a.findViewById(R.id.check_item);
        // Three check rows mark the end of loading, and a record with no bean shows the new-record
        // status.
        waitRows(checks, 3);
        assertEquals("新建", ((TextColLayout) a.findViewById(R.id.status)).getValue());
        // The store name is validated first; the screen stays open when it is missing.
        click(a, R.id.submit);
        assertEquals("请选择企业名称", toast());
        assertFalse(a.isFinishing());

        click(a, R.id.business_name);
        Intent stores = started(a);
        assertEquals(DrugOperStoreActivity.class.getName(), stores.getComponent().getClassName());
        // forChoose makes the store list hand back a tapped store instead of only listing stores.
        assertTrue(stores.getBooleanExtra("forChoose", false));
        // The store list replies with the store name alone, under result.
        reply(a, stores, new Intent().putExtra("result", "兽药经营店5"));
        assertEquals("兽药经营店5", ((TextColForSelectLayout) a.findViewById(R.id.business_name)).getValue());

        click(a, R.id.location);
        Intent map = started(a);
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        reply(a, map, new Intent().putExtra("address", "武汉市江岸区后湖大道20号").putExtra("latitude", 30.61).putExtra("longitude", 114.31));
        click(a, R.id.iv_supervision_signature);
        // The signature screen's reply is a file URL under result.
        reply(a, started(a), new Intent().putExtra("result", "http://files.example:8002/fileoss/app/sign_3.png"));
        // Each of the two photo grids opens the camera from its first cell; a reply with isSuccess
        // true adds the returned URL, which gives one license photo and one check photo in the
        // saved record.
        for (int grid : new int[]{R.id.business_photos, R.id.photos}) {
            tapRow(a.findViewById(grid), 0);
            Intent camera = started(a);
            assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
            reply(a, camera, new Intent().putExtra("isSuccess", true).putExtra("result", "http://files.example:8002/fileoss/app/" + grid + ".jpg"));
        }
        rowTexts(checks, 0);
        View firstItem = ((LinearLayout) checks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_contents)).getChildAt(0);
        // Marking the first item of the first check group as not OK shows up as is_ok 0 in the
        // first mapList entry.
        firstItem.findViewById(R.id.check_not_ok).performClick();
        ((EditText) a.findViewById(R.id.suggestion)).setText("进货台账不全");

        // With store, location, signature and photos set, submit creates record 3 with status 1
        // and finishes with RESULT_OK.
        click(a, R.id.submit);
        TestEnv.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject saved = record(3);
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("兽药经营店5", saved.get("enterpriseName").getAsString());
        assertEquals("杨光", saved.get("userName").getAsString());
        assertEquals("进货台账不全", saved.get("correctSuggestion").getAsString());
        assertEquals(1, saved.getAsJsonArray("licenseKeyUrl").size());
        assertEquals(1, saved.getAsJsonArray("checkPhoto").size());
        assertEquals(3, saved.getAsJsonArray("mapList").size());
        assertEquals(0, saved.getAsJsonArray("mapList").get(0).getAsJsonObject().get("is_ok").getAsInt());
    }

    /** Opened from its list row: a save updates the same record and closes; a submit needs a location, then does the same. */
    @Test
    public void dcfk10_existingRecordSavedAndSubmittedInPlace() {
        DrugOperatorListActivity list = start(DrugOperatorListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Row 0 of the unchanged list is the stored draft, record 2.
        waitRows(rows, 2);
        tapRow(rows, 0);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;

        SupervisionDrugOperatorActivity a = start(SupervisionDrugOperatorActivity.class, open);
        assertEquals("暂存", ((TextColLayout) a.findViewById(R.id.status)).getValue());
        assertEquals("兽药经营店7", ((TextColForSelectLayout) a.findViewById(R.id.business_name)).getValue());
        ((EditText) a.findViewById(R.id.suggestion)).setText("补齐许可证照片");
        // Saving an opened record updates record 2 in place as a draft and closes the screen; its
        // mapList keeps one entry.
        click(a, R.id.save);
        TestEnv.waitFor(a::isFinishing);
        assertEquals(2, server.store().list("supervisionDrugs").size());
        assertEquals("补齐许可证照片", record(2).get("correctSuggestion").getAsString());
        assertEquals(0, record(2).get("status").getAsInt());
        assertEquals(1, record(2).getAsJsonArray("mapList").size());

        // Reopened with the same intent, so the bean still has no location.
        SupervisionDrugOperatorActivity again = start(SupervisionDrugOperatorActivity.class, open);
        click(again, R.id.submit);
        // On this path submit first asks for a location and keeps the screen open.
        assertEquals("请定位当前位置", toast());
        assertFalse(again.isFinishing());
        click(again, R.id.location);
        // An address alone, without coordinates, satisfies the location check.
        reply(again, started(again), new Intent().putExtra("address", "武汉市江岸区后湖大道20号"));
        click(again, R.id.submit);
        TestEnv.waitFor(again::isFinishing);
        assertEquals(1, record(2).get("status").getAsInt());
        // Submit sets the same record to status 1 without adding a new one.
        assertEquals(2, server.store().list("supervisionDrugs").size());
    }

    @Test
    public void dcfk10_withoutLoginTheScreenCloses() {
        // An empty loginInfo preference leaves no user info, so the record screen shows a toast
        // and closes at once.
        new PreferencesUtil(ImApplication.mAppContext).put("loginInfo", "");
        SupervisionDrugOperatorActivity a = start(SupervisionDrugOperatorActivity.class, null);
        assertEquals("用户信息获取失败", toast());
        assertTrue(a.isFinishing());
    }

    /** Started as the record's store field starts it ("forChoose"): the self-filled rows, refresh and load-more end, a tap returns the store. */
    @Test
    public void dcfk11_storeListReturnsTheTappedStore() {
        DrugOperStoreActivity a = null;
        RecyclerView list = null;
        // The store list can come up empty, so it is started up to five times, waiting up to three
        // seconds each time for a first row. If every attempt stays empty, list is still null and
        // the next assertion throws NullPointerException.
        for (int attempt = 0; attempt < 5; attempt++) {
            a = start(DrugOperStoreActivity.class, new Intent().putExtra("forChoose", true));
            RecyclerView rv = a.findViewById(R.id.farm_list);
            long end = System.currentTimeMillis() + 3000;
            TestEnv.waitFor(() -> !rowTexts(rv, 0).isEmpty() || System.currentTimeMillis() > end);
            if (!rowTexts(rv, 0).isEmpty()) {
                list = rv;
                break;
            }
        }
        // Adapter position 0 is a header whose first child shows the store-name column heading.
        assertEquals("经营店名称", ((android.widget.TextView) ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0)).getText().toString());
        assertEquals("兽药经营店0", rowTexts(list, R.id.store_name).get(0));
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_control);
        // Load-more and then a pull refresh must each run to their end on this list; only that
        // they end is checked.
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> !refresh.isLoading());
        TestEnv.refresh(refresh);
        TestEnv.waitFor(() -> !refresh.isRefreshing());

        // In choose mode a tap finishes the screen and returns the store name under result.
        tapRow(list, 0);
        assertTrue(a.isFinishing());
        assertEquals("兽药经营店0", shadowOf(a).getResultIntent().getStringExtra("result"));
    }
}
