/*
 * Checks the supervision record lists from two sides. A supervisor reaches them through the
 * ShowDuchaFragment tab and an enterprise picker, while a dealer opens SaveDrugActivity directly
 * for the enterprise stored in preferences. Records are added through RegulatoryModelImpl, and
 * each test waits for its success callback before opening any screen. Lists are compared row by
 * row, followed by checks on the detail screens, a failed reload and paging.
 */
package com.mz.djt.ui.account.ducha;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.model.RegulatoryModelImpl;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.me.MeKit;
import com.mz.djt.ui.task.aqjg.ChoiceOperActivity;
import com.mz.djt.ui.task.aqjg.SuperviseDetailActivity;
import com.mz.djt.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.me.MeKit.host;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.next;
import static com.mz.djt.ui.me.MeKit.rows;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.tap;
import static com.mz.djt.ui.me.MeKit.text;
import static com.mz.djt.ui.me.MeKit.title;
import static com.mz.djt.ui.me.MeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * ME-2, ME-3: an enterprise's safety-supervision and inspection-supervision records, reached from
 * the drug supervisor's 监督记录 tab (ShowDuchaFragment, after choosing the enterprise) or by a
 * dealer for its own enterprise.
 */
@RunWith(RobolectricTestRunner.class)
public class DuchaTest {

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    /** The supervisor's 监督记录 tab: taps entry {@code row}, picks enterprise {@code enterprise}, opens the records. */
    private static <A extends Activity> A records(int row, int enterprise, Class<A> screen) {
        ShowDuchaFragment ducha = new ShowDuchaFragment();
        Activity host = host(ducha);
        // Tapping the entry starts ChoiceOperActivity for result. The picker is built from that
        // intent, and its result goes back to the host through the same intent so the request code
        // matches.
        tap((RecyclerView) ducha.getView().findViewById(R.id.rv_taskfragment), row);
        Intent choose = shadowOf(host).getNextStartedActivityForResult().intent;
        ChoiceOperActivity picker = start(ChoiceOperActivity.class, choose);
        RecyclerView enterprises = (RecyclerView) picker.findViewById(R.id.rv_choice);
        // The picker's list loads asynchronously and holds two enterprises.
        TestEnv.waitFor(() -> rows(enterprises) == 2);
        tap(enterprises, enterprise);
        shadowOf(host).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return MeKit.follow(host, screen);
    }

    @Test
    public void me2_supervisorSeesTheChosenEnterprisesSafetyRecordsNewestFirst() {
        login("gov_drug_county");
        JsonObject saved = new JsonObject();
        JsonObject record = new JsonObject();
        record.addProperty("superviseObjectId", 1);
        record.addProperty("superviseObject", "康达兽药店");
        record.addProperty("checkResults", "已整改");
        record.addProperty("supervisor", "梁云");
        saved.add("druSecuritySupervise", record);
        saved.add("druSecuritySuperviseTypeDetils", new JsonArray());
        // A one-element array lets the callback lambda set the flag. Failures are ignored by the
        // error callback, so a failed save shows up only as waitFor never finishing.
        boolean[] done = {false};
        new RegulatoryModelImpl().addSave(saved.toString(), r -> done[0] = true, e -> { });
        TestEnv.waitFor(() -> done[0]);

        SaveDrugActivity records = records(0, 0, SaveDrugActivity.class);
        assertEquals("安全监管", title(records));
        RecyclerView list = list(records);
        // Two rows: the record saved above comes first, then the seeded AQJG201905200001.
        TestEnv.waitFor(() -> rows(list) == 2);
        assertEquals("已整改", text(list, 0, R.id.status));
        assertEquals("梁云", text(list, 0, R.id.operator));
        assertEquals("AQJG201905200001", text(list, 1, R.id.number));
        assertEquals("进货查验记录不全", text(list, 1, R.id.status));
        for (int row = 0; row < 2; row++) {
            tap(list, row);
            SuperviseDetailActivity shown = MeKit.follow(records, SuperviseDetailActivity.class);
            // Each detail shows the same status text as its row, and its commit button is gone.
            assertEquals(text(list, row, R.id.status), ((EditText) shown.findViewById(R.id.edit_example)).getText().toString());
            assertEquals(View.GONE, shown.findViewById(R.id.tv_addhandle_commit).getVisibility());
        }
    }

