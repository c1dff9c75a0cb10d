/*
 * Drives RetailFarmAccountActivity and its tab fragments against the stub server and the local
 * LitePal store: the account header, stock changes, immunisations online and offline, editing the
 * latest immunisation and the worn ear-mark tab. Each test registers itself on the default
 * EventBus, so events collects the codes the screens post; a stock submission posts 16 and an
 * immunisation 12. open() starts the screen with farm 1 as the farm list's row tap would, and
 * tab() finds a hosted fragment's view by class. Offline cases set ImApplication.offlineMode,
 * which tearDown clears.
 */
package com.mz.djt.ui.task.shda.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailImmuneBean;
import com.mz.djt.bean.RetailMarkBean;
import com.mz.djt.service.NetImmuneService;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.earMark.choose.RetailEarMarkSelectActivity;
import com.mz.djt.ui.task.shda.CImmuneDetailsActivity;
import com.mz.djt.ui.task.shda.RetailFarmDetailsActivity;
import com.mz.djt.ui.task.shda.Shda;
import com.mz.djt.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.mz.djt.ui.task.shda.Shda.text;
import static com.mz.djt.ui.task.shda.Shda.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SHDA-6 a farm's account, SHDA-8 stock change, SHDA-9 immunisation, SHDA-10 edit the latest one,
 * SHDA-11 worn ear marks: RetailFarmAccountActivity as the farm list's row tap starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailFarmAccountActivityTest {
    private StubServer server;
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list; codes are kept
     * in arrival order.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.what);
    }

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("village_vet");
        // Registered before any screen opens, so codes posted by submissions are caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from calling into a finished test instance.
        EventBus.getDefault().unregister(this);
        // offlineMode is static, so leaving it true would make later tests run offline.
        ImApplication.offlineMode = false;
    }

    private RetailFarmAccountActivity open() {
        return Shda.start(RetailFarmAccountActivity.class, new Intent().putExtra("retailFarmBean", Shda.farm1()));
    }

    /**
     * Looks the fragment up among those the activity holds; a missing one fails with its class
     * name. Tapping a tab is Shda.tab, a different helper.
     */
    private static <F extends Fragment> View tab(RetailFarmAccountActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void shda6_headerTabsAndEditButton() {
        RetailFarmAccountActivity a = open();
        View root = a.getWindow().getDecorView();
        assertEquals("业主：张大山", text(root, R.id.owner));
        assertEquals("手机号：13800010003", text(root, R.id.mobile));
        // The expected type follows the current month: a month below 6, say 5, expects 春防; 6 or
        // later expects 秋防.
        boolean spring = Integer.valueOf(DateUtil.getMM(System.currentTimeMillis())) < 6;
        assertEquals(spring ? "免疫类型：春防" : "免疫类型：秋防", text(root, R.id.type));

        Shda.tab(a, 1);
        assertEquals("畜禽免疫登记信息", text(root, R.id.base_title));

        // The edit button hands on the same farm bean, so farmsId stays 1.
        a.findViewById(R.id.base_right_button).performClick();
        Intent edit = Shda.next(a);
        assertEquals(RetailFarmDetailsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, ((com.mz.djt.bean.RetailsFarmListItemBean) edit.getParcelableExtra("retailFarmBean")).getFarmsId());
    }

    @Test
    public void shda8_aStockChangeIsSubmittedAndBecomesTheFarmsStock() {
        RetailFarmAccountActivity a = open();
        View stock = tab(a, NewStockFragment.class);
        // The origin herd of 20 comes from the server, so it is awaited; current stock starts at
        // 0.
        TestEnv.waitFor(() -> "20".equals(text(stock, R.id.origin_stock_pig)));
        assertEquals("0", text(stock, R.id.current_stock_pig));

        stock.findViewById(R.id.current_stock_pig).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 30 out of a herd of 20 must be refused, and the refused value must not reach the tab.
        type(dialog.getWindow().getDecorView(), R.id.out_count, "30");
        dialog.findViewById(R.id.tv_addhandle_commit).performClick();
        assertEquals("存栏变动数不能超过存栏数", Shda.toast());
        assertEquals("0", text(stock, R.id.current_stock_pig));

        stock.findViewById(R.id.current_stock_pig).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The reopened dialog shows 0 again, so the refused 30 was not kept.
        assertEquals("0", text(dialog.getWindow().getDecorView(), R.id.out_count));
        type(dialog.getWindow().getDecorView(), R.id.input_count, "5");
        type(dialog.getWindow().getDecorView(), R.id.out_count, "2");
        type(dialog.getWindow().getDecorView(), R.id.death_count, "1");
        dialog.findViewById(R.id.tv_addhandle_commit).performClick();
        // With 5 in, 2 out and 1 dead, current_stock_pig reads 2 and death_quantity_pig reads 22,
        // which is 20 + 5 - 2 - 1.
        assertEquals("2", text(stock, R.id.current_stock_pig));
        assertEquals("22", text(stock, R.id.death_quantity_pig));

        // Shda.click re-enables the debounced click listener and runs the main looper, so the
        // submit is not dropped.
        Shda.click(stock.findViewById(R.id.submit));
        Shda.waitToast("提交成功");
        assertTrue(a.isFinishing());
        assertTrue(events.contains(16));
        // The server's herd becomes the computed 22, while the newest breed file keeps the old
        // herd and each change separately.
        assertEquals(22, server.store().byId("retailFarms", 1).get("pigScale").getAsInt());
        List<JsonObject> files = Shda.records(server, "retailBreedFiles", 1);
        // The last record in the store is taken as the one just submitted.
        JsonObject file = files.get(files.size() - 1);
        assertEquals(20, file.get("pigScaleOld").getAsInt());
        assertEquals(5, file.get("pigScaleIn").getAsInt());
        assertEquals(2, file.get("pigScaleOut").getAsInt());
        assertEquals(1, file.get("pigScaleDie").getAsInt());
        assertEquals(5, file.get("oxScale").getAsInt());
    }

    @Test
    public void shda8_offlineAFarmWithNoStoredRecordOpensAndKeepsItsStockChangeLocally() {
        ImApplication.offlineMode = true;
        // Offline before the screen opens, with nothing stored locally for farm 1; the tab must
        // still open.
        View stock = tab(open(), NewStockFragment.class);
        stock.findViewById(R.id.current_stock_pig).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.input_count, "5");
        dialog.findViewById(R.id.tv_addhandle_commit).performClick();
        Shda.click(stock.findViewById(R.id.submit));

        // With no stored herd the single 5 in becomes the kept herd, and exactly one local record
        // for farm 1 shows the submission was stored once.
        assertEquals("提交成功", Shda.toast());
        List<RetailBreedFileBean> kept = DataSupport.where("farmsId = ?", "1").find(RetailBreedFileBean.class);
        assertEquals(1, kept.size());
        assertEquals(5, kept.get(0).getPigScale());
        assertEquals(1, kept.get(0).getOffLine());
    }

    @Test
    public void shda9_anImmunisationWithEarMarksIsSubmittedAndItsMarksShowAsWorn() {
        RetailFarmAccountActivity a = open();
        View form = tab(a, NewImmuneFragment.class);
        // Immunised so far (farm 1's earlier record) and the herd sizes.
        TestEnv.waitFor(() -> "20".equals(text(form, R.id.tv_swine_fever_stock)) && "20".equals(text(form, R.id.tv_swine_fever_quantity_last)));
        assertEquals("90", text(form, R.id.tv_newcastle_disease_stock));
        assertEquals("100", text(form, R.id.tv_newcastle_disease_quantity_last));
        assertEquals("30", text(form, R.id.tv_duck_flu_quantity_last));

        // An empty form is refused before any count is checked.
        Shda.click(form.findViewById(R.id.btn_submit));
        assertEquals("不能提交空单据", Shda.toast());
        // 31 is above the duck herd of 30, so the herd limit is checked per species.
        type(form, R.id.tv_duck_flu_quantity, "31");
        Shda.click(form.findViewById(R.id.btn_submit));
        assertEquals("免疫数不能超过存栏数", Shda.toast());

        // Each value is within its herd: 15 of 20 pigs, 10 of 30 ducks, 60 of 90 for Newcastle
        // disease, and goose 0.
        type(form, R.id.tv_swine_fever_quantity, "15");
        type(form, R.id.tv_duck_flu_quantity, "10");
        type(form, R.id.tv_goose_flu_quantity, "0");
        type(form, R.id.tv_newcastle_disease_quantity, "60");
        Shda.click(form.findViewById(R.id.ll_pig_mark));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Tapping the pig tile asks the picker for mark type 1.
        assertEquals(1, pick.intent.getIntExtra("initialMarkType", 0));
        // The vet's pig marks in stock; the first is ticked and confirmed.
        RetailEarMarkSelectActivity picker = Shda.start(RetailEarMarkSelectActivity.class, pick.intent);
        RecyclerView stock = picker.findViewById(R.id.mark_list);
        TestEnv.waitFor(() -> Shda.rows(stock).size() == 3);
        assertEquals("142010200000001", text(Shda.rows(stock).get(0), R.id.item_ear_number));
        Shda.click(Shda.rows(stock).get(0));
        picker.findViewById(R.id.base_right_button).performClick();
        // Robolectric does not pass the picker's result to the account screen by itself, so its
        // result code and intent are handed over here; the tile then counts 1 mark.
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("1", text(form, R.id.tv_pig_mark_quantity));

        Shda.click(form.findViewById(R.id.btn_submit));
        Shda.waitToast("提交成功");
        assertTrue(a.isFinishing());
        assertTrue(events.contains(12));
        List<JsonObject> records = Shda.records(server, "retailImmunes", 1);
        JsonObject r = records.get(records.size() - 1);
        // vacType2, 8, 9 and 10 hold the counts typed above for swine fever, duck flu, goose flu
        // and Newcastle disease: 15, 10, 0 and 60.
        assertEquals(15, r.get("vacType2").getAsInt());
        assertEquals(10, r.get("vacType8").getAsInt());
        assertEquals(0, r.get("vacType9").getAsInt());
        assertEquals(60, r.get("vacType10").getAsInt());
        assertEquals("142010200000001", r.getAsJsonArray("earmarkPigList").get(0).getAsString());
        // The vaccinator's name is stored although the form never had one typed.
        assertEquals("胡德", r.get("vacUserName").getAsString());

        // SHDA-11 in a new account screen: the marks tab lists the farm's worn marks by species.
        RetailFarmAccountActivity again = open();
        // The marks tab is tapped before its fragment's view is looked up.
        Shda.tab(again, 2);
        View marksTab = tab(again, EarMarkFragment.class);
        RecyclerView pigs = marksTab.findViewById(R.id.list);
        // The farm now wears two pig marks, the one just submitted and 142010200000008; their
        // order is not relied on.
        TestEnv.waitFor(() -> Shda.rows(pigs).size() == 2);
        assertEquals("总数：2", text(marksTab, R.id.total));
        List<String> shown = Arrays.asList(text(Shda.rows(pigs).get(0), R.id.mark), text(Shda.rows(pigs).get(1), R.id.mark));
        assertTrue(shown.contains("142010200000001") && shown.contains("142010200000008"));
        assertEquals(0, Shda.rows((RecyclerView) marksTab.findViewById(R.id.cow_list)).size());
        // The worn mark left the vet's stock of marks.
        assertEquals(1, server.store().find("retailMarks", m -> "142010200000001".equals(m.get("earmarkNumber").getAsString()))
                .get(0).get("status").getAsInt());
    }

    @Test
    public void shda9_offlineTheImmunisationIsKeptLocallyAndTheScreenCloses() {
        // The local breed record gives farm 1 a herd offline (20 pigs, 30 ducks), and the local
        // type 1 mark is the pig mark chosen below.
        RetailBreedFileBean local = new RetailBreedFileBean();
        local.setFarmsId(1);
        local.setPigScale(20);
        local.setDuckScale(30);
        local.save();
        RetailMarkBean mark = new RetailMarkBean();
        mark.setEarmarkNumber("142010200000002");
        mark.setEarmarkType(1);
        mark.save();
        ImApplication.offlineMode = true;

        RetailFarmAccountActivity a = open();
        View form = tab(a, NewImmuneFragment.class);
        TestEnv.waitFor(() -> "20".equals(text(form, R.id.tv_mouth_illness_quantity_last)));
        type(form, R.id.tv_mouth_illness_quantity, "12");
        Shda.click(form.findViewById(R.id.ll_pig_mark));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker's result is delivered directly with the local mark's number; the picker
        // itself is never started.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedMarks", new ArrayList<>(Arrays.asList("142010200000002"))));
        Shda.click(form.findViewById(R.id.btn_submit));

        assertEquals("当前无网络，数据将暂存在本地", Shda.toast());
        RetailImmuneBean saved = DataSupport.findAll(RetailImmuneBean.class).get(0);
        // The kept record is flagged 2, vacType1 holds the 12 typed into
        // tv_mouth_illness_quantity, and the chosen mark is gone from the local stock.
        assertEquals(2, saved.getOffline());
        assertEquals(12, saved.getVacType1());
        assertEquals(0, DataSupport.where("earmarkNumber = ?", "142010200000002").find(RetailMarkBean.class).size());
        assertTrue(events.contains(12));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shda9_anImmunisationKeptOfflineIsCreatedOnceWhenTheNetworkWatchStarts() {
        RetailBreedFileBean local = new RetailBreedFileBean();
        local.setFarmsId(1);
        local.setPigScale(20);
        local.save();
        ImApplication.offlineMode = true;
        View form = tab(open(), NewImmuneFragment.class);
        TestEnv.waitFor(() -> "20".equals(text(form, R.id.tv_mouth_illness_quantity_last)));
        type(form, R.id.tv_mouth_illness_quantity, "12");
        Shda.click(form.findViewById(R.id.btn_submit));
        // The record is kept with flag 2; the server's record count is taken now, before the
        // network returns.
        assertEquals(2, DataSupport.findAll(RetailImmuneBean.class).get(0).getOffline());
        int before = server.store().list("retailImmunes").size();

        // Online again: the system holds its sticky connectivity broadcast, and the main screen starts the watch.
        ImApplication.offlineMode = false;
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ServiceController<NetImmuneService> watch = Robolectric.buildService(NetImmuneService.class,
                new Intent(RuntimeEnvironment.getApplication(), NetImmuneService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // every send has gone out (the client waits 0-99 ms)
        // Flag 1 shows the record was sent; waitForReplies lets the stub server's answers arrive
        // before counting.
        TestEnv.waitFor(() -> DataSupport.findAll(RetailImmuneBean.class).get(0).getOffline() == 1);
        TestEnv.waitForReplies();
        // Exactly one more server record: the upload is not repeated.
        assertEquals(before + 1, server.store().list("retailImmunes").size());
        // Destroyed so the watch does not stay running into later tests.
        watch.destroy();
    }

    @Test
    public void shda9_offlineTwoImmunisationsInTheOfficersOwnTabAreBothKept() {
        RetailBreedFileBean local = new RetailBreedFileBean();
        local.setFarmsId(1);
        local.setPigScale(20);
        local.save();
        ImApplication.offlineMode = true;
        // as the farm epidemic officer's own tab (RetailYzcAccountFragment) gives it: with the farm, so it stays open
        Bundle args = new Bundle();
        args.putLong("farmId", 1);
        args.putParcelable("itemBean", Shda.farm1());
        NewImmuneFragment fragment = new NewImmuneFragment();
        fragment.setArguments(args);
        Shda.host(fragment, new Intent());
        View form = fragment.getView();
        TestEnv.waitFor(() -> "20".equals(text(form, R.id.tv_mouth_illness_quantity_last)));

        type(form, R.id.tv_mouth_illness_quantity, "12");
        Shda.click(form.findViewById(R.id.btn_submit));
        assertEquals("当前无网络，数据将暂存在本地", Shda.toast());
        // Lets the first submission's replies arrive before the second is typed.
        TestEnv.waitForReplies();
        type(form, R.id.tv_mouth_illness_quantity, "5");
        Shda.click(form.findViewById(R.id.btn_submit));

        List<RetailImmuneBean> kept = DataSupport.findAll(RetailImmuneBean.class);
        // Both records are kept in submission order; the second does not replace the first.
        assertEquals(2, kept.size());
        assertEquals(12, kept.get(0).getVacType1());
        assertEquals(5, kept.get(1).getVacType1());
    }

    @Test
    public void shda10_theLatestImmunisationIsEdited() {
        RetailFarmAccountActivity a = open();
        View form = tab(a, NewImmuneFragment.class);
        TestEnv.waitFor(() -> "20".equals(text(form, R.id.tv_swine_fever_quantity_last)));
        // The update button opens the edit form for a result; the form is then started by hand
        // with that intent.
        Shda.click(form.findViewById(R.id.btn_update_submit));
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CImmuneDetailsActivity.class.getName(), intent.getComponent().getClassName());

        CImmuneDetailsActivity edit = Shda.start(CImmuneDetailsActivity.class, intent);
        View root = edit.getWindow().getDecorView();
        // The farm's latest record (seeded): 20 swine fever, 90 Newcastle, 30 duck.
        TestEnv.waitFor(() -> "90".equals(text(root, R.id.tv_newcastle_disease_quantity)));
        assertEquals("20", text(root, R.id.tv_swine_fever_quantity));
        assertEquals("30", text(root, R.id.tv_duck_flu_quantity));

        type(root, R.id.tv_swine_fever_quantity, "25");
        Shda.click(edit.findViewById(R.id.btn_submit));
        // 25 is above the pig herd of 20, so the edit is refused.
        assertEquals("猪免疫数不能大于存栏数", Shda.toast());

        type(root, R.id.tv_swine_fever_quantity, "19");
        Shda.click(edit.findViewById(R.id.btn_submit));
        Shda.waitToast("修改成功");
        assertTrue(edit.isFinishing());
        // The edit changes record 1 in place: pigs become 19, Newcastle stays 90, and farm 1 still
        // has only one record.
        JsonObject r = server.store().byId("retailImmunes", 1);
        assertEquals(19, r.get("vacType2").getAsInt());
        assertEquals(90, r.get("vacType10").getAsInt());
        assertEquals(1, Shda.records(server, "retailImmunes", 1).size());
    }
}
