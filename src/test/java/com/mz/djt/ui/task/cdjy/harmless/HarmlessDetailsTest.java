/*
 * Opens the harmless-treatment detail screen for a record id as different users and drives its
 * submit step. Each outcome is checked both on screen and in the record read back from the test
 * server. Every check that waits on the network goes through TestEnv.waitFor, and waitToast also
 * advances the main looper so queued toasts get shown. Validation is checked in order: each submit
 * that is expected to fail names the next missing input, until a complete submit finishes the
 * activity.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.SelectVideoActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.cdjy.choose.SelectMarkForHarmlessActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CDJY-12 (technician edit) and CDJY-13 (status update) on HarmlessDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class HarmlessDetailsTest {
    /**
     * These are the results the camera and video screens send back. They are expected verbatim, as
     * one-element arrays, in the saved record.
     */
    private static final String PHOTO = "http://files.example:8002/fileoss/app/harmless_photo.jpg";
    private static final String VIDEO = "http://files.example:8002/fileoss/app/harmless_video.mp4";

    /**
     * Every test gets a fresh server and network setup before logging in.
     */
    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
    }

    /** Started as the lists start it: HarmlessDetailsActivity.startAction(context, id). */
    private static HarmlessDetailsActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HarmlessDetailsActivity.class);
        intent.putExtra("harmlessId", id);
        HarmlessDetailsActivity activity = Robolectric.buildActivity(HarmlessDetailsActivity.class, intent).setup().get();
        // setup() returns before the record is loaded. The wait until the number field is
        // non-empty ensures callers see loaded values.
        TestEnv.waitFor(() -> !((TextColLayout) activity.findViewById(R.id.number)).getValue().isEmpty());
        return activity;
    }

    private static String value(Activity a, int id) {
        View v = a.findViewById(id);
        // Any view other than the two field layouts throws ClassCastException.
        return v instanceof TextColLayout ? ((TextColLayout) v).getValue() : ((TextColForSelectLayout) v).getValue();
    }

    private static JsonObject record(long id) {
        // The reply's "result" object is the stored record. The session id is read from
        // preferences, so this works only after a login.
        String reply = TestEnv.post(TestEnv.BASE_URL + "/api", "pampasCall=app.harmless.record.findById&id=" + id
                + "&sid=" + new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result");
    }

    /** Taps the add tile (the last item) of a photo or video grid. */
    private static void tapAddTile(Activity a, int gridId) {
        RecyclerView grid = a.findViewById(gridId);
        // The grid is measured and laid out at 720 by 400 so that view holders exist. Without
        // this, findViewHolderForAdapterPosition may return null. The last adapter position is the
        // add tile.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
    }

    /** What a started screen sends back. */
    private static void answer(Activity a, Class<?> started, Intent data) {
        // Checks which screen was started before delivering RESULT_OK with the given data.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(started.getName(), next.getComponent().getClassName());
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, data);
    }

    /** Waits for the toast with that text (toasts are shown one after another, each for its length). */
    static void waitToast(String text) {
        TestEnv.waitFor(() -> {
            // Each poll advances the main looper by one second, so a toast queued behind another
            // becomes the latest one.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    private static void submit(Activity a) {
        ((Button) a.findViewById(R.id.submit)).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cdjy12_technicianPicksTheTagsAndNotifiesTheSlaughterhouse() {
        TestEnv.login("official_butcher");
        HarmlessDetailsActivity a = open(1);
        assertEquals("WH201905060001", value(a, R.id.number));
        assertEquals("屠宰检疫", value(a, R.id.report_type));
        assertEquals("待处理", value(a, R.id.status));
        assertEquals("2", value(a, R.id.quantity));
        assertEquals("集中处理", value(a, R.id.treatment));
        assertEquals("陈明", value(a, R.id.vet_name));
        // a record that is not from origin quarantine needs no photos at this step
        assertEquals(View.GONE, a.findViewById(R.id.survey_container).getVisibility());
        submit(a);
        // The first submit fails because no tags are chosen.
        waitToast("耳标数不正确");

        // the tags on offer come from the slaughter declaration the record was made from
        a.findViewById(R.id.ear_tag).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectMarkForHarmlessActivity.class.getName(), picker.getComponent().getClassName());
        // The offered marks are filled into the intent's list after the picker has started, so the
        // wait polls until all three are there.
        TestEnv.waitFor(() -> ((List<?>) picker.getSerializableExtra("originMarks")).size() == 3);
        ArrayList<EarMarkBean> offered = (ArrayList<EarMarkBean>) picker.getSerializableExtra("originMarks");
        assertEquals("142010200000031", offered.get(0).getMarkNumber());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedMarks",
                new ArrayList<>(Arrays.asList("142010200000031", "142010200000033"))));
        // The tag field shows the number of marks returned, which is 2.
        assertEquals("2", value(a, R.id.ear_tag));

        ((EditText) a.findViewById(R.id.remark)).setText("已送处理中心");
        submit(a);
        // Submitting is asynchronous. The activity finishing marks success, and the toast follows.
        TestEnv.waitFor(a::isFinishing);
        waitToast("提交成功");

        JsonObject saved = record(1);
        // Status moves to 1, and the two chosen marks are stored as a JSON array in the order they
        // were picked.
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals(1, saved.get("treatment").getAsInt());
        assertEquals("[\"142010200000031\",\"142010200000033\"]", saved.get("earMarkNumbers").toString());
        assertEquals("已送处理中心", saved.get("remark").getAsString());
        assertEquals(5, saved.get("quarantineUserId").getAsInt());
    }

    /**
     * Without central treatment the technician picks the treatment; the picked code (a String in OptionItem)
     * is stored as the record's int treatment (item 20). A product record needs no tags.
     */
    @Test
    public void withoutCentralTreatmentThePickedTreatmentIsSaved() {
        TestEnv.login("official_butcher");
        // This configuration is stored before the screen opens, so the treatment field starts as
        // an unpicked choice.
        new PreferencesUtil(ImApplication.mAppContext).put("configuration", "{\"harmlessWay\":2}");
        HarmlessDetailsActivity a = open(2);
        assertEquals("请选择", value(a, R.id.treatment));
        assertEquals(View.GONE, a.findViewById(R.id.ear_tag).getVisibility());
        assertEquals("12.5", value(a, R.id.quantity));
        submit(a);
        waitToast("请选择无害化处理方式");

        a.findViewById(R.id.treatment).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(AreaChooseActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("处理方式", picker.getStringExtra("title"));
        // The treatment chooser is offered five options.
        assertEquals(5, ((List<?>) picker.getSerializableExtra("BreedArea")).size());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("Q", new OptionItem("3", "焚烧")));
        assertEquals("焚烧", value(a, R.id.treatment));
        submit(a);
        TestEnv.waitFor(a::isFinishing);
        // The picked code "3" is read back from the server as the int 3.
        assertEquals(3, record(2).get("treatment").getAsInt());
        assertEquals(1, record(2).get("status").getAsInt());
    }

    @Test
    public void cdjy13_slaughterhouseAddsPhotoAndVideoAndFinishesTheRecord() {
        // This login also stores the slaughterhouse bean, which the list checked at the end needs.
        HarmlessListsTest.loginButcher("butchery_staff");
        HarmlessDetailsActivity a = open(3);
        assertEquals("已通知", value(a, R.id.status));
        Button submit = a.findViewById(R.id.submit);
        assertEquals("提交", submit.getText().toString());
        // Photos are checked before videos. Each submit names the next missing item until both are
        // attached.
        submit(a);
        waitToast("请拍照");
        tapAddTile(a, R.id.photos);
        answer(a, CameraActivity.class, new Intent().putExtra("isSuccess", true).putExtra("result", PHOTO));
        submit(a);
        waitToast("请录像");
        tapAddTile(a, R.id.videos);
        answer(a, SelectVideoActivity.class, new Intent().putExtra("isSuccess", true).putExtra("result", VIDEO));
        submit(a);
        TestEnv.waitFor(a::isFinishing);
        JsonObject saved = record(3);
        // Status 2 is the finished state, which the list below shows as completed.
        assertEquals(2, saved.get("status").getAsInt());
        assertEquals("[\"" + PHOTO + "\"]", saved.get("harmlessPhotos").toString());
        assertEquals("[\"" + VIDEO + "\"]", saved.get("harmlessVideos").toString());

        // the slaughterhouse's list now shows it finished
        HarmlessListButcherActivity list = Robolectric.buildActivity(HarmlessListButcherActivity.class).setup().get();
        // "[2]" is the statuses argument of the finished tab, as HarmlessListsTest.tab matches it.
        android.support.v4.app.Fragment done = HarmlessListsTest.tab(list, "[2]");
        assertEquals("WH201905060003", HarmlessListsTest.rows(done, 4).get(0));
        assertEquals("已完成", HarmlessListsTest.text(done, 0, R.id.item_status));
    }

    /** Other roles only acknowledge (已知悉); the record is then finished and the gov results list it. */
    @Test
    public void cdjy13_farmAcknowledgesAndTheGovResultsListIt() {
        TestEnv.login("farm_manager");
        // As farm manager the same screen offers acknowledge instead of submit, and the tag field
        // only opens a display screen.
        HarmlessDetailsActivity a = open(5);
        Button submit = a.findViewById(R.id.submit);
        assertEquals("已知悉", submit.getText().toString());
        a.findViewById(R.id.ear_tag).performClick();
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(EarTagsShowActivity.class.getName(), shown.getComponent().getClassName());
        submit.performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals(2, record(5).get("status").getAsInt());

        // The login is switched to a government user, whose results list should now include record
        // 5 first.
        TestEnv.login("region_watch_man");
        HarmlessListGovActivity gov = Robolectric.buildActivity(HarmlessListGovActivity.class).setup().get();
        HarmlessListGovResultFragment results = HarmlessListsTest.page(gov, HarmlessListGovResultFragment.class);
        assertEquals("WH201905060005", HarmlessListsTest.rows(results, 5).get(0));
    }

    /** A finished record is only shown: no button, the remark cannot be typed. */
    @Test
    public void aFinishedRecordIsReadOnly() {
        TestEnv.login("official_butcher");
        HarmlessDetailsActivity a = open(6);
        assertEquals("已完成", value(a, R.id.status));
        // A finished record hides submit and disables the remark while still showing its saved
        // text.
        assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());
        assertFalse(a.findViewById(R.id.remark).isEnabled());
        assertEquals("已集中处理", ((EditText) a.findViewById(R.id.remark)).getText().toString());
        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.ear_tag).performClick();
        assertTrue(shadow.getNextStartedActivity().getComponent().getClassName().endsWith("EarTagsShowActivity"));
    }

    @Test
    public void withoutAnIdTheScreenSaysSoAndCloses() {
        TestEnv.login("official_butcher");
        // No harmlessId extra is put, so the screen finishes during setup and shows the missing-id
        // toast.
        HarmlessDetailsActivity a = Robolectric.buildActivity(HarmlessDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HarmlessDetailsActivity.class)).setup().get();
        assertTrue(a.isFinishing());
        waitToast("单据id未获取到");
    }
}
