/*
 * Walks the government steps of the newer declaration screen, then takes one new declaration
 * through all of them. Seeded records 1 to 5 each open at a different step. Each test logs in
 * through the shared base and opens a record with fromFarm false, so the screen shows the step for
 * the record's current status. It checks that step's button labels, triggers the validation toasts
 * in order, then reads the stored record and its check flow back from the stub server. The
 * asserted statuses move 1, 2, 3, 4, 6, 7 along the main path, with -2 after a reject and -3 after
 * refusing the certificate.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.ui.task.cdjy.choose.SelectMarkForHarmlessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CDJY-2 … CDJY-6: the government steps of MVPQuarantineDetailsActivity, on the seeded declarations. */
@RunWith(RobolectricTestRunner.class)
public class QuarantineWorkflowTest extends QuarantineTestBase {

    @Test
    public void acceptWithDefaultOpinion() {
        gov("official_vet");
        MVPQuarantineDetailsActivity a = open(1, false);
        assertEquals("受理", button(a, R.id.quarantine_submit).getText().toString());
        press(a, R.id.quarantine_submit);
        waitToast("受理成功");
        assertEquals(2, record(1).get("status").getAsInt());
        // With no opinion typed, accepting stores the default opinion text in the check flow
        // together with the accepting user's name.
        assertEquals("请等待官方兽医到场检疫", flow(1).get("acceptOpinion").getAsString());
        assertEquals("杨光", flow(1).get("acceptUserName").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void notAcceptNeedsAnOpinionAndRejectGoesBackToTheFarmer() {
        gov("official_vet");
        MVPQuarantineDetailsActivity a = open(1, false);
        // Not accepting is refused without an opinion and leaves the record at status 1; the
        // reject button then stores -2 together with the typed opinion.
        press(a, R.id.quarantine_save);
        assertEquals("请输入处理意见", toast());
        assertEquals(1, record(1).get("status").getAsInt());

        type(a, R.id.quarantine_survey_opinion, "身份证号有误");
        press(a, R.id.quarantine_refuse);
        waitToast("驳回成功");
        assertEquals(-2, record(1).get("status").getAsInt());
        assertEquals("身份证号有误", flow(1).get("acceptOpinion").getAsString());

        // Back as the farm, the rejected record opens editable with the official's opinion shown,
        // and resubmitting stores the corrected ID card and status 1 again.
        farmer("farm_manager");
        MVPQuarantineDetailsActivity f = open(1, true);
        assertFalse(f.isFinishing());
        assertEquals(View.VISIBLE, button(f, R.id.quarantine_submit).getVisibility());
        assertEquals("身份证号有误", value(f, R.id.quarantine_survey_opinion));
        type(f, R.id.quarantine_owner_id_card, "420102198502020021");
        press(f, R.id.quarantine_submit);
        waitToast("提交成功");
        assertEquals(1, record(1).get("status").getAsInt());
        assertEquals("420102198502020021", record(1).get("idcard").getAsString());
    }

    @Test
    public void surveyNeedsLocationThenSubmitsPhotosAndCanRollBack() {
        gov("official_vet");
        MVPQuarantineDetailsActivity a = open(2, false);
        assertEquals("已勘察", button(a, R.id.quarantine_submit).getText().toString());
        // The survey checks come in order, location first and then photos, so each press must
        // produce the next toast.
        press(a, R.id.quarantine_submit);
        assertEquals("请定位", toast());

        a.findViewById(R.id.quarantine_survey_adress).performClick();
        Intent toMap = started(a);
        assertEquals(LocationMapActivity.class.getName(), toMap.getComponent().getClassName());
        // The map result is answered with the address, latitude and longitude extras that the map
        // screen returns.
        answer(a, toMap, new Intent().putExtra("address", "湖北省武汉市江岸区后湖街道")
                .putExtra("latitude", 30.63).putExtra("longitude", 114.3));
        press(a, R.id.quarantine_submit);
        assertEquals("请拍摄整栏(车)照片", toast());

        // Each photo grid is tapped at position 0 and answered with a distinct photo name built
        // from the grid's id.
        int[] grids = {R.id.rv_whole, R.id.rv_single, R.id.rv_mark};
        for (int grid : grids) {
            tap(a.findViewById(grid), 0);
            answer(a, started(a), photo("survey" + grid));
        }
        press(a, R.id.quarantine_submit);
        waitToast("勘查提交成功");
        assertEquals(3, record(2).get("status").getAsInt());
        JsonObject f = flow(2);
        assertEquals("湖北省武汉市江岸区后湖街道", f.get("surveyAddress").getAsString());
        assertEquals("30.63", f.get("surveyLatitude").getAsString());
        // One photo went into the ear-tag grid, so the flow holds a single ear-tag image.
        assertEquals(1, f.getAsJsonArray("earmarkImgList").size());

        // Reopening the surveyed record offers a roll-back on the save button, which asks for
        // confirmation through a snackbar before restoring status 2.
        MVPQuarantineDetailsActivity b = open(2, false);
        assertEquals("回退", button(b, R.id.quarantine_save).getText().toString());
        press(b, R.id.quarantine_save);
        confirmSnackbar(b);
        waitToast("回退成功");
        assertEquals(2, record(2).get("status").getAsInt());
    }

    @Test
    public void checkWithHarmlessTreatmentMakesHarmlessRecord() {
        gov("official_vet");
        MVPQuarantineDetailsActivity a = open(3, false);
        assertEquals("已检疫", button(a, R.id.quarantine_submit).getText().toString());
        // Typing one harmless animal recomputes the qualified count as the remainder, 4 here.
        type(a, R.id.quarantine_harmless_quantity, "1");
        assertEquals("4", value(a, R.id.quarantine_qualified_quantity));
        press(a, R.id.quarantine_submit);
        assertEquals("请选择无害化处理方式", toast());

        // The harmless checks run in order: first the treatment method, then ear tags whose count
        // matches the harmless quantity.
        a.findViewById(R.id.quarantine_harmless_treatment).performClick();
        pick("焚烧");
        press(a, R.id.quarantine_submit);
        assertEquals("无害化耳标数与无害化数量不符", toast());

        a.findViewById(R.id.quarantine_harmless_mark).performClick();
        Intent toMarks = started(a);
        SelectMarkForHarmlessActivity marks = Robolectric.buildActivity(SelectMarkForHarmlessActivity.class, toMarks).setup().get();
        // Position 1 is the record's second tag, 142010200000002, so one tag matches the one
        // harmless animal.
        tap(marks.findViewById(R.id.ear_list), 1);
        right(marks);
        answer(a, toMarks, shadowOf(marks).getResultIntent());
        press(a, R.id.quarantine_submit);
        waitToast("检疫提交成功");

        assertEquals(4, record(3).get("status").getAsInt());
        JsonObject f = flow(3);
        assertEquals(4, f.get("qualifiedQuantity").getAsInt());
        assertEquals("[\"142010200000002\"]", f.get("harmlessEarMarkList").toString());
        assertEquals("杨光", f.get("vetUserName").getAsString());
        // Checking creates a harmless record whose id the flow holds and which points back to
        // report 3.
        JsonObject harmless = server.store().byId("harmlesses", f.get("harmlessId").getAsLong());
        assertEquals(1, harmless.get("quantity").getAsInt());
        assertEquals(3, harmless.get("reportId").getAsLong());
    }

    @Test
    public void reviewPrintsOrRefusesTheCertificate() {
        gov("official_vet");
        MVPQuarantineDetailsActivity a = open(4, false);
        assertEquals("打印", button(a, R.id.quarantine_submit).getText().toString());
        press(a, R.id.quarantine_submit);
        waitToast("审核成功");
        assertEquals(6, record(4).get("status").getAsInt());

        // Setting status back to 4 reopens the review step, so the refusal path can run on the
        // same record.
        record(4).addProperty("status", 4);
        MVPQuarantineDetailsActivity b = open(4, false);
        assertEquals("不发证", button(b, R.id.quarantine_refuse).getText().toString());
        press(b, R.id.quarantine_refuse);
        waitToast("不发证成功");
        assertEquals(-3, record(4).get("status").getAsInt());
    }

    @Test
    public void cityReviewAndACardManagerPass() {
        // Status 5 gives the city review step, whose pass button stores the remark typed in the
        // treatment field.
        record(4).addProperty("status", 5);
        gov("official_vet");
        MVPQuarantineDetailsActivity a = open(4, false);
        assertEquals("通过", button(a, R.id.quarantine_submit).getText().toString());
        ((android.widget.EditText) a.findViewById(R.id.quarantine_check_treatment)).setText("复核无误");
        press(a, R.id.quarantine_submit);
        waitToast("审核成功");
        assertEquals(6, record(4).get("status").getAsInt());
        assertEquals("复核无误", flow(4).get("gradeVetRemark").getAsString());

        record(4).addProperty("status", 4);
        // With certLocal set to 1, the review at status 4 is done by the card manager login, whose
        // name the flow then records as the grading vet.
        record(4).addProperty("certLocal", 1);
        gov("a_card_manager");
        MVPQuarantineDetailsActivity b = open(4, false);
        press(b, R.id.quarantine_submit);
        waitToast("审核成功");
        assertEquals(6, record(4).get("status").getAsInt());
        assertEquals("吴芳", flow(4).get("gradeVetUserName").getAsString());
    }

    @Test
    public void certificateNeedsTenCharactersAndAPhoto() {
        gov("official_vet");
        MVPQuarantineDetailsActivity a = open(5, false);
        assertEquals("发证", button(a, R.id.quarantine_submit).getText().toString());
        // Eight characters are refused and ten are accepted; the photo check is reached only after
        // the number passes.
        type(a, R.id.quarantine_cert_number, "42010201");
        press(a, R.id.quarantine_submit);
        assertEquals("合格证编号错误", toast());
        type(a, R.id.quarantine_cert_number, "4201020001");
        press(a, R.id.quarantine_submit);
        assertEquals("请给检疫证拍照", toast());

        RecyclerView photos = a.findViewById(R.id.quarantine_cert_photos);
        tap(photos, 0);
        answer(a, started(a), photo("cert"));
        press(a, R.id.quarantine_submit);
        waitToast("发证成功");
        JsonObject q = record(5);
        assertEquals(7, q.get("status").getAsInt());
        assertEquals("4201020001", q.get("certNumber").getAsString());
        assertEquals("http://files.example:8002/fileoss/cert.jpg", q.get("certImg").getAsString());
        // Issuing the certificate also sets the farm's ear tag 142010200000005 to status 3 in the
        // store.
        assertEquals(3, server.store().find("farmEarMarks", m -> m.get("markNumber").getAsString()
                .equals("142010200000005")).get(0).get("status").getAsInt());
        // The screen finishes asynchronously, so the test waits for it instead of asserting at
        // once.
        TestEnv.waitFor(a::isFinishing);
    }

    /** One declaration the whole way: declared by the farm, then each government step, each changing the held status. */
    @Test
    public void oneDeclarationGoesTheWholeWay() {
        farmer("farm_manager");
        MVPQuarantineDetailsActivity farm = newDeclaration();
        fillDeclaration(farm);
        press(farm, R.id.quarantine_submit);
        waitToast("提交成功");
        // The new record's id is taken as the record count, which relies on the store numbering
        // records from 1 without gaps.
        long id = server.store().list("quarantines").size();
        assertEquals(1, record(id).get("status").getAsInt());

        gov("official_vet");
        press(open(id, false), R.id.quarantine_submit);
        waitToast("受理成功");
        assertEquals(2, record(id).get("status").getAsInt());

        MVPQuarantineDetailsActivity survey = open(id, false);
        survey.findViewById(R.id.quarantine_survey_adress).performClick();
        answer(survey, started(survey), new Intent().putExtra("address", "后湖村").putExtra("latitude", 30.6).putExtra("longitude", 114.3));
        for (int grid : new int[]{R.id.rv_whole, R.id.rv_single, R.id.rv_mark}) {
            tap(survey.findViewById(grid), 0);
            answer(survey, started(survey), photo("p" + grid));
        }
        press(survey, R.id.quarantine_submit);
        waitToast("勘查提交成功");
        assertEquals(3, record(id).get("status").getAsInt());

        MVPQuarantineDetailsActivity check = open(id, false);
        type(check, R.id.quarantine_harmless_quantity, "1");
        check.findViewById(R.id.quarantine_harmless_treatment).performClick();
        pick("深埋");
        check.findViewById(R.id.quarantine_harmless_mark).performClick();
        // The tag chooser is answered directly with one tag instead of running it, matching the
        // single harmless animal.
        answer(check, started(check), new Intent().putStringArrayListExtra("selectedMarks",
                new java.util.ArrayList<>(java.util.Collections.singletonList("142010200000003"))));
        press(check, R.id.quarantine_submit);
        waitToast("检疫提交成功");
        assertEquals(4, record(id).get("status").getAsInt());

        // Reviewing a status-4 record passes it straight to 6 without further input.
        press(open(id, false), R.id.quarantine_submit);
        waitToast("审核成功");
        assertEquals(6, record(id).get("status").getAsInt());

        MVPQuarantineDetailsActivity cert = open(id, false);
        type(cert, R.id.quarantine_cert_number, "4201020002");
        tap(cert.findViewById(R.id.quarantine_cert_photos), 0);
        answer(cert, started(cert), photo("cert2"));
        press(cert, R.id.quarantine_submit);
        waitToast("发证成功");
        assertEquals(7, record(id).get("status").getAsInt());
        long harmlessId = flow(id).get("harmlessId").getAsLong();
        assertEquals(id, server.store().byId("harmlesses", harmlessId).get("reportId").getAsLong());
        // After issuing, the screen starts another screen carrying the harmless record's id, which
        // must match the one the check step linked.
        assertEquals(harmlessId, shadowOf(cert).getNextStartedActivity().getLongExtra("harmlessId", 0));
    }
}
