/*
 * Robolectric tests for the move-record list and its record form, seen by a farm, a collection
 * point, a logistics centre and a regional government role. Each test rebuilds the server and
 * network through TestEnv and logs a role in. For the farm and the collection point it also sets
 * the ImApplication profile from the JSON constants. Lists are measured and laid out by hand so
 * RecyclerView makes row views. Forms are built from the intents the list started for a result,
 * and results go back through receiveResult, which makes the list reload. Some checks read the
 * saved records straight from the server's API.
 */
package com.mz.djt.ui.task.yssq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.CollectManagerBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectActivity;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.sjjl.CollectFilterActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YSSQ-1 … YSSQ-4: the move-record list, a new record, the logistics confirmation, the read-only view. */
@RunWith(RobolectricTestRunner.class)
public class MoveRecordTest {
    /** What app.ucenter.factory.farms.userId.query gives MainActivity for farm_manager. */
    private static final String FARM = "{\"farmsId\":1,\"farmsName\":\"阳光养殖场\",\"province\":\"湖北省\",\"city\":\"武汉市\","
            + "\"county\":\"江岸区\",\"town\":\"后湖街道\",\"townId\":420102010000,\"animalOneType\":1,\"animalTwoType\":101,\"animalTwoName\":\"猪\"}";
    /** What app.ucenter.factory.harmless.collectPoint.userId.query gives it for collection_point. */
    private static final String POINT = "{\"collectId\":101,\"collectName\":\"后湖收集点\",\"province\":\"湖北省\",\"city\":\"武汉市\","
            + "\"county\":\"江岸区\",\"town\":\"后湖街道\",\"townId\":420102010000}";