    @Test
    public void me2_dealerSeesItsOwnEnterprisesRecordsAndAFailedReloadSaysWhy() {
        login("operator");
        new PreferencesUtil(com.mz.djt.ImApplication.mAppContext).put("enterpry",
                StubServer.startOnce().store().byId("securityEnterprises", 1).toString());
        SaveDrugActivity records = start(SaveDrugActivity.class, null);
        SmartRefreshLayout refresh = (SmartRefreshLayout) records.findViewById(R.id.refresh_control);
        // The dealer's list holds only the one record for enterprise 1.
        TestEnv.waitFor(() -> rows(list(records)) == 1);
        assertEquals("AQJG201905200001", text(list(records), 0, R.id.number));
        MeKit.expireSession();
        TestEnv.refresh(refresh);
        // After the session expires, the reload's 401 reply appears as a toast behind the screen's
        // "请求失败: " prefix.
        TestEnv.waitFor(() -> "请求失败: (401)登录已失效，请重新登录".equals(toast()));
    }

    @Test
    public void me3_supervisorSeesTheChosenEnterprisesInspectionsAndLoadsMore() {
        login("gov_drug_city");
        JsonObject inspection = new JsonObject();
        inspection.addProperty("inspectObject", "康达兽药店");
        inspection.addProperty("content", "处方药销售记录");
        inspection.addProperty("result", "限期整改");
        inspection.addProperty("inspector", "罗斌");
        // 1558526400000 ms is noon UTC on 2019-05-22, the date asserted below.
        inspection.addProperty("inspectDate", 1558526400000L);
        boolean[] done = {false};
        new RegulatoryModelImpl().createInspect(inspection.toString(), r -> done[0] = true, e -> { });
        TestEnv.waitFor(() -> done[0]);

        TestDrugActivity records = records(1, 0, TestDrugActivity.class);
        assertEquals("检查监督", title(records));
        RecyclerView list = list(records);
        TestEnv.waitFor(() -> rows(list) == 2);
        assertEquals("处方药销售记录", text(list, 0, R.id.number));
        assertEquals("限期整改", text(list, 0, R.id.status));
        assertEquals("2019-05-22", text(list, 0, R.id.date));
        assertEquals("兽药经营许可证", text(list, 1, R.id.number));

        for (int i = 0; i < 20; i++) {
            JsonObject o = StubServer.startOnce().store().byId("inspections", 1).deepCopy();
            o.remove("id");
            o.addProperty("content", "OLD" + i);
            o.addProperty("inspectDate", 1500000000000L - i);
            // Dated just before 1500000000000 ms and one step earlier per i, the twenty copies
            // sort after the two existing inspections, with OLD19 the oldest.
            StubServer.startOnce().store().insert("inspections", o);
        }
        SmartRefreshLayout refresh = (SmartRefreshLayout) records.findViewById(R.id.refresh_control);
        TestEnv.refresh(refresh);
        // Of the 22 records, the refresh shows the first 16, and loading more brings in the
        // remaining 6.
        TestEnv.waitFor(() -> rows(list) == 16 && !refresh.isRefreshing());
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(list) == 22 && !refresh.isLoading());
        // Index 21, the last row, is read from the adapter's data instead of from a view.
        assertEquals("OLD19", ((com.mz.djt.bean.DruInspectionAndSupervisionBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getItem(21)).getContent());
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> !refresh.isLoading());
        // A further load finds nothing, and the count stays at 22.
        assertEquals(22, rows(list));
    }
}
