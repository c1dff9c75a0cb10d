/*
 * Robolectric tests of the record form screens as a farm manager on farm 1. They cover a draft
 * reopened and submitted, an effective record shown read-only, and an immunisation kept on the
 * phone while offline and then sent. They also cover input and server errors that keep a form
 * open. The offline cases use the static ImApplication.offlineMode flag with LitePal tables:
 * ImmuneRecordBean rows and DataVacc rows that share the same id. Sending a kept record removes
 * both rows.
 */
package com.mz.djt.ui.task.yzda;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DataVacc;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.bean.ImmuneRecordBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddImmuneActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddTreatmentActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The record forms (the Add* screens): drafts, viewing, keeping records offline, wrong input. */
@RunWith(RobolectricTestRunner.class)
public class RecordFormActivityTest {

    @Before
    public void setUp() {
        YzdaTestKit.loginAs("farm_manager");
        YzdaTestKit.onFarm(1);
    }

    @After
    public void tearDown() {
        // offlineMode is static, so it is reset after each test to keep an offline test from
        // affecting the next one.
        ImApplication.offlineMode = false;
        YzdaTestKit.releaseBroadcasts();
    }

    /**
     * The key picks how the form treats record: "RecordBean_Look_Storage" opens it for editing, as
     * a draft or kept record, and "RecordBean_Look" opens it for viewing.
     */
    private static Intent edit(Class<?> form, String key, java.io.Serializable record) {
        return new Intent(RuntimeEnvironment.getApplication(), form).putExtra(key, record);
    }

    @Test
    public void aDraftEditedAndSubmittedIsTheSameRecordOnTheServer() {
        YzdaTestKit.save(AddDisinfectActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddDisinfectActivity.class), true,
                "drug_name", "戊二醛", "drug_used_quantity", "2L", "disinfect_method", 2);
        // Drafts are stored with status 0, and this draft is the only one.
        List<JsonObject> drafts = YzdaTestKit.store().find("farmDisinfects", r -> r.get("status").getAsInt() == 0);
        assertEquals(1, drafts.size());