    /**
     * The profiles are public static fields that earlier tests may have set; clearing them lets
     * the logistics and government tests run with neither.
     */
    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
        ImApplication.breedManagerBean = null;
        ImApplication.collectManagerBean = null;
    }

    /**
     * Logs in and sets the farm profile from FARM, whose animalTwoType 101 the tag picker receives
     * as markType.
     */
    private static void loginFarm() {
        TestEnv.login("farm_manager");
        ImApplication.setBreedManagerBean(GsonUtil.json2Obj(FARM, BreedManagerBean.class));
    }

    /**
     * Each poll advances the main looper by one second so that delayed posts, such as a toast
     * after a save, run before the latest toast is compared.
     */
    private static void waitToast(String text) {
        TestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    private static MoveRecordActivity list() {
        return Robolectric.buildActivity(MoveRecordActivity.class).setup().get();
    }

    /**
     * Re-measures and lays out at 720 by 3000 on every poll, because rows only become child views
     * after layout.
     */
    private static RecyclerView rowsOf(Activity list, int atLeast) {
        RecyclerView rv = list.findViewById(R.id.rv_moverecord);
        TestEnv.waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 3000);
            // It also requires the first child to have a record-number cell, so that a child
            // without one does not satisfy the wait.
            return rv.getChildCount() >= atLeast && rv.getChildAt(0).findViewById(R.id.tv_moverecord_item_num) != null;
        });
        return rv;
    }

    private static String cell(RecyclerView rv, int row, int id) {
        // Needs the row to be laid out, or findViewHolderForAdapterPosition returns null and this
        // throws.
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static String value(Activity a, int id) {
        View v = a.findViewById(id);
        // Form rows are either TextColLayout or TextColForSelectLayout; any other view fails the
        // cast.
        return v instanceof TextColLayout ? ((TextColLayout) v).getValue() : ((TextColForSelectLayout) v).getValue();
    }

    /**
     * Sets text through TextColLayout.setValue, unlike SlaughterKit.type, which edits the row's
     * second child.
     */
    private static void type(Activity a, int id, String text) {
        ((TextColLayout) a.findViewById(id)).setValue(text);
    }

    private static void ok(Activity a) {
        ((Button) a.findViewById(R.id.okBtn)).performClick();
    }

    /** Taps a row of the list: what the tap sent to the record screen. */
    private static Intent tap(MoveRecordActivity list, RecyclerView rv, int row) {
        // The list starts the record screen for a result, so the intent is taken from the
        // for-result queue, which removes it.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    private static MoveRecordMainActivity start(Intent sent) {
        return Robolectric.buildActivity(MoveRecordMainActivity.class, sent).setup().get();
    }

    private static MoveRecordMainActivity open(MoveRecordActivity list, RecyclerView rv, int row) {
        return start(tap(list, rv, row));
    }

    /**
     * Reads company 1's records with statuses 1 and 2 (the bracketed list is URL-encoded), first
     * page of 20, using the stored session id, and returns result.list; tests use it to see what
     * the form saved without going through the list screen.
     */
    private static JsonArray farmRecords() {
        String sid = new PreferencesUtil(ImApplication.mAppContext).get("sessionId");
        String reply = TestEnv.post(TestEnv.BASE_URL + "/api", "pampasCall=app.djtHarmlessDeportationRecords.selectByStatus"
                + "&companyId=1&status=%5B1,2%5D&pageNum=1&pageSize=20&sid=" + sid);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("list");
    }

    @Test
    public void yssq1_farmSeesItsStockAndRecordsNewestFirst() {
        loginFarm();
        MoveRecordActivity list = list();
        RecyclerView rv = rowsOf(list, 2);
        TestEnv.waitFor(() -> ((TextView) list.findViewById(R.id.tv_moverecord_tj)).length() > 0);
        // The stock line for the farm reads 7 in stock and 5 moved out.
        assertEquals("库存:7头  出库:5头", ((TextView) list.findViewById(R.id.tv_moverecord_tj)).getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("YS201905100001", cell(rv, 0, R.id.tv_moverecord_item_num));
        assertEquals("阳光养殖场", cell(rv, 0, R.id.tv_moverecord_item_farmname));
        assertEquals("商品猪", cell(rv, 0, R.id.tv_moverecord_item_type));
        assertEquals("2头", cell(rv, 0, R.id.tv_moverecord_item_count));
        assertEquals("病死", cell(rv, 0, R.id.tv_moverecord_item_handlewhy));
        assertEquals("动物", cell(rv, 0, R.id.tv_moverecord_item_anim));

        // the last page is already there: pulling up asks for nothing more
        com.scwang.smartrefresh.layout.SmartRefreshLayout srl = list.findViewById(R.id.srl_moverecord);
        TestEnv.waitFor(() -> !srl.isRefreshing());
        // The seeded records fit one page, so a pull-up leaves the count at 2.
        srl.autoLoadmore();
        TestEnv.waitFor(() -> !srl.isLoading());
        assertEquals(2, rv.getAdapter().getItemCount());

        list.findViewById(R.id.base_right_button).performClick();
        ShadowActivityForResult add = new ShadowActivityForResult(list);
        assertEquals(MoveRecordMainActivity.class.getName(), add.intent.getComponent().getClassName());
        // New records are started with request code 1, and the absence of MoveRecordBean marks the
        // form as new.
        assertEquals(1, add.requestCode);
        assertFalse(add.intent.hasExtra("MoveRecordBean"));
    }

    /** The screen a tap started for a result. */
    private static final class ShadowActivityForResult {
        final Intent intent;
        final int requestCode;

        ShadowActivityForResult(Activity a) {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            intent = r.intent;
            requestCode = r.requestCode;
        }
    }

    @Test
    public void yssq2_farmCreatesARecordWithItsDeadAnimalsTagsAndTheListShowsIt() {
        loginFarm();
        MoveRecordActivity list = list();
        rowsOf(list, 2);
        list.findViewById(R.id.base_right_button).performClick();
        ShadowActivityForResult add = new ShadowActivityForResult(list);
        MoveRecordMainActivity form = Robolectric.buildActivity(MoveRecordMainActivity.class, add.intent).setup().get();
        // The form's stock field and logistics company load asynchronously; the form shows a stock
        // of 5 here.
        TestEnv.waitFor(() -> value(form, R.id.stock).equals("5") && value(form, R.id.logisticsCompaniesName).length() > 0);
        assertEquals("武汉无害化处理中心", value(form, R.id.logisticsCompaniesName));
        assertEquals("湖北省武汉市江岸区后湖街道", value(form, R.id.companyAddress));
        assertEquals("商品猪", value(form, R.id.breedThirdType));
        assertEquals("头", value(form, R.id.unit));

        ok(form);
        // Validation runs in order: the party is checked first.
        waitToast("请填写当事人");
        type(form, R.id.litigant, "王建国");
        type(form, R.id.quantity, "6");
        ok(form);
        // 6 is more than the stock of 5, so it is refused.
        waitToast("数量未录入或超出存栏");
        type(form, R.id.quantity, "2");
        ok(form);
        // 2 passes the quantity check, but no tags are picked yet, and 0 does not match 2.
        waitToast("耳标数与申报数不匹配");

        // the tags: the farm's dead animals' tags not moved yet, two of them ticked
        form.findViewById(R.id.earNumbers).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(EarTagsSelectActivity.class.getName(), pick.getComponent().getClassName());
        // markType 101 matches the farm's animalTwoType.
        assertEquals(101, pick.getIntExtra("markType", 0));
        EarTagsSelectActivity picker = Robolectric.buildActivity(EarTagsSelectActivity.class, pick).setup().get();
        RecyclerView tags = picker.findViewById(R.id.ear_list);
        TestEnv.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 3);
        // The picker offers three tags and shows the form's quantity of 2 as the amount to pick.
        assertEquals("2", ((TextColLayout) picker.findViewById(R.id.quantity_out)).getValue());
        tags.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 720, 1000);
        // Ticks the first and third tags.
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        picker.findViewById(R.id.base_right_button).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Once the result is handed back, the tag row shows the count picked.
        assertEquals("2", value(form, R.id.earNumbers));

        ok(form);
        TestEnv.waitFor(form::isFinishing);
        waitToast("提交成功");
        // The form finishes with result code 1, the code the list is later given.
        assertEquals(1, shadowOf(form).getResultCode());

        // The newest record is first in the API reply.
        JsonObject saved = farmRecords().get(0).getAsJsonObject();
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("王建国", saved.get("litigant").getAsString());
        // Only the two ticked tags are saved, in list order.
        assertEquals("[\"142010200000026\",\"142010200000028\"]", saved.get("ear_number").toString());
        assertEquals(1, saved.get("logistics_companies_id").getAsInt());

        // back in the list: reloaded, the new record on top, the stock down by two
        shadowOf(list).receiveResult(add.intent, 1, null);
        // After result code 1 the list reloads: three rows, stock 7 - 2 = 5, moved out 5 + 2 = 7.
        RecyclerView rv = rowsOf(list, 3);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 3
                && ((TextView) list.findViewById(R.id.tv_moverecord_tj)).getText().toString().equals("库存:5头  出库:7头"));
        assertEquals(saved.get("number").getAsString(), cell(rv, 0, R.id.tv_moverecord_item_num));
    }

    /** A collection point moves products: kilograms, no tags, its own stock. */
    @Test
    public void collectionPointMovesProductsWithoutTags() {
        // The collection point works in kilograms and has no stock line on the list.
        TestEnv.login("collection_point");
        ImApplication.setCollectManagerBean(GsonUtil.json2Obj(POINT, CollectManagerBean.class));
        MoveRecordActivity list = list();
        RecyclerView rv = rowsOf(list, 1);
        assertEquals(View.GONE, list.findViewById(R.id.tv_moverecord_tj).getVisibility());
        assertEquals("12.5千克", cell(rv, 0, R.id.tv_moverecord_item_count));
        assertEquals("肉", cell(rv, 0, R.id.tv_moverecord_item_type));

        list.findViewById(R.id.base_right_button).performClick();
        ShadowActivityForResult add = new ShadowActivityForResult(list);
        MoveRecordMainActivity form = start(add.intent);
        TestEnv.waitFor(() -> !value(form, R.id.stock).isEmpty()); // the first type's stock answers before the type changes
        // The type picker is AreaChooseActivity, which returns an OptionItem under key Q.
        form.findViewById(R.id.productType).performClick();
        Intent types = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(AreaChooseActivity.class.getName(), types.getComponent().getClassName());
        shadowOf(form).receiveResult(types, Activity.RESULT_OK, new Intent().putExtra("Q", new OptionItem("2", "产品")));
        // Choosing option 2 switches the stock to 18 with kilograms as unit.
        TestEnv.waitFor(() -> value(form, R.id.stock).equals("18"));
        assertEquals("千克", value(form, R.id.unit));
        assertEquals("肉", value(form, R.id.breedThirdType));
        type(form, R.id.litigant, "朱红");
        // 3.5 kg is within the stock of 18, and no tags are asked for.
        type(form, R.id.quantity, "3.5");
        ok(form);
        TestEnv.waitFor(form::isFinishing);

        shadowOf(list).receiveResult(add.intent, 1, null);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // After the reload the new record heads the list with its decimal quantity kept.
        assertEquals("3.5千克", cell(rowsOf(list, 2), 0, R.id.tv_moverecord_item_count));
        // no farm, so no stock line and no wait dialog left up (item 25)
        Dialog wait = ShadowDialog.getLatestDialog();
        // Passes both when no dialog was ever created and when the last one has been dismissed.
        assertTrue(wait == null || !wait.isShowing());
    }

    @Test
    public void yssq3_logisticsConfirmsARecordAndTheListHandsOnTheConfirmedOne() {
        TestEnv.login("logistics_center");
        MoveRecordActivity list = list();
        // The logistics centre sees all three records.
        RecyclerView rv = rowsOf(list, 3);
        assertEquals(3, rv.getAdapter().getItemCount());
        Intent sent = tap(list, rv, 0);
        MoveRecordMainActivity form = start(sent);
        // Opening a record shows the logistics section and a confirm button.
        assertEquals(View.VISIBLE, form.findViewById(R.id.logisticsInfo).getVisibility());
        assertEquals("确认", ((Button) form.findViewById(R.id.okBtn)).getText().toString());
        assertEquals("湖北省武汉市江岸区后湖街道后湖村", value(form, R.id.companyAddress));
        assertEquals("湖北省武汉市江岸区后湖街道后湖村", value(form, R.id.deliverAddress));

        type(form, R.id.transportNumber, "鄂A54321");
        type(form, R.id.transportSource, "武汉无害化处理中心");
        type(form, R.id.curbWeight, "3.5");
        type(form, R.id.ladenWeight, "5");
        type(form, R.id.cargoWeight, "1");
        ok(form);
        // The weights must add up: 3.5 empty + 1 cargo = 4.5, not the 5 loaded, so it is refused.
        waitToast("空车重加净重应为装载重");
        // 3.5 + 1.5 = 5 passes the weight check.
        type(form, R.id.cargoWeight, "1.5");
        type(form, R.id.driver, "周师傅");
        type(form, R.id.superviseName, "江岸区动物卫生监督所");
        type(form, R.id.supervisor, "杨光");
        type(form, R.id.receiveCompaniesName, "武汉无害化处理中心");
        type(form, R.id.receiver, "马军");
        ok(form);
        TestEnv.waitFor(form::isFinishing);
        waitToast("确认成功");

        // the list hears of it (item 15), reloads, and the row now opens the confirmed record
        shadowOf(list).receiveResult(sent, shadowOf(form).getResultCode(), null);
        // After the result the list reloads, and the first row's status turns to 2.
        TestEnv.waitFor(() -> ((MoveRecordAdapter) rv.getAdapter()).getData().get(0).getStatus() == 2);
        MoveRecordMainActivity again = open(list, rowsOf(list, 3), 0);
        // The confirmed record opens read-only, with no button.
        assertEquals(View.GONE, again.findViewById(R.id.okBtn).getVisibility());
        assertEquals("鄂A54321", value(again, R.id.transportNumber));
        assertEquals("1.5", value(again, R.id.cargoWeight));
    }

    @Test
    public void yssq4_farmViewsAConfirmedRecordReadOnlyAndItsTags() {
        loginFarm();
        MoveRecordActivity list = list();
        // Row 1 is the confirmed record, whose logistics fields are filled.
        MoveRecordMainActivity view = open(list, rowsOf(list, 2), 1);
        assertEquals("YS201905080002", value(view, R.id.number));
        assertEquals("湖北省武汉市江岸区后湖街道后湖村", value(view, R.id.companyAddress));
        assertEquals("意外死亡", value(view, R.id.treatReason));
        assertEquals("鄂A12345", value(view, R.id.transportNumber));
        assertEquals("马军", value(view, R.id.receiver));
        assertEquals(View.GONE, view.findViewById(R.id.okBtn).getVisibility());
        // The input child of a read-only row is disabled.
        assertFalse(((android.view.ViewGroup) view.findViewById(R.id.litigant)).getChildAt(1).isEnabled());
        // For a saved record the tag row shows a view label with the count instead of a picker.
        assertEquals("查看耳标(3)", value(view, R.id.earNumbers));
        view.findViewById(R.id.earNumbers).performClick();
        // Tags are shown through a plain start, not for a result.
        Intent tags = shadowOf(view).getNextStartedActivity();
        assertEquals(EarTagsShowActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals(3, ((List<?>) tags.getSerializableExtra("earMarks")).size());

        // a record still waiting for the logistics company shows only its move part to the farm
        MoveRecordMainActivity waiting = open(list, rowsOf(list, 2), 0);
        // Row 0 is still waiting, so the farm sees neither the logistics section nor a button.
        assertEquals(View.GONE, waiting.findViewById(R.id.logisticsInfo).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.okBtn).getVisibility());
    }

    /** Other roles filter by dates and logistics company through the filter screen. */
    @Test
    public void govFiltersByDatesAndLogisticsCompany() {
        TestEnv.login("region_watch_man");
        MoveRecordActivity list = list();
        rowsOf(list, 3);
        // For this role the right button opens the filter screen instead of a new-record form.
        list.findViewById(R.id.base_right_button).performClick();
        Intent filter = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CollectFilterActivity.class.getName(), filter.getComponent().getClassName());
        // The default is true, so this fails if the extra is missing.
        assertFalse(filter.getBooleanExtra("fromCollect", true));

        Map<String, Object> backMap = new HashMap<>();
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month.
        backMap.put("fromDate", new Date(119, 4, 8));
        backMap.put("toDate", new Date(119, 4, 9));
        backMap.put("collectStationId", 1);
        // The map mimics what the filter screen returns under backMap, with logistics company 1.
        shadowOf(list).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("backMap", (Serializable) backMap));
        RecyclerView rv = list.findViewById(R.id.rv_moverecord);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 2; i++) numbers.add(cell(rowsOf(list, 2), i, R.id.tv_moverecord_item_num));
        // Two records match the filter, newest first.
        assertEquals("[YS201905090003, YS201905080002]", numbers.toString());
    }
}
