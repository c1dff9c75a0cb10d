/*
 * Robolectric tests that drive the cow record screen through its treatment and immunisation tabs
 * and check what reaches the store behind YzdaTestKit. The screen is reached either directly, with
 * the extras a cow list sends, or through login, the task grid, the archive menu and the herd
 * list. Form helpers reach fields by row position inside a tab's list, so they need that tab's
 * rows loaded first (waitRows). Filling a draft row is followed by submits that must first be
 * refused with a validation toast and, once complete, finish the screen, after which the data is
 * read back by reopening the cow or by querying the store.
 */
package com.mz.djt.ui.archives.CowRecordCenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.bean.VaccinesBean;
import com.mz.djt.constants.TaskModule;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.HubKit;
import com.mz.djt.ui.MainActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.AquacultureArchiveActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.ui.task.yzda.YzdaTestKit;
import com.mz.djt.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.mz.djt.ui.task.yzda.YzdaTestKit.onFarm;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.rowView;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.store;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ARCH-1 and ARCH-2: a cow record's treatments and immunisations, with the last one added. */
@RunWith(RobolectricTestRunner.class)
public class CowRecordCheckActivityTest {

    /** The record screen as a cow list opens it: the cow, its id, the first tab and the mode. */
    static CowRecordCheckActivity open(long cowId, int type, int index) {
        // Turns the stored JSON for cowId into the bean by way of its string form, since the
        // screen takes the whole cow as a serialized extra.
        CowRecordInOutBean.CowRecordBean cow = GsonUtil.json2Obj(store().byId("cowRecords", cowId).toString(),
                CowRecordInOutBean.CowRecordBean.class);
        // The "id" extra comes from the bean rather than from cowId, so the two extras cannot
        // disagree; index is the tab shown first and type the mode (these tests use 1 to add and 3
        // to edit).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CowRecordCheckActivity.class)
                .putExtra("id", cow.getId()).putExtra("CowRecordInOutBean", cow)
                .putExtra("index", index).putExtra("type", type);
        // setup() takes the activity through create, start and resume, so its fragments exist on
        // return, though their lists may still be loading.
        return Robolectric.buildActivity(CowRecordCheckActivity.class, intent).setup().get();
    }

