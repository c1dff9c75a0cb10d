/*
 * Robolectric tests that drive the clinic check list, the clinic supervision record screen and the
 * supervised-enterprise picker against a stub server, logged in as an official vet. Screens are
 * started through the SupervisionTests helpers. Any activity a screen would launch is read back as
 * an intent and answered with reply, so one screen's result can be fed into another, as the
 * picker's result intent is passed to the record screen. What save and submit wrote is checked in
 * the stub store's supervisionCures collection. The asserted ids and counts rely on two clinic
 * records and two clinic enterprises being stored when a test starts.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.model.SupervisionEnterpriseBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.ui.task.dcfk.SignatureActivity;
import com.mz.djt.ui.task.dcfk.other.choose.SelectFactoryActivity;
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

/** DCFK-7 (clinic checks list), DCFK-8 (a clinic supervision record), DCFK-15 (choose a supervised enterprise). */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisSupervisionTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Every test starts logged in as this role; the expired-session tests undo it with a
        // server-side logout.
        loginAs("official_vet");
        server = StubServer.startOnce();
    }

    /**
     * Looks up a clinic record by id in the stub store; with two records already stored, a newly
     * saved record is record(3).
     */
    private JsonObject record(long id) {
        return server.store().byId("supervisionCures", id);
    }

    /**
     * Reads the shown value of a form field, which is either a plain TextColLayout or a selectable
     * TextColForSelectLayout; any other view type fails the cast with ClassCastException.
     */
    private static String value(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextColLayout ? ((TextColLayout) v).getValue() : ((TextColForSelectLayout) v).getValue();
    }

    @Test
    public void dcfk7_listWithRefreshLoadMoreAndItsStarts() {
        // Nine created records plus the two stored ones make 11: the first page shows 10 and one
        // load-more brings the 11th, so the two stored records land at rows 9 and 10.
        for (int i = 0; i < 9; i++) {
            call("app.supervision.curelocality.create", "status=1&json=" + TestEnv.enc("{\"sac\":{\"curelocalityName\":\"后湖畜禽诊疗站\"}}"));
        }
        DiagnosisListActivity activity = start(DiagnosisListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitRows(list, 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_control);
        // Load-more is issued only after the initial refresh has ended.
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        waitRows(list, 11);
        // Created records list ahead of the stored ones, and the stored draft comes before the
        // effective record.
        assertEquals(Arrays.asList("后湖畜禽诊疗站", "江岸区爱宠动物诊所"), rowTexts(list, R.id.farm_name).subList(9, 11));
        assertEquals(Arrays.asList("待提交", "已生效"), rowTexts(list, R.id.status).subList(9, 11));

        tapRow(list, 9);
        // Row 9 is the stored draft, id 2, handed to the record screen as the cureId extra.
        assertEquals(2L, started(activity).getLongExtra("cureId", 0));
        click(activity, R.id.base_right_button);
        Intent add = started(activity);
        assertEquals(SupervisionDiagnosisActivity.class.getName(), add.getComponent().getClassName());
        // The + button opens the record screen with no cureId, which the record tests treat as a
        // new record.
        assertFalse(add.hasExtra("cureId"));
    }

    @Test
    public void dcfk7_anExpiredSessionIsTold() {
        // With the session ended on the server, the list's first request comes back 401 and the
        // screen shows it as a toast.
        call("app.ucenter.user.logout", "");
        start(DiagnosisListActivity.class, null);
        TestEnv.waitFor(() -> toast() != null);
        assertEquals("请求失败: (401)登录已失效，请重新登录", toast());
    }

    /** Started as the list's "+" starts it: draft first, then the submit after location, clinic and signature. */
    @Test
    public void dcfk8_newRecordSavedThenSubmitted() {
        SupervisionDiagnosisActivity a = start(SupervisionDiagnosisActivity.class, null);
        RecyclerView checks = a.findViewById(R.id.check_item);
        // Submit turning visible marks the end of the screen's initial load, so the check types
        // and the inspector name are ready to assert.
        TestEnv.waitFor(() -> a.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("场所设施", "制度与人员"), rowTexts(checks, R.id.check_type));
        assertEquals("杨光", value(a, R.id.user_name));

        // Submit checks location first, then the clinic, and only later the representative's
        // signature, leaving a toast for the first one missing.
        click(a, R.id.submit);
        assertEquals("请定位", toast());
        click(a, R.id.location);
        Intent map = started(a);
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // Answers the map screen with an address and coordinates, as the map would return them.
        reply(a, map, new Intent().putExtra("address", "武汉市江岸区解放大道1号").putExtra("latitude", 30.59).putExtra("longitude", 114.29));
        click(a, R.id.submit);
        assertEquals("请选择诊疗点", toast());

        click(a, R.id.business_name);
        Intent pick = started(a);
        assertEquals(SelectFactoryActivity.class.getName(), pick.getComponent().getClassName());
        // enterType 1 limits the picker to clinics; the feed record asks for 2.
        assertEquals(1, pick.getIntExtra("enterType", 0));
        // The picker runs on the very intent the record screen built, and its real result intent
        // is replayed to the record screen, so the hand-off is exercised end to end.
        SelectFactoryActivity picker = start(SelectFactoryActivity.class, pick);
        RecyclerView enterprises = picker.findViewById(R.id.recycler_view);
        waitRows(enterprises, 2);
        tapRow(enterprises, 1);
        reply(a, pick, shadowOf(picker).getResultIntent());
        assertEquals("钱医生", value(a, R.id.business_owner));
        assertEquals("武汉市江岸区后湖大道8号", value(a, R.id.business_address));

        ((EditText) a.findViewById(R.id.suggestion)).setText("处方登记不规范");
        // Save stores a draft with status 0 as record 3; no signature is needed for it.
        click(a, R.id.save);
        TestEnv.waitFor(() -> "暂存成功".equals(toast()));
        assertEquals(0, record(3).get("status").getAsInt());
        assertEquals("处方登记不规范", record(3).get("correctSuggestion").getAsString());

        // With location and clinic set, submit now stops at the missing signature.
        click(a, R.id.submit);
        assertEquals("请企业代表签名", toast());
        click(a, R.id.iv_supervision_signature);
        Intent sign = started(a);
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        reply(a, sign, new Intent().putExtra("result", "http://files.example:8002/fileoss/app/sign_2.png"));
        click(a, R.id.submit);
        TestEnv.waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        // Still three records: the submit updated the draft from the save instead of adding
        // another.
        assertEquals(3, server.store().list("supervisionCures").size());
        JsonObject saved = record(3);
        assertEquals(1, saved.get("status").getAsInt());
        // curelocalityId 2 is the enterprise tapped at picker row 1.
        assertEquals(2, saved.get("curelocalityId").getAsLong());
        assertEquals(3, saved.getAsJsonArray("mapList").size());
        assertTrue(saved.get("number").getAsString().startsWith("ZLJC"));
    }

    /** Opened from a list row ("cureId"): a draft stays editable, a submitted record is read only. */
    @Test
    public void dcfk8_draftIsEditableAndSubmittedIsReadOnly() {
        // cureId 2 is the stored draft; cureId 1 below is the effective record.
        SupervisionDiagnosisActivity draft = start(SupervisionDiagnosisActivity.class, new Intent().putExtra("cureId", 2L));
        TestEnv.waitFor(() -> "后湖畜禽诊疗站".equals(value(draft, R.id.business_name)));
        assertEquals("待提交", value(draft, R.id.status));
        assertEquals(View.VISIBLE, draft.findViewById(R.id.save).getVisibility());
        click(draft, R.id.save);
        TestEnv.waitFor(() -> "暂存成功".equals(toast()));
        // Saving an existing draft updates it, so the count stays at two.
        assertEquals(2, server.store().list("supervisionCures").size());

        SupervisionDiagnosisActivity done = start(SupervisionDiagnosisActivity.class, new Intent().putExtra("cureId", 1L));
        TestEnv.waitFor(() -> "已生效".equals(value(done, R.id.status)));
        assertEquals(View.GONE, done.findViewById(R.id.submit).getVisibility());
        assertFalse(done.findViewById(R.id.suggestion).isEnabled());
        click(done, R.id.business_name);
        // On a read-only record, tapping the clinic field starts nothing.
        assertEquals(null, started(done));
    }

    /** Started as the clinic record starts it (enterType 1): clinics, paged; a tap returns the clinic. */
    @Test
    public void dcfk15_choosesAClinic() {
        // Nine clinics join the two already stored: 10 rows on the first page, 11 after one
        // load-more.
        for (int i = 0; i < 9; i++) {
            JsonObject clinic = new JsonObject();
            clinic.addProperty("enterType", 1);
            clinic.addProperty("enterpriseName", "诊所" + i);
            server.store().insert("supervisedEnterprises", clinic);
        }
        SelectFactoryActivity a = start(SelectFactoryActivity.class, new Intent().putExtra("enterType", 1));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitRows(list, 10);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_control);
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        waitRows(list, 11);
        // Adapter position 0 holds a heading label in the name column rather than a clinic.
        assertEquals("诊疗点", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.enterprise_name)).getText().toString());
        assertEquals(Arrays.asList("江岸区爱宠动物诊所", "后湖畜禽诊疗站"), rowTexts(list, R.id.enterprise_name).subList(0, 2));

        tapRow(list, 1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        SupervisionEnterpriseBean chosen = shadowOf(a).getResultIntent().getParcelableExtra("selectedEnterprise");
        // Row 1 is the clinic with id 2, returned as a parcelable under selectedEnterprise with
        // its getPersion value filled in.
        assertEquals(2, chosen.getEnterpriseId());
        assertEquals("钱医生", chosen.getPersion());
    }

    @Test
    public void dcfk15_anExpiredSessionIsTold() {
        call("app.ucenter.user.logout", "");
        // The picker handles a 401 the same way as the list, here when started for enterType 2.
        start(SelectFactoryActivity.class, new Intent().putExtra("enterType", 2));
        TestEnv.waitFor(() -> toast() != null);
        assertEquals("请求失败: (401)登录已失效，请重新登录", toast());
    }
}