        DisinfectRecordBean draft = GsonUtil.json2Obj(drafts.get(0).toString(), DisinfectRecordBean.class);
        // Reopening the draft and submitting with only drug_used_quantity changed keeps the other
        // drafted fields.
        AddDisinfectActivity form = YzdaTestKit.save(AddDisinfectActivity.class,
                edit(AddDisinfectActivity.class, "RecordBean_Look_Storage", draft), false, "drug_used_quantity", "3L");
        assertEquals("3L", YzdaTestKit.shown(form, "drug_used_quantity"));
        // The same id now has status 1 and the new quantity, and the collection still holds three
        // records, so the submit wrote over the draft instead of adding one.
        JsonObject saved = YzdaTestKit.store().byId("farmDisinfects", draft.getId());
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("3L", saved.get("drug_used_quantity").getAsString());
        assertEquals(3, YzdaTestKit.store().list("farmDisinfects").size());
    }

    @Test
    public void anEffectiveRecordIsShownReadOnly() {
        DisinfectRecordBean record = GsonUtil.json2Obj(YzdaTestKit.store().byId("farmDisinfects", 1).toString(), DisinfectRecordBean.class);
        // Record 1 is an effective record; opening it with "RecordBean_Look" fills the fields from
        // it.
        AddDisinfectActivity form = Robolectric.buildActivity(AddDisinfectActivity.class,
                edit(AddDisinfectActivity.class, "RecordBean_Look", record)).setup().get();
        assertEquals("过氧乙酸", YzdaTestKit.shown(form, "drug_name"));
        assertEquals("喷雾消毒", YzdaTestKit.shown(form, "disinfect_method"));
        assertEquals("2026-05-12", YzdaTestKit.shown(form, "date"));
        // Fields are disabled and the submit and draft buttons are GONE, so a viewed record cannot
        // be changed from this form.
        assertFalse(form.findViewById(R.id.form_container).findViewWithTag("drug_name").isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.form_buttons).getVisibility());
    }

    @Test
    public void anImmunisationKeptOfflineIsWrittenOverThenSentOnceOnline() {
        // In offline mode a submit writes to the phone's database instead of the server and toasts
        // that it will be sent later.
        ImApplication.offlineMode = true;
        YzdaTestKit.submitNew(AddImmuneActivity.class, "stable_number", "3号舍", "type", 2, "vaccine_name", "猪瘟疫苗",
                "times", "1", "method", 0, "quantity", "30");
        assertEquals("已离线保存，联网后提交", ShadowToast.getTextOfLatestToast());
        ImmuneRecordBean kept = DataSupport.findAll(ImmuneRecordBean.class).get(0);
        // toCommitStatus 1 marks a kept record, and its vaccine row is stored under the same id.
        assertEquals(1, kept.getToCommitStatus());
        assertEquals("30", DataSupport.find(DataVacc.class, kept.getId()).getQuantity());

        // Saving the kept record again offline replaces it: there is still one record, now with
        // quantity 35.
        YzdaTestKit.save(AddImmuneActivity.class, reopen(kept.getId()), false, "quantity", "35");
        assertEquals(1, DataSupport.findAll(ImmuneRecordBean.class).size());
        assertEquals("35", DataSupport.findAll(DataVacc.class).get(0).getQuantity());

        ImApplication.offlineMode = false;
        // Saving online sends the record and deletes both local rows. Farm 1 then has 2
        // immunisations on the server, and the one at index 1 holds the changed quantity of 35.
        YzdaTestKit.save(AddImmuneActivity.class, reopen(kept.getId()), false);
        assertEquals(0, DataSupport.findAll(ImmuneRecordBean.class).size());
        assertEquals(0, DataSupport.findAll(DataVacc.class).size());
        List<JsonObject> sent = YzdaTestKit.store().find("farmImmunizations", r -> r.get("farm_id").getAsLong() == 1);
        assertEquals(2, sent.size());
        assertEquals("35", sent.get(1).getAsJsonArray("vaccines").get(0).getAsJsonObject().get("quantity").getAsString());
    }

    @Test
    public void aKeptImmunisationWhoseSendFailedIsRemovedFromThePhoneWhenSentAgain() {
        ImApplication.offlineMode = true;
        YzdaTestKit.submitNew(AddImmuneActivity.class, "stable_number", "3号舍", "type", 2, "vaccine_name", "猪瘟疫苗",
                "times", "1", "method", 0, "quantity", "30");
        ImmuneRecordBean kept = DataSupport.findAll(ImmuneRecordBean.class).get(0);

        ImApplication.offlineMode = false;
        PreferencesUtil sp = new PreferencesUtil(ImApplication.mAppContext);
        // The real session id is kept so that it can be restored after the expired one has forced
        // a 401.
        String sessionId = sp.get("sessionId");
        sp.put("sessionId", "expired");
        AddImmuneActivity form = Robolectric.buildActivity(AddImmuneActivity.class, reopen(kept.getId())).setup().get();
        form.findViewById(R.id.btn_record_submit).performClick();
        // The failed send reports the server's 401 message, and the form stays open for another
        // try.
        TestEnv.waitFor(() -> "保存失败:(401)登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        sp.put("sessionId", sessionId);
        // The second submit on the same form succeeds: the form finishes, the kept rows are
        // deleted, and the server holds one new record for farm 1, 2 in all.
        form.findViewById(R.id.btn_record_submit).performClick();
        TestEnv.waitFor(form::isFinishing);
        assertEquals(0, DataSupport.findAll(ImmuneRecordBean.class).size());
        assertEquals(0, DataSupport.findAll(DataVacc.class).size());
        assertEquals(2, YzdaTestKit.store().find("farmImmunizations", r -> r.get("farm_id").getAsLong() == 1).size());
    }

    /** A kept immunisation opened from the list, as ImmuneRecordFragment opens it. */
    private static Intent reopen(long id) {
        // The vaccine row is looked up by the record's id. It is converted through JSON into a
        // VaccinesBean so that the record carries its vaccine the way the form expects. The
        // "offline" extra marks it as a kept record.
        ImmuneRecordBean kept = DataSupport.find(ImmuneRecordBean.class, id);
        DataVacc vacc = DataSupport.find(DataVacc.class, id);
        kept.setVaccines(Collections.singletonList(GsonUtil.json2Obj(GsonUtil.obj2Json(vacc), ImmuneRecordBean.VaccinesBean.class)));
        return edit(AddImmuneActivity.class, "RecordBean_Look_Storage", kept).putExtra("offline", true);
    }

    @Test
    public void aNumberFieldRefusesText() {
        AddTreatmentActivity form = Robolectric.buildActivity(AddTreatmentActivity.class).setup().get();
        // "两头" is text in the numeric cases field, so validation stops the submit before any save.
        YzdaTestKit.fill(form, "illness_reason", "咳嗽", "cases", "两头", "drug_name", "泰乐菌素");
        form.findViewById(R.id.btn_record_submit).performClick();
        assertEquals("发病数请输入数字", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aFailedSaveKeepsTheFormOpenWithTheServersMessage() {
        // An expired session id makes the server answer the save with 401.
        new PreferencesUtil(ImApplication.mAppContext).put("sessionId", "expired");
        AddTreatmentActivity form = Robolectric.buildActivity(AddTreatmentActivity.class).setup().get();
        YzdaTestKit.fill(form, "illness_reason", "咳嗽", "cases", "2", "drug_name", "泰乐菌素");
        form.findViewById(R.id.btn_record_submit).performClick();
        TestEnv.waitFor(() -> "保存失败:(401)登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed save the form is still open with what was typed.
        assertFalse(form.isFinishing());
    }
}