    /** Taps the add tile of a photo grid in row {@code row} and hands back a photo from the camera. */
    static void photo(Activity host, View page, int listId, int row, int gridId, String url) {
        // rowView looks up gridId inside row `row` of the list listId on the given page.
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) rowView(page, listId, row, gridId);
        // A RecyclerView binds no view holders until it is measured and laid out; the fixed 720 by
        // 400 size gives it room for the last cell, which would otherwise have no holder and make
        // the next line throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        // The add tile is taken to be the adapter's last position.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so later reads only see
        // activities started after this tap.
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Hands back the result a successful camera would: "isSuccess" true and the photo address
        // under "result".
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("isSuccess", true).putExtra("result", url));
    }

    /** The view of the tab that shows {@code kind}. */
    static View page(CowRecordCheckActivity host, Class<?> kind) {
        // Scans every fragment the activity's manager holds and returns the first one of the
        // class; a pager tab that has not been created yet is not in this list, which ends in the
        // AssertionError below.
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(kind + " not shown");
    }

    /**
     * Relies on the field being a TextColLayout whose second child is an EditText; any other
     * layout fails with a ClassCastException.
     */
    static void type(View page, int listId, int row, int fieldId, String text) {
        ((android.widget.EditText) ((TextColLayout) rowView(page, listId, row, fieldId)).getChildAt(1)).setText(text);
    }

    /** The cattle farm's user, from the launcher: task module 1 (养殖档案) → 牛只档案. */
    static CowRecordCenterActivity cowRecordsFromTheArchive() {
        // HubKit logs in the cattle-farm account and returns the main screen it lands on.
        MainActivity main = HubKit.loginAs("cattle_manager");
        View grid = HubKit.tab(main, R.id.navigation_rw).getView();
        // Checks that the first task module is the archive module before tapping it, so a
        // reordered module list fails here instead of opening some other screen.
        assertEquals("查看每日牛的生产防疫采购治污等情况", YzdaTestKit.<TaskModule.TaskModuleBean>rows(grid, R.id.rv_taskfragment).get(0).getTaskModuleDec());
        YzdaTestKit.click(grid, R.id.rv_taskfragment, 0);
        // Each HubKit.next picks up the activity that the previous tap started.
        HubKit.next(AquacultureArchiveActivity.class).findViewById(R.id.rl_archive_cow).performClick();
        return HubKit.next(CowRecordCenterActivity.class);
    }

    /** Taps a cow of the herd list: its record opens in {@code type} (1 to add to for a farm, 5 to view for an official). */
    static CowRecordCheckActivity herdCow(CowRecordCenterActivity centre, int row, int type) {
        ListView herd = centre.findViewById(R.id.cow_list);
        // Clicks made before the herd's adapter is set would find no rows.
        TestEnv.waitFor(() -> herd.getAdapter() != null);
        while (shadowOf(centre).getNextStartedActivity() != null) ; // what was asked before (the shell's permissions)
        // A null view is passed, with the row as both position and id.
        herd.performItemClick(null, row, row);
        // Peeks instead of taking, so that HubKit.next can still read the started intent.
        TestEnv.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        CowRecordCheckActivity record = HubKit.next(CowRecordCheckActivity.class);
        // The herd list chooses the mode on its own; the test asserts the one it expects instead
        // of setting it.
        assertEquals(type, record.getIntent().getIntExtra("type", 0));
        return record;
    }

    /** Fills the draft treatment (row {@code row}) and submits it. */
    static void treat(CowRecordCheckActivity host, int row, String reason, String drug) {
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(0);
        // Tab 0 has just been selected, so its fragment view exists when it is looked up.
        View page = page(host, CowRecordClinicFragment.class);
        int list = R.id.rv_cowRecordClinic_clinic;
        // The draft is the row after the cow's saved treatments, so row + 1 rows must exist; for
        // example, once one treatment is saved, the draft is row 1 and two rows are waited for.
        waitRows(page, list, row + 1);
        // The first submit happens with the draft still empty, so the reason check is proven to
        // run before anything is sent.
        page.findViewById(R.id.btn_cowRecordClinic_submit).performClick();
        assertEquals("请填写病因", ShadowToast.getTextOfLatestToast());
        type(page, list, row, R.id.tv_cowRecordClinic_sick, reason);
        type(page, list, row, R.id.tv_cowRecordClinic_people, "牛德胜");
        type(page, list, row, R.id.tv_cowRecordClinic_medicine, drug);
        type(page, list, row, R.id.tv_cowRecordClinic_dosage, "2");
        type(page, list, row, R.id.tv_cowRecordClinic_stopMedicine, "4");
        // Tapping the administration-route field should start AreaChooseActivity, with its options
        // in the "BreedArea" extra.
        rowView(page, list, row, R.id.tv_cowRecordClinic_medicineWay).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaChooseActivity.class.getName(), pick.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<OptionItem> methods = (List<OptionItem>) pick.getSerializableExtra("BreedArea");
        // Sends back the second option under "Q", the key the chooser answers with.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Q", methods.get(1)));
        // The file names are made from the drug name, so the two treatments store different photo
        // addresses.
        photo(host, page, list, row, R.id.rv_cowRecordClinic_recipePhoto, "http://files.example:8002/fileoss/cow/" + drug + "r.jpg");
        // With only the prescription photo set, the submit must still be refused, this time for
        // the missing medication photo.
        page.findViewById(R.id.btn_cowRecordClinic_submit).performClick();
        assertEquals("请传入用药照片", ShadowToast.getTextOfLatestToast());
        photo(host, page, list, row, R.id.rv_cowRecordClinic_photo, "http://files.example:8002/fileoss/cow/" + drug + "p.jpg");
        page.findViewById(R.id.btn_cowRecordClinic_submit).performClick();
        // A successful submit finishes the record screen; the toast is read only after that.
        TestEnv.waitFor(host::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Fills immunisation row {@code row} (age in days, dose, the three photos) and submits it. */
    static void immunise(CowRecordCheckActivity host, View page, int row, String days, String photos) {
        // Row `row` has to be loaded already; callers either wait with waitRows or use a page
        // whose rows were waited for.
        int list = R.id.rv_cowRecordImmune_immune;
        type(page, list, row, R.id.tv_cowRecordImmune_day, days);
        type(page, list, row, R.id.tv_cowRecordImmune_dosage, "2");
        // The three photos end in f, b and c, so a test can find a particular one in the stored
        // record, as the batch photo check in arch2 does.
        photo(host, page, list, row, R.id.rv_cowRecordImmune_factory, "http://files.example:8002/fileoss/cow/" + photos + "f.jpg");
        photo(host, page, list, row, R.id.rv_cowRecordImmune_butchNum, "http://files.example:8002/fileoss/cow/" + photos + "b.jpg");
        photo(host, page, list, row, R.id.rv_cowRecordImmune_photo, "http://files.example:8002/fileoss/cow/" + photos + "c.jpg");
        // Only the day and dose fields and the photos are filled here; a disease is expected to be
        // set already when the row needs one.
        page.findViewById(R.id.btn_cowRecordImmune_submit).performClick();
        TestEnv.waitFor(host::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Whole path as the cattle-farm user: two treatments, then one immunisation, each on a freshly
     * opened record of herd row 0, followed by a reopen to see them listed.
     */
    @Test
    public void arch1_arch2_theCattleFarmAddsTreatmentsAndAnImmunisationToAHerdCowFromItsArchive() {
        CowRecordCenterActivity centre = cowRecordsFromTheArchive();
        // The herd list's adapter items are the ear numbers themselves.
        assertEquals("242010200000401", ((ListView) centre.findViewById(R.id.cow_list)).getAdapter().getItem(0));
        treat(herdCow(centre, 0, 1), 0, "咳嗽", "氟苯尼考");
        // The second treatment uses row 1, since after the first submit the first treatment fills
        // row 0 and the draft moves down.
        treat(herdCow(centre, 0, 1), 1, "跛行", "青霉素");

        CowRecordCheckActivity host = herdCow(centre, 0, 1);
        View page = page(host, CowRecordImmuneFragment.class);
        int list = R.id.rv_cowRecordImmune_immune;
        // The cow starts without immunisations here, so its single row is the draft.
        waitRows(page, list, 1);
        // Tapping the disease field starts the chooser, whose options come in "BreedArea" like the
        // treatment route.
        rowView(page, list, 0, R.id.tv_cowRecordImmune_sick).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<OptionItem> illnesses = (List<OptionItem>) pick.getSerializableExtra("BreedArea");
        assertEquals("牛口蹄疫", illnesses.get(0).getName());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Q", illnesses.get(0)));
        immunise(host, page, 0, "150", "j1");

        // reopened, the cow (record 6) shows what was added, named, each with a new draft after it
        CowRecordCheckActivity again = herdCow(centre, 0, 1);
        View immunePage = page(again, CowRecordImmuneFragment.class);
        // Two rows: the saved immunisation and a new draft after it.
        List<VaccinesBean> vaccinations = waitRows(immunePage, list, 2);
        assertEquals(150, vaccinations.get(0).getDays());
        assertEquals("牛口蹄疫", ((TextColForSelectLayout) rowView(immunePage, list, 0, R.id.tv_cowRecordImmune_sick)).getValue());
        // The new draft starts with the vaccine name of the row before it.
        assertEquals(vaccinations.get(0).getVaccine_name(), vaccinations.get(1).getVaccine_name());
        assertEquals("牛口蹄疫O型-A型二价灭活疫苗", ((TextColForSelectLayout) rowView(immunePage, list, 1, R.id.tv_cowRecordImmune_vaccine)).getValue());
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(0);
        // Three rows: the two saved treatments plus the draft.
        List<TreatmentRecordBean> treatments = waitRows(page(again, CowRecordClinicFragment.class), R.id.rv_cowRecordClinic_clinic, 3);
        assertEquals(Arrays.asList("咳嗽", "跛行"), Arrays.asList(treatments.get(0).getIllness_reason(), treatments.get(1).getIllness_reason()));
        // Treatment 6, the last one inserted, is linked to cow record 6.
        assertEquals(6, store().byId("cowTreatments", 6).get("cow_record_id").getAsInt());
        // The stored immunisation carries the cow's ear number, the same one the herd list showed
        // in row 0.
        assertEquals("242010200000401", store().find("cowImmunes", i -> i.get("cow_record_id").getAsInt() == 6).get(0).getAsJsonArray("ear_number_list").get(0).getAsString());
    }

    /** Opened to edit (type 3), the cow's treatments show with the next one to add after them. */
    @Test
    public void arch1_toEditTheTreatmentsShowWithADraftAfterThem() {
        // onFarm(1) selects farm 1 for the logged-in account before the record is opened with cow
        // id 1.
        YzdaTestKit.loginAs("farm_manager");
        onFarm(1);
        // Opens in edit mode (type 3) on tab 1, and the next line moves to the treatments tab.
        CowRecordCheckActivity host = open(1, 3, 1);
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(0);
        List<TreatmentRecordBean> rows = waitRows(page(host, CowRecordClinicFragment.class), R.id.rv_cowRecordClinic_clinic, 3);
        assertEquals("腹泻", rows.get(0).getIllness_reason());
        // The third row is the draft, and it carries times 3.
        assertEquals(3, rows.get(2).getTimes());
    }

    /** The next vaccination of a cow that has some updates its immunisation record. */
    @Test
    public void arch2_immunisationsShowAndTheNextOneIsAdded() {
        YzdaTestKit.loginAs("farm_manager");
        onFarm(1);
        // Cow 1 opened in add mode (type 1) on tab 1, the immunisation tab, so its page can be
        // read without switching tabs.
        CowRecordCheckActivity host = open(1, 1, 1);
        View page = page(host, CowRecordImmuneFragment.class);
        int list = R.id.rv_cowRecordImmune_immune;
        // Two saved immunisations and the draft as row 2.
        List<VaccinesBean> rows = waitRows(page, list, 3);
        assertEquals("口蹄疫疫苗", rows.get(0).getVaccine_name());
        assertEquals(3, rows.get(2).getTimes());

        // Submitting the empty draft must be refused with the age toast before anything is stored.
        page.findViewById(R.id.btn_cowRecordImmune_submit).performClick();
        assertEquals("请输入日龄", ShadowToast.getTextOfLatestToast());
        immunise(host, page, 2, "180", "3");
        // The new vaccination is appended to the cow's existing immunisation record (id 1) instead
        // of creating a new record, which takes its vaccines array from 2 to 3.
        com.google.gson.JsonArray vaccines = store().byId("cowImmunes", 1).getAsJsonArray("vaccines");
        assertEquals(3, vaccines.size());
        assertEquals(180, vaccines.get(2).getAsJsonObject().get("days").getAsInt());
        // "3b.jpg" is the batch photo that immunise built from the prefix "3".
        assertTrue(vaccines.get(2).getAsJsonObject().getAsJsonArray("batchList").toString().contains("3b.jpg"));
    }

    /** 提交 on the immunisation tab before its list has loaded does nothing; pulled down, the form then works. */
    @Test
    public void arch2_submitBeforeTheImmunisationsLoadDoesNothing() {
        YzdaTestKit.loginAs("farm_manager");
        onFarm(1);
        // Starting on tab 0 means the immunisation tab is only reached by swiping afterwards.
        CowRecordCheckActivity host = open(1, 1, 0); // the treatments tab first
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(1);
        View page = page(host, CowRecordImmuneFragment.class);
        int list = R.id.rv_cowRecordImmune_immune;
        // Lets outstanding network replies arrive, so the empty list below is not just a reply
        // still in flight.
        TestEnv.waitForReplies();
        assertEquals(0, YzdaTestKit.rows(page, list).size()); // not loaded yet
        // With no rows there is no draft to check, and the submit neither validates nor finishes
        // the screen.
        page.findViewById(R.id.btn_cowRecordImmune_submit).performClick();
        assertFalse(host.isFinishing());
        // Pulling down reloads the list, after which the usual draft validation runs.
        YzdaTestKit.refresh(page, R.id.srl_cowRecord_immune);
        waitRows(page, list, 3);
        page.findViewById(R.id.btn_cowRecordImmune_submit).performClick();
        assertEquals("请输入日龄", ShadowToast.getTextOfLatestToast());
    }
}
