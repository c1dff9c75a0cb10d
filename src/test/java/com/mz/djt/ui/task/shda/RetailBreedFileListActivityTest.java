/*
 * Exercises one farm's records hub, its breeding, immune and input tabs, their detail forms and
 * the filter screen against a stub server whose store the tests seed and read back. open() starts
 * the hub with farm 1's retailFarmId extra. list() finds a tab's recycler by fragment class, and
 * plus() selects a tab by index, presses "+" and returns the intent it started. Tabs load
 * asynchronously, so tests wait on row counts and on SmartRefreshLayout no longer refreshing
 * before load-more or filtering. Forms start from captured intents, and their saves are checked in
 * the store. One test saves through LitePal with the network off and restores offlineMode in
 * finally.
 */
package com.mz.djt.ui.task.shda;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailImmuneBean;
import com.mz.djt.bean.RetailInputFileBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static com.mz.djt.ui.task.shda.Shda.rows;
import static com.mz.djt.ui.task.shda.Shda.text;
import static com.mz.djt.ui.task.shda.Shda.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SHDA-12 records hub of one farm (as the farm list's phone label starts it), SHDA-13/16 breeding
 * records, SHDA-14 immune records, SHDA-15/17 input records, SHDA-18 the filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailBreedFileListActivityTest {
    /**
     * Kept from setUp so that tests can insert and read records by collection name.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("village_vet");
    }

    private RetailBreedFileListActivity open() {
        return Shda.start(RetailBreedFileListActivity.class, new Intent().putExtra("retailFarmId", Shda.farm1()));
    }

    /**
     * Returns the recycler of the first attached fragment of the given class. If no such fragment
     * is attached, it throws AssertionError naming the class.
     */
    private static RecyclerView list(RetailBreedFileListActivity hub, Class<? extends Fragment> tab) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError(tab.getSimpleName());
    }

    /**
     * Tab indexes as the tests use them: 0 is breeding, 1 immune and 2 input.
     */
    private static Intent plus(RetailBreedFileListActivity hub, int tab) {
        Shda.tab(hub, tab);
        hub.findViewById(R.id.base_right_button).performClick();
        return Shda.next(hub);
    }

    @Test
    public void shda13_16_breedingRecordsAreListedCreatedAndViewed() {
        // Sixteen old records plus the seeded one make seventeen: a full first page of sixteen,
        // then the seeded record as the single row that load-more adds.
        for (int i = 0; i < 16; i++) {
            JsonObject old = new JsonObject();
            old.addProperty("farmsId", 1);
            old.addProperty("number", "YZ2018" + i);
            server.store().insert("retailBreedFiles", old);
        }
        RetailBreedFileListActivity hub = open();
        assertEquals("散户档案", text(hub.getWindow().getDecorView(), R.id.base_title));
        RecyclerView list = list(hub, CFeedFileFragment.class);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // Load-more starts only once the first page is in and the refresh has stopped.
        TestEnv.waitFor(() -> rows(list).size() == 16 && !refresh.isRefreshing());
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(list).size() == 17);
        assertEquals("YZ201904010001", text(rows(list).get(16), R.id.number));
        assertEquals("猪20", text(rows(list).get(16), R.id.pig));

        // "+" on the breeding tab: a new record from the farm's current stock.
        Intent create = plus(hub, 0);
        assertEquals(FeedFileDetailsActivity.class.getName(), create.getComponent().getClassName());
        FeedFileDetailsActivity form = Shda.start(FeedFileDetailsActivity.class, create);
        View root = form.getWindow().getDecorView();
        // The form fills the farm's stock asynchronously; origin and current stock both start at
        // 20.
        TestEnv.waitFor(() -> "20".equals(text(root, R.id.origin_stock_pig)));
        assertEquals("20", text(root, R.id.current_stock_pig));
        // Current stock 25 with one death. On save, the farm's pigScale in the store becomes 25.
        type(root, R.id.current_stock_pig, "25");
        type(root, R.id.death_quantity_pig, "1");
        Shda.click(form.findViewById(R.id.submit));
        Shda.waitToast("提交成功");
        assertTrue(form.isFinishing());
        assertEquals(25, server.store().byId("retailFarms", 1).get("pigScale").getAsInt());

        TestEnv.refresh(refresh);
        // After the refresh, the new record leads page one with pig count 25, and the page stays
        // at sixteen rows.
        TestEnv.waitFor(() -> rows(list).size() == 16 && "猪25".equals(text(rows(list).get(0), R.id.pig)));
        rows(list).get(0).performClick();
        Intent view = Shda.next(hub);
        // The row hands over the whole bean under the "feedFileId" key, not an id.
        RetailBreedFileBean bean = view.getParcelableExtra("feedFileId");
        assertEquals(25, bean.getPigScale());
        FeedFileDetailsActivity shown = Shda.start(FeedFileDetailsActivity.class, view);
        assertEquals("25", text(shown.getWindow().getDecorView(), R.id.current_stock_pig));
        assertEquals("1", text(shown.getWindow().getDecorView(), R.id.death_quantity_pig));
        assertEquals(View.GONE, shown.findViewById(R.id.submit).getVisibility());
        assertTrue(text(shown.getWindow().getDecorView(), R.id.number).startsWith("YZ"));
        Shda.click(shown.findViewById(R.id.date));
        // On the read-only form, the date field opens no date picker dialog.
        assertFalse(ShadowDatePickerDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void shda13_aCountTooLargeIsRefusedWithAToast() {
        // Farm 1's breeding records are counted first, so the test can show that the refused save
        // added none.
        int before = Shda.records(server, "retailBreedFiles", 1).size();
        FeedFileDetailsActivity form = Shda.start(FeedFileDetailsActivity.class, plus(open(), 0));
        View root = form.getWindow().getDecorView();
        TestEnv.waitFor(() -> "20".equals(text(root, R.id.origin_stock_pig)));
        // 3000000000 is larger than Integer.MAX_VALUE (2147483647). The form refuses it with a
        // toast and stays open; neither the record count nor pigScale changes.
        type(root, R.id.current_stock_pig, "3000000000");
        Shda.click(form.findViewById(R.id.submit));
        assertEquals("数量输入有误", Shda.toast());
        assertFalse(form.isFinishing());
        assertEquals(before, Shda.records(server, "retailBreedFiles", 1).size());
        assertEquals(20, server.store().byId("retailFarms", 1).get("pigScale").getAsInt());
    }

    @Test
    public void shda14_immuneRecordsAreAddedFromTheHubAndEditedFromTheList() {
        RetailBreedFileListActivity hub = open();
        Shda.tab(hub, 1);
        RecyclerView list = list(hub, CImmuneFileFragment.class);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        assertEquals("编号：MY201904100001", text(rows(list).get(0), R.id.number));

        // "+" on the immune tab: a registration filled from the farm's stock.
        Intent add = plus(hub, 1);
        assertEquals(CImmuneDetailsActivity.class.getName(), add.getComponent().getClassName());
        CImmuneDetailsActivity form = Shda.start(CImmuneDetailsActivity.class, add);
        View root = form.getWindow().getDecorView();
        // Submit is pressed only after it is enabled and the quantities have been filled from the
        // farm's stock.
        TestEnv.waitFor(() -> "100".equals(text(root, R.id.tv_newcastle_disease_quantity)) && form.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("20", text(root, R.id.tv_swine_fever_quantity));
        // 11 sheep is refused because it is over the stock; 10 is then accepted.
        type(root, R.id.tv_sheep_mouth_quantity, "11");
        Shda.click(form.findViewById(R.id.btn_submit));
        assertEquals("羊免疫数不能大于存栏数", Shda.toast());
        type(root, R.id.tv_sheep_mouth_quantity, "10");
        Shda.click(form.findViewById(R.id.btn_submit));
        Shda.waitToast("修改成功");
        // The new record is farm 1's second immune record in the store, with vacType10 and
        // farmsName filled from the farm.
        List<JsonObject> records = Shda.records(server, "retailImmunes", 1);
        assertEquals(2, records.size());
        assertEquals(100, records.get(1).get("vacType10").getAsInt());
        assertEquals("张大山养殖户", records.get(1).get("farmsName").getAsString());

        // The list reloads on the event the save posted; a row opens the record for editing.
        TestEnv.waitFor(() -> rows(list).size() == 2);
        // Row 0 is the record just added, which the store holds second, so the edit is checked
        // through that record's id.
        rows(list).get(0).performClick();
        CImmuneDetailsActivity edit = Shda.start(CImmuneDetailsActivity.class, Shda.next(hub));
        View editRoot = edit.getWindow().getDecorView();
        TestEnv.waitFor(() -> "10".equals(text(editRoot, R.id.tv_sheep_mouth_quantity)) && edit.findViewById(R.id.btn_submit).isEnabled());
        type(editRoot, R.id.tv_cow_mouth_quantity, "4");
        Shda.click(edit.findViewById(R.id.btn_submit));
        TestEnv.waitFor(edit::isFinishing);
        assertEquals(4, server.store().byId("retailImmunes", records.get(1).get("id").getAsLong()).get("vacType4").getAsInt());
    }

    @Test
    public void shda14_offlineAnImmuneRecordFromTheListIsSavedLocally() {
        // Seeds local LitePal rows: farm 1's stock of 20 pigs, and an immune record with offline
        // flag 1 and vacType2 20.
        RetailBreedFileBean stock = new RetailBreedFileBean();
        stock.setFarmsId(1);
        stock.setPigScale(20);
        stock.save();
        RetailImmuneBean kept = new RetailImmuneBean();
        kept.setFarmsId(1);
        kept.setVacType2(20);
        kept.setOffline(1);
        kept.save();
        ConnectivityManager cm = (ConnectivityManager) ImApplication.mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network together with offlineMode makes the form save locally. The finally
        // block resets the flag so later tests run online.
        shadowOf(cm).setActiveNetworkInfo(null);
        ImApplication.offlineMode = true;
        try {
            // as a row of the immune tab hands the record on
            CImmuneDetailsActivity edit = Shda.start(CImmuneDetailsActivity.class, new Intent().putExtra("farmsId", kept));
            View root = edit.getWindow().getDecorView();
            assertEquals("20", text(root, R.id.tv_swine_fever_quantity));
            type(root, R.id.tv_swine_fever_quantity, "19");
            assertTrue("submit enabled", edit.findViewById(R.id.btn_submit).isEnabled());
            Shda.click(edit.findViewById(R.id.btn_submit));
            assertTrue(ShadowToast.showedToast("当前无网络，数据将暂存在本地"));
            RetailImmuneBean saved = DataSupport.findAll(RetailImmuneBean.class).get(0);
            assertEquals(19, saved.getVacType2());
            // After the local edit, the record's offline flag reads 3 instead of the 1 it was
            // seeded with.
            assertEquals(3, saved.getOffline());
        } finally {
            ImApplication.offlineMode = false;
        }
    }

    @Test
    public void shda15_17_inputRecordsWithDrugRowsAndPhotos() {
        RetailBreedFileListActivity hub = open();
        RecyclerView list = list(hub, InputFileFragment.class);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        // The seeded input record shows its drug and its feed, each with a label.
        assertEquals("兽药：阿莫西林", text(rows(list).get(0), R.id.drug));
        assertEquals("饲料：猪用配合饲料", text(rows(list).get(0), R.id.feed_type));

        Intent add = plus(hub, 2);
        assertEquals(InputDetailsActivity.class.getName(), add.getComponent().getClassName());
        InputDetailsActivity form = Shda.start(InputDetailsActivity.class, add);
        View root = form.getWindow().getDecorView();
        assertEquals("张大山", text(root, R.id.owner));
        // Submitting while no input row is filled is refused with a toast.
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("请添加投入品信息", Shda.toast());

        RecyclerView drugs = form.findViewById(R.id.drug_list);
        View drug = rows(drugs).get(0);
        type(drug, R.id.drug_name, "青霉素");
        type(drug, R.id.use_quantity, "10");
        type(drug, R.id.produce_factory, "示范兽药厂");
        // The drug photo opens CameraActivity under request 777. The result carries isSuccess true
        // and an image URL in "result", which is saved as the drug's imgList.
        drug.findViewById(R.id.drug_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(777, camera.requestCode);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("isSuccess", true).putExtra("result", "http://files.example/drug.jpg"));

        form.findViewById(R.id.submit_button).performClick();
        Shda.waitToast("提交成功");
        assertTrue(form.isFinishing());
        JsonObject saved = Shda.records(server, "retailInputFiles", 1).get(1);
        JsonObject savedDrug = saved.getAsJsonArray("drugsList").get(0).getAsJsonObject();
        assertEquals("青霉素", savedDrug.get("drugsName").getAsString());
        assertEquals(10.0, savedDrug.get("quantity").getAsDouble(), 0);
        assertEquals("http://files.example/drug.jpg", savedDrug.get("imgList").getAsString());
        // No feed row was filled, so feedList is saved empty, and the new list row's feed column
        // reads empty.
        assertEquals(0, saved.getAsJsonArray("feedList").size());

        TestEnv.refresh(((SmartRefreshLayout) list.getParent()));
        TestEnv.waitFor(() -> rows(list).size() == 2);
        assertEquals("", text(rows(list).get(0), R.id.feed_type));
        rows(list).get(0).performClick();
        Intent view = Shda.next(hub);
        // The view intent carries the whole input bean under "inputFile".
        assertEquals("青霉素", ((RetailInputFileBean) view.getParcelableExtra("inputFile")).getDrugsList().get(0).getDrugsName());
        InputDetailsActivity shown = Shda.start(InputDetailsActivity.class, view);
        assertEquals(View.GONE, shown.findViewById(R.id.submit_button).getVisibility());
        assertEquals("青霉素", text(rows((RecyclerView) shown.findViewById(R.id.drug_list)).get(0), R.id.drug_name));
    }

    @Test
    public void shda18_theFilterReturnsItsChoicesToTheHub() {
        RetailBreedFileListActivity hub = open();
        RecyclerView list = list(hub, CFeedFileFragment.class);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        // The hub handles the filter's result under request 666; no control in the tree starts it.
        hub.startActivityForResult(new Intent(hub, RetailFileFilterActivity.class), 666);
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        RetailFileFilterActivity filter = Shda.start(RetailFileFilterActivity.class, started.intent);

        filter.findViewById(R.id.from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // DatePicker months are zero-based: 2019, 3, 1 is April 1st and shows as 2019-4-1.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2019, 3, 1);
        assertEquals("2019-4-1", text(filter.getWindow().getDecorView(), R.id.from_date));

        filter.findViewById(R.id.animal_type).performClick();
        Intent pick = shadowOf(filter).getNextStartedActivityForResult().intent;
        // The area chooser is built from the filter's intent and its first row is tapped. Its
        // result sets the animal type, which the filter returns as 101 in "animalType".
        AreaChooseActivity chooser = Robolectric.buildActivity(AreaChooseActivity.class, pick).setup().get();
        ((RecyclerView) chooser.findViewById(R.id.rv_stablechoose)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(filter).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("猪", text(filter.getWindow().getDecorView(), R.id.animal_type));

        filter.findViewById(R.id.base_right_button).performClick();
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(101, result.getIntExtra("animalType", 0));
        Calendar from = Calendar.getInstance();
        from.setTime((Date) result.getSerializableExtra("fromDate"));
        // Calendar.MONTH is zero-based too, so 3 confirms April.
        assertEquals(3, from.get(Calendar.MONTH));
        assertNotNull(result.getSerializableExtra("toDate"));

        shadowOf(hub).receiveResult(started.intent, shadowOf(filter).getResultCode(), result);
        // The hub reloads the breeding tab with the filter, and the seeded record stays as the
        // single row.
        TestEnv.waitFor(() -> !((SmartRefreshLayout) list.getParent()).isRefreshing() && rows(list).size() == 1);
    }

    @Test
    public void shda18_aFilterWithNoDatePickedKeepsTheEarlierRecords() {
        RetailBreedFileListActivity hub = open();
        RecyclerView list = list(hub, CFeedFileFragment.class);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        // Inserted after the first load, so only the reload started by the filter can show it.
        insert("retailBreedFiles", 1, "applyAt", System.currentTimeMillis());
        hub.startActivityForResult(new Intent(hub, RetailFileFilterActivity.class), 666);
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        RetailFileFilterActivity filter = Shda.start(RetailFileFilterActivity.class, started.intent);
        filter.findViewById(R.id.base_right_button).performClick();
        shadowOf(hub).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Today's record joins the 2019 one: no start date was picked.
        TestEnv.waitFor(() -> rows(list).size() == 2);
    }

    /** The seeded farm 1's records: breeding 2019-04-01, immune 2019-04-10, input 2019-04-05. */
    private static final long BRED = 1554076800000L, IMMUNISED = 1554854400000L, INPUT = 1554422400000L, MONTH = 30 * 86400000L;

    /**
     * Inserts a bare record holding just a farm id and one date field, which is all the date
     * filters look at.
     */
    private void insert(String coll, long farmsId, String dateField, long date) {
        JsonObject r = new JsonObject();
        r.addProperty("farmsId", farmsId);
        r.addProperty(dateField, date);
        server.store().insert(coll, r);
    }

    /** The filter screen's result as the hub takes it: one day, any kind and village. */
    private static void filterOn(RetailBreedFileListActivity hub, long day) {
        // Calls onActivityResult directly with request 666, giving the same day as both dates and
        // skipping the filter screen.
        hub.onActivityResult(666, Activity.RESULT_OK, new Intent().putExtra("fromDate", new Date(day)).putExtra("toDate", new Date(day)));
    }

    @Test
    public void shda18_theFilteredDayNarrowsTheBreedingTab() {
        // A farm-1 record one MONTH after the seeded one. Filtering on BRED leaves only the seeded
        // record.
        insert("retailBreedFiles", 1, "applyAt", BRED + MONTH);
        RetailBreedFileListActivity hub = open();
        RecyclerView list = list(hub, CFeedFileFragment.class);
        TestEnv.waitFor(() -> rows(list).size() == 2 && !((SmartRefreshLayout) list.getParent()).isRefreshing());
        filterOn(hub, BRED);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        assertEquals("YZ201904010001", text(rows(list).get(0), R.id.number));
    }

    @Test
    public void shda18_theFilteredDayNarrowsTheImmuneTabToTheFarm() {
        // One later farm-1 record and one same-day farm-3 record: the filter must drop the first
        // by date and the second by farm.
        insert("retailImmunes", 1, "immDate", IMMUNISED + MONTH);
        insert("retailImmunes", 3, "immDate", IMMUNISED);
        RetailBreedFileListActivity hub = open();
        Shda.tab(hub, 1);
        RecyclerView list = list(hub, CImmuneFileFragment.class);
        TestEnv.waitFor(() -> rows(list).size() >= 2 && !((SmartRefreshLayout) list.getParent()).isRefreshing());
        filterOn(hub, IMMUNISED);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        assertEquals("编号：MY201904100001", text(rows(list).get(0), R.id.number));
    }

    @Test
    public void shda18_theFilteredDayNarrowsTheInputTab() {
        // The input tab filters on updatedAt, so the extra record is dated through that field.
        insert("retailInputFiles", 1, "updatedAt", INPUT + MONTH);
        RetailBreedFileListActivity hub = open();
        RecyclerView list = list(hub, InputFileFragment.class);
        TestEnv.waitFor(() -> rows(list).size() == 2 && !((SmartRefreshLayout) list.getParent()).isRefreshing());
        filterOn(hub, INPUT);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        assertEquals("TR201904050001", text(rows(list).get(0), R.id.number));
    }

    @Test
    public void shda14_15_theImmuneAndInputTabsPageSixteenAtATime() {
        // Sixteen old records in each collection plus each tab's seeded one make seventeen per
        // tab: a page of sixteen, then one more.
        for (int i = 0; i < 16; i++) {
            for (String coll : new String[]{"retailImmunes", "retailInputFiles"}) {
                JsonObject old = new JsonObject();
                old.addProperty("farmsId", 1);
                old.addProperty("number", "OLD" + i);
                server.store().insert(coll, old);
            }
        }
        RetailBreedFileListActivity hub = open();
        Shda.tab(hub, 1);
        RecyclerView immunes = list(hub, CImmuneFileFragment.class);
        TestEnv.waitFor(() -> rows(immunes).size() == 16 && !((SmartRefreshLayout) immunes.getParent()).isRefreshing());
        ((SmartRefreshLayout) immunes.getParent()).autoLoadmore();
        TestEnv.waitFor(() -> rows(immunes).size() == 17);
        // The seeded record comes last, on the second page.
        assertEquals("编号：MY201904100001", text(rows(immunes).get(16), R.id.number));

        Shda.tab(hub, 2);
        RecyclerView inputs = list(hub, InputFileFragment.class);
        SmartRefreshLayout refresh = (SmartRefreshLayout) inputs.getParent();
        // Shown once on resume and again when its tab is chosen: load-more waits for both.
        TestEnv.waitFor(() -> rows(inputs).size() == 16 && !refresh.isRefreshing());
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(inputs).size() == 17);
        assertEquals("TR201904050001", text(rows(inputs).get(16), R.id.number));
    }

    @Test
    public void aBreedingRecordFormWithoutAFarmCloses() {
        // With an empty intent the form has no farm: it toasts that the farm could not be loaded,
        // and it finishes.
        FeedFileDetailsActivity form = Shda.start(FeedFileDetailsActivity.class, new Intent());
        assertEquals("散户信息获取失败", Shda.toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theHubsPlusWithoutAFarmDoesNothing() {
        RetailBreedFileListActivity hub = Shda.start(RetailBreedFileListActivity.class, new Intent());
        // With no farm in the intent, "+" starts nothing, so next returns null.
        hub.findViewById(R.id.base_right_button).performClick();
        assertEquals(null, Shda.next(hub));
    }
}
