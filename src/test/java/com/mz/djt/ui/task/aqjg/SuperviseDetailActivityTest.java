/*
 * Robolectric tests for the safety-supervision record screen in both modes: with no extra it is a
 * new-record form, with a record under "dssb" it shows that record read-only. setUp starts the
 * stub server and network and logs in a county drug official before each test. Pickers are not
 * run; answer takes the intent the form started, checks its target class and feeds back a
 * RESULT_OK intent. Saved state is read back with records(), which posts the enterprise list call
 * with the session id kept in preferences. The enterprise, earlier-record and signature screens
 * are also tested on their own.
 */
package com.mz.djt.ui.task.aqjg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DruSecuritySupervise;
import com.mz.djt.bean.DruSecuritySuperviseBean;
import com.mz.djt.bean.EnterpryBensinesBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.dcfk.SignatureActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AQJG-1 (add a safety-supervision record) and AQJG-2 (view one), with their pickers. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseDetailActivityTest {
    /**
     * Address handed back as each signature's result; the saved record must carry it as
     * superviseObjectSign.
     */
    private static final String SIGN = "http://files.example:8002/fileoss/app/sign_new.png";

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
        TestEnv.login("gov_drug_county");
    }

    /** A click, then the looper runs (the ButterKnife clicks are debounced until it does). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitToast(String text) {
        TestEnv.waitFor(() -> {
            // Each poll moves the main looper clock on by one second, so delayed posts such as
            // toasts fire before the latest toast is compared.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 720×2000 specs make the list lay out its rows; findViewHolderForAdapterPosition
        // returns null for a row outside that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    private static View row(Activity a, int listId, int position) {
        return laidOut(a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String value(Activity a, int id) {
        View v = a.findViewById(id);
        // A field is one of two custom layouts; any other view type would throw ClassCastException
        // here.
        return v instanceof TextColLayout ? ((TextColLayout) v).getValue() : ((TextColForSelectLayout) v).getValue();
    }

    /** The screen a tap started, answered with its result. */
    private static void answer(Activity a, Class<?> started, Intent data) {
        // Takes the started intent off the queue, so each answer consumes one start; if nothing
        // started, getComponent throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(started.getName(), next.getComponent().getClassName());
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, data);
    }

    private static JsonArray records(long enterpriseId) {
        // Form-encoded call naming the service in pampasCall, with the enterprise and the session
        // id saved at login as sid.
        String reply = TestEnv.post(TestEnv.BASE_URL + "/api", "pampasCall=app.security.supervise.enterprise.list&enterpriseId="
                + enterpriseId + "&sid=" + new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        // The result array lists the enterprise's records newest first: after a save, element 0 is
        // the new record.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("result");
    }

    private static SuperviseDetailActivity newRecord() {
        SuperviseDetailActivity a = Robolectric.buildActivity(SuperviseDetailActivity.class).setup().get();
        // The default object type has three check items; the form is ready once they have loaded.
        TestEnv.waitFor(() -> ((RecyclerView) a.findViewById(R.id.check_item)).getAdapter().getItemCount() == 3);
        return a;
    }

    @Test
    public void aqjg1_addARecordWithItsEnterpriseEarlierRecordChecksAndSignatures() {
        SuperviseDetailActivity a = newRecord();
        assertEquals("兽药经营许可证是否齐全有效", ((TextView) row(a, R.id.check_item, 0).findViewById(R.id.check_name)).getText().toString());
        // Committing an empty form stops at the first check, the missing supervised object.
        click(a, R.id.tv_addhandle_commit);
        waitToast("请选择监管对象");

        click(a, R.id.object_neme);
        EnterpryBensinesBean enterprise = GsonUtil.json2Obj(
                "{\"enterpriseId\":1,\"enterpriseName\":\"康达兽药店\",\"persion\":\"钱多\",\"phone\":\"13900000101\"}", EnterpryBensinesBean.class);
        answer(a, ChoiceOperActivity.class, new Intent().putExtra("enterpryBensinesBean", enterprise));
        // The picked enterprise fills the object name and its person in charge.
        assertEquals("康达兽药店", value(a, R.id.object_neme));
        assertEquals("钱多", value(a, R.id.master_name));

        click(a, R.id.last_number);
        // peek leaves the intent queued, so answer can still take and check it.
        Intent earlier = shadowOf(a).peekNextStartedActivity();
        assertEquals(1L, earlier.getLongExtra("enterpriseId", 0));
        // The earlier record is fetched from the server as enterprise 1's first record and
        // returned as the picker would.
        DruSecuritySupervise last = GsonUtil.json2Obj(records(1).get(0).getAsJsonObject()
                .get("druSecuritySupervise").toString(), DruSecuritySupervise.class);
        answer(a, ChoiceSaveActivity.class, new Intent().putExtra("druSecuritySupervise", last));
        assertEquals("AQJG201905200001", value(a, R.id.last_number));
        // Once an earlier record is picked, its rectification field appears and becomes required.
        assertEquals(View.VISIBLE, a.findViewById(R.id.last_example).getVisibility());
        click(a, R.id.tv_addhandle_commit);
        waitToast("请输入上次发现问题的整改情况");
        ((EditText) a.findViewById(R.id.last_example)).setText("已补全进货记录");

        click(a, R.id.tv_addhandle_commit);
        // Checks run in a fixed order: object, rectification, supervisor signature, then the
        // supervised party's signature.
        waitToast("请监督人签字");
        click(a, R.id.iv_supervision_signature);
        answer(a, SignatureActivity.class, new Intent().putExtra("result", SIGN));
        click(a, R.id.tv_addhandle_commit);
        waitToast("请被监督人签字");
        click(a, R.id.opertor_signature);
        answer(a, SignatureActivity.class, new Intent().putExtra("result", SIGN));

        // Marks the second check item as failed, which then goes with the findings typed next.
        row(a, R.id.check_item, 1).findViewById(R.id.check_no).performClick();
        ((EditText) a.findViewById(R.id.edit_example)).setText("进货查验记录仍不完整");
        click(a, R.id.tv_addhandle_commit);
        // A successful save finishes the form with RESULT_OK and an 添加成功 toast.
        TestEnv.waitFor(a::isFinishing);
        waitToast("添加成功");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        JsonObject saved = records(1).get(0).getAsJsonObject();
        JsonObject record = saved.getAsJsonObject("druSecuritySupervise");
        assertTrue(record.get("reportId").getAsString().startsWith("AQJG"));
        assertEquals("AQJG201905200001", record.get("preRecordNumber").getAsString());
        assertEquals("已补全进货记录", record.get("preRecordResults").getAsString());
        assertEquals("进货查验记录仍不完整", record.get("checkResults").getAsString());
        // The supervisor name is never typed in this test; the screen fills it in.
        assertEquals("梁云", record.get("supervisor").getAsString());
        assertEquals(SIGN, record.get("superviseObjectSign").getAsString());
        JsonArray details = saved.getAsJsonArray("druSecuritySuperviseTypeDetils");
        assertEquals(3, details.size());
        // Item 1 was tapped "no" and saves value 0 with type 402; item 2 was left as it was and
        // saves 1.
        assertEquals(402, details.get(1).getAsJsonObject().get("superviseType").getAsInt());
        assertEquals(0, details.get(1).getAsJsonObject().get("value").getAsInt());
        assertEquals(1, details.get(2).getAsJsonObject().get("value").getAsInt());
        assertEquals(4, details.get(2).getAsJsonObject().get("type").getAsInt());

        // what was saved is what the read-only view (AQJG-2) shows
        SuperviseDetailActivity view = show(saved);
        assertEquals(record.get("reportId").getAsString(), value(view, R.id.number));
        assertEquals("已补全进货记录", ((EditText) view.findViewById(R.id.last_example)).getText().toString());
        assertTrue(((RadioButton) row(view, R.id.check_item, 1).findViewById(R.id.check_no)).isChecked());
    }

    /** An earlier record picked for one enterprise is dropped when another enterprise is picked. */
    @Test
    public void aqjg1_anotherEnterpriseDropsTheEarlierRecordPickedForTheFirst() {
        SuperviseDetailActivity a = newRecord();
        click(a, R.id.object_neme);
        answer(a, ChoiceOperActivity.class, new Intent().putExtra("enterpryBensinesBean", GsonUtil.json2Obj(
                "{\"enterpriseId\":1,\"enterpriseName\":\"康达兽药店\",\"persion\":\"钱多\",\"phone\":\"13900000101\"}", EnterpryBensinesBean.class)));
        click(a, R.id.last_number);
        DruSecuritySupervise last = GsonUtil.json2Obj(records(1).get(0).getAsJsonObject()
                .get("druSecuritySupervise").toString(), DruSecuritySupervise.class);
        answer(a, ChoiceSaveActivity.class, new Intent().putExtra("druSecuritySupervise", last));
        ((EditText) a.findViewById(R.id.last_example)).setText("已补全进货记录");

        // Picking enterprise 2 after an earlier record of enterprise 1 was chosen.
        click(a, R.id.object_neme);
        answer(a, ChoiceOperActivity.class, new Intent().putExtra("enterpryBensinesBean", GsonUtil.json2Obj(
                "{\"enterpriseId\":2,\"enterpriseName\":\"丰收饲料经营部\",\"persion\":\"孙丰\",\"phone\":\"13900000102\"}", EnterpryBensinesBean.class)));
        click(a, R.id.iv_supervision_signature);
        answer(a, SignatureActivity.class, new Intent().putExtra("result", SIGN));
        click(a, R.id.opertor_signature);
        answer(a, SignatureActivity.class, new Intent().putExtra("result", SIGN));
        // The commit passes without rectification text, as no earlier record is held any more.
        click(a, R.id.tv_addhandle_commit);
        TestEnv.waitFor(a::isFinishing);
        waitToast("添加成功");

        JsonObject record = records(2).get(0).getAsJsonObject().getAsJsonObject("druSecuritySupervise");
        assertEquals("丰收饲料经营部", record.get("superviseObject").getAsString());
        // The earlier record falls back to 暂无 and its rectification to an empty string, both on
        // the server and on screen.
        assertEquals("暂无", record.get("preRecordNumber").getAsString());
        assertEquals("", record.get("preRecordResults").getAsString());
        assertEquals("暂无", value(a, R.id.last_number));
    }

    /** Started with the record under "dssb". */
    private static SuperviseDetailActivity show(JsonObject saved) {
        // The saved JSON holds both the record and its check details, parsed into the bean the
        // view reads from "dssb".
        DruSecuritySuperviseBean bean = GsonUtil.json2Obj(saved.toString(), DruSecuritySuperviseBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperviseDetailActivity.class).putExtra("dssb", bean);
        return Robolectric.buildActivity(SuperviseDetailActivity.class, intent).setup().get();
    }

    /** Another object type shows its own check items; only drug dealers can be picked as the supervised object. */
    @Test
    public void anotherObjectTypeSwitchesTheCheckItems() {
        SuperviseDetailActivity a = newRecord();
        click(a, R.id.last_number);
        // The earlier-record picker needs an object picked first.
        waitToast("请先选择监督对象");

        click(a, R.id.regulatory_object);
        Intent types = shadowOf(a).peekNextStartedActivity();
        // Four object types are offered to the area picker under "BreedArea".
        assertEquals(4, ((List<?>) types.getSerializableExtra("BreedArea")).size());
        // The chosen type comes back as an OptionItem under "Q"; code "3" is 养殖场 here.
        answer(a, AreaChooseActivity.class, new Intent().putExtra("Q", new OptionItem("3", "养殖场")));
        assertEquals("养殖场", value(a, R.id.regulatory_object));
        // Farms have two check items, against three for the default type.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.check_item)).getAdapter().getItemCount());
        click(a, R.id.object_neme);
        // With a farm type chosen, the enterprise picker refuses to open.
        waitToast("当前仅支持兽药");
    }

    @Test
    public void aqjg2_aSavedRecordIsShownReadOnly() {
        // The first stored record of enterprise 1 is shown with no edits.
        SuperviseDetailActivity a = show(records(1).get(0).getAsJsonObject());

        assertEquals("AQJG201905200001", value(a, R.id.number));
        assertEquals("康达兽药店", value(a, R.id.object_neme));
        assertEquals("13900000101", value(a, R.id.master_phone));
        assertEquals("进货查验记录不全", ((EditText) a.findViewById(R.id.edit_example)).getText().toString());
        // The commit button is hidden and the check radios are disabled but keep their saved
        // state.
        assertEquals(View.GONE, a.findViewById(R.id.tv_addhandle_commit).getVisibility());
        View second = row(a, R.id.check_item, 1);
        assertTrue(((RadioButton) second.findViewById(R.id.check_no)).isChecked());
        assertFalse(second.findViewById(R.id.check_no).isEnabled());
        click(a, R.id.object_neme);
        // In view mode a tap on the object field starts nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void enterprisePickerReturnsTheTappedEnterprise() {
        ChoiceOperActivity a = Robolectric.buildActivity(ChoiceOperActivity.class).setup().get();
        // The stub server holds two enterprises; a tap on row 1 returns enterprise 2.
        TestEnv.waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_choice)).getAdapter().getItemCount() == 2);
        row(a, R.id.rv_choice, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        EnterpryBensinesBean picked = (EnterpryBensinesBean) shadowOf(a).getResultIntent().getSerializableExtra("enterpryBensinesBean");
        assertEquals(2, picked.getEnterpriseId());
        assertEquals("丰收饲料经营部", picked.getEnterpriseName());
    }

    @Test
    public void earlierRecordPickerListsThatEnterprisesRecords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceSaveActivity.class).putExtra("enterpriseId", 1L);
        ChoiceSaveActivity a = Robolectric.buildActivity(ChoiceSaveActivity.class, intent).setup().get();
        // Waits for the row's title too, since the row can be counted before its text is bound.
        TestEnv.waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_choice)).getAdapter().getItemCount() == 1
                && ((TextView) row(a, R.id.rv_choice, 0).findViewById(R.id.choice_title)).length() > 0);
        row(a, R.id.rv_choice, 0).performClick();
        DruSecuritySupervise picked = (DruSecuritySupervise) shadowOf(a).getResultIntent().getSerializableExtra("druSecuritySupervise");
        assertEquals("AQJG201905200001", picked.getReportId());
    }

    /** The signature pad uploads what was drawn and returns its address; an empty pad asks for a signature. */
    @Test
    public void signatureIsUploadedAndItsAddressReturned() {
        SignatureActivity a = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        click(a, R.id.signature_ok);
        // Confirming a blank pad only asks for a signature.
        waitToast("请签名");
        // The drawing view is the first child of the pad frame.
        View pad = ((FrameLayout) a.findViewById(R.id.signature_pad)).getChildAt(0);
        // A down at (10, 10) then a move to (60, 40) ten ms later draws one stroke, enough for the
        // pad to count as signed.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        click(a, R.id.signature_ok);
        TestEnv.waitFor(a::isFinishing);
        String url = shadowOf(a).getResultIntent().getStringExtra("result");
        // The returned address points at the uploaded signature_ file, not the drawn image.
        assertTrue(url.startsWith("http://files.example:8002/fileoss/app/signature_"));
    }
}
