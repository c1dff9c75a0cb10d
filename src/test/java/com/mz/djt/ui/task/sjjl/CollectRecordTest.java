/*
 * Exercises the collection-record screens against the stub server: the list as a collection point
 * and as an official with its filter, the new-record form with its checks, a draft saved and then
 * submitted, and the read-only view of a finished record. loginPoint logs in and stores the point
 * MainActivity would keep, which setUp clears so official tests run without one. Screens started
 * for a result are not run; tests take the intent from the shadow and answer it with
 * receiveResult. The store's collectReports collection is seeded with four reports, so a new one
 * gets id 5.
 */
package com.mz.djt.ui.task.sjjl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CollectManagerBean;
import com.mz.djt.bean.CollectionBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SJJL-1 … SJJL-4: the collection-record list, its filter, adding or finishing a draft, viewing a record. */
@RunWith(RobolectricTestRunner.class)
public class CollectRecordTest {
    /** What MainActivity keeps for the collection_point user. */
    private static final String POINT = "{\"collectId\":101,\"collectName\":\"后湖收集点\"}";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        // collectManagerBean is static, so it is cleared before each test; only loginPoint sets
        // it.
        ImApplication.collectManagerBean = null;
    }

    private static void loginPoint() {
        TestEnv.login("collection_point");
        // Stores collection point 101, whose name the new form shows.
        ImApplication.setCollectManagerBean(GsonUtil.json2Obj(POINT, CollectManagerBean.class));
    }

    private static void waitToast(String text) {
        TestEnv.waitFor(() -> {
            // Unlike Shda.waitToast, each poll moves the main looper on by one second so delayed
            // toasts get posted.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** The list's rows (the adapter's position 0 is the title row), once count of them show. */
    private static RecyclerView rows(Activity list, int count) {
        // Each poll measures and lays out the list at 720 x 3000 so its holders are bound;
        // rows(list, 3) waits for 4 adapter items and a bound position 1.
        RecyclerView rv = list.findViewById(R.id.rv_collectList);
        TestEnv.waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 3000);
            return rv.getAdapter().getItemCount() == count + 1 && rv.findViewHolderForAdapterPosition(1) != null;
        });
        return rv;
    }

    private static String cell(RecyclerView rv, int row, int id) {
        // Row 0 is adapter position 1, past the title row.
        return ((TextView) rv.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(id)).getText().toString();
    }

    private static String value(Activity a, int id) {
        View v = a.findViewById(id);
        // Any view other than these two layouts would fail the cast.
        return v instanceof TextColLayout ? ((TextColLayout) v).getValue() : ((TextColForSelectLayout) v).getValue();
    }

    /** Taps the photo list's add tile and returns a taken photo from the camera. */
    private static void photo(Activity form, String path) {
        RecyclerView rv = form.findViewById(R.id.rv_collectionPhotoList);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 400);
        // The last adapter item is the add tile; the camera is answered with isSuccess and the
        // photo's path as result.
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("isSuccess", true).putExtra("result", path));
    }

    private JsonObject record(long id) {
        return server.store().byId("collectReports", id);
    }

    @Test
    public void sjjl1_pointSeesItsRecordsNewestFirstAndReloads() {
        loginPoint();
        CollectRecordListActivity list = Robolectric.buildActivity(CollectRecordListActivity.class).setup().get();
        RecyclerView rv = rows(list, 3);
        // Three records show; the first row's reason is 病死, and "死亡原因" is only the assertion
        // message.
        assertEquals("死亡原因", "病死", cell(rv, 0, R.id.tv_collection_reason));
        assertEquals("15.5", cell(rv, 1, R.id.tv_collection_quantity));
        // The search bar is shown to the point user.
        assertEquals(View.VISIBLE, list.findViewById(R.id.lt_collectList_search).getVisibility());
        // A record that reaches the server shows after a refresh; load-more at the last page ends.
        JsonObject more = record(1).deepCopy();
        // A current created_at makes the copy the newest record, so it must lead after the
        // refresh.
        more.addProperty("created_at", System.currentTimeMillis());
        more.addProperty("source_name", "新来源");
        server.store().insert("collectReports", more);
        // The refresh is triggered by calling the handler directly, not by a swipe.
        list.onRefresh(list.findViewById(R.id.sl_collectList));
        rv = rows(list, 4);
        assertEquals("新来源", cell(rv, 0, R.id.tv_collection_source));
        com.scwang.smartrefresh.layout.SmartRefreshLayout sl = list.findViewById(R.id.sl_collectList);
        list.onLoadmore(sl);
        // At the last page load-more stops at once and adds nothing: still 4 rows plus the title,
        // 5 items.
        assertFalse(sl.isLoading());
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void sjjl2_officialFiltersByCollectionPoint() {
        TestEnv.login("official_vet");
        CollectRecordListActivity list = Robolectric.buildActivity(CollectRecordListActivity.class).setup().get();
        // rows also waits for the first load to finish before the filter opens.
        rows(list, 3); // the effective records of both points
        list.findViewById(R.id.base_right_button).performClick();
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        CollectFilterActivity filter = Robolectric.buildActivity(CollectFilterActivity.class, sent).setup().get();
        // The filter is ready once no toast has shown, it is still open and the station field is
        // visible.
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() == null && !filter.isFinishing() && filter.findViewById(R.id.collect_station).getVisibility() == View.VISIBLE);
        filter.findViewById(R.id.from_date).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 0 is the first month.
        date.updateDate(2019, 0, 1);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        filter.findViewById(R.id.collect_station).performClick();
        Intent pick = shadowOf(filter).getNextStartedActivityForResult().intent;
        // The station picker gets three options, awaited because they load after the tap.
        TestEnv.waitFor(() -> ((java.util.List<?>) pick.getSerializableExtra("BreedArea")).size() == 3);
        assertEquals("收集点", pick.getStringExtra("title"));
        shadowOf(filter).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Q", new OptionItem("102", "谌家矶收集点")));
        filter.findViewById(R.id.base_right_button).performClick();
        // The filter's result goes back to the list, which reloads with the one record of station
        // 102, quantity 1.
        shadowOf(list).receiveResult(sent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        RecyclerView rv = rows(list, 1);
        assertEquals("1", cell(rv, 0, R.id.tv_collection_quantity));
        // Record 4 parsed as a CollectionBean maps its operator field to getOperator.
        assertEquals("何静", GsonUtil.json2Obj(record(4).toString(), CollectionBean.class).getOperator());
    }

    @Test
    public void sjjl2_filterWithoutAPointKeepsEveryPoint() {
        TestEnv.login("official_vet");
        CollectFilterActivity filter = Robolectric.buildActivity(CollectFilterActivity.class,
                new Intent().putExtra(CollectFilterActivity.FROM_COLLECT, true)).setup().get();
        filter.findViewById(R.id.base_right_button).performClick();
        Map<?, ?> back = (Map<?, ?>) shadowOf(filter).getResultIntent().getSerializableExtra("backMap");
        // Without a chosen station the filter sends -1 for collectStationId.
        assertEquals(-1, back.get("collectStationId"));
    }

    @Test
    public void sjjl3_newRecordNeedsASourceThenSubmits() {
        loginPoint();
        CollectRecordDetailActivity form = Robolectric.buildActivity(CollectRecordDetailActivity.class).setup().get();
        // A new form starts with the logged-in point's name.
        assertEquals("后湖收集点", value(form, R.id.tl_collectionName));
        form.findViewById(R.id.tv_collectionCommit).performClick();
        // The source is checked first, before quantity, tags or photos.
        waitToast("请选择来源");

        form.findViewById(R.id.tsl_collectionSource).performClick();
        Intent source = shadowOf(form).getNextStartedActivityForResult().intent;
        // The source list opens in choose mode and answers with a farm under "farm".
        assertTrue(source.getBooleanExtra("forChoose", false));
        RetailsFarmListItemBean farm = new RetailsFarmListItemBean();
        farm.setFarmsId(3);
        farm.setFarmsName("张大山");
        shadowOf(form).receiveResult(source, Activity.RESULT_OK, new Intent().putExtra("farm", farm));
        assertEquals("张大山", value(form, R.id.tsl_collectionSource));
        ((TextColLayout) form.findViewById(R.id.tl_collectionQuantity)).setValue("2");
        form.findViewById(R.id.tv_collectionCommit).performClick();
        // Quantity 2 with no ear tags is refused; the number of tags must equal the quantity.
        waitToast("无害化数与耳标数不符");

        form.findViewById(R.id.tsl_collectionEarNumber).performClick();
        Intent tags = shadowOf(form).getNextStartedActivityForResult().intent;
        // The tag picker is given farm 3, the chosen source.
        assertEquals(3L, tags.getLongExtra("farmId", 0));
        shadowOf(form).receiveResult(tags, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedMarks",
                new ArrayList<>(Arrays.asList("142010200000051", "142010200000052"))));
        form.findViewById(R.id.tv_collectionCommit).performClick();
        // With two tags matching 2, the missing photo is the next check.
        waitToast("请上传无害化照片");
        photo(form, "http://files.example:8002/fileoss/app/new.png");
        form.findViewById(R.id.tv_collectionCommit).performClick();
        waitToast("提交成功");
        // The new report is id 5 after the four seeded ones, with status 1 and both tags.
        JsonObject saved = record(5);
        assertEquals("张大山", saved.get("source_name").getAsString());
        assertEquals(3, saved.get("source_id").getAsLong());
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals(2, saved.getAsJsonArray("ear_number").size());

        CollectRecordListActivity list = Robolectric.buildActivity(CollectRecordListActivity.class).setup().get();
        // The list now shows four rows with the new record first.
        RecyclerView rv = rows(list, 4);
        assertEquals("张大山", cell(rv, 0, R.id.tv_collection_source));
        assertEquals("2", cell(rv, 0, R.id.tv_collection_quantity));
    }

    @Test
    public void sjjl3_loneDecimalPointInQuantityIsRejectedOnSubmit() {
        loginPoint();
        CollectRecordDetailActivity form = Robolectric.buildActivity(CollectRecordDetailActivity.class).setup().get();
        form.findViewById(R.id.tsl_collectionSource).performClick();
        Intent source = shadowOf(form).getNextStartedActivityForResult().intent;
        RetailsFarmListItemBean farm = new RetailsFarmListItemBean();
        farm.setFarmsId(3);
        farm.setFarmsName("张大山");
        shadowOf(form).receiveResult(source, Activity.RESULT_OK, new Intent().putExtra("farm", farm));
        ((TextColLayout) form.findViewById(R.id.tl_collectionQuantity)).setValue("2");
        ((TextColLayout) form.findViewById(R.id.tl_collectionQuantity)).setValue(".");
        // "." replaces the 2 and is refused as a quantity; the form stays open and the store still
        // holds four reports.
        form.findViewById(R.id.tv_collectionCommit).performClick();
        waitToast("数量输入有误");
        assertFalse(form.isFinishing());
        assertEquals(4, server.store().list("collectReports").size());
    }

    @Test
    public void sjjl3_draftSavedThenSubmittedUpdatesTheSameRecord() {
        loginPoint();
        CollectRecordListActivity list = Robolectric.buildActivity(CollectRecordListActivity.class).setup().get();
        RecyclerView rv = rows(list, 3);
        // Adapter position 1, the first row, is the draft record 3, so it opens with the
        // RecordBean_Look_Storage extra.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertTrue(sent.hasExtra("RecordBean_Look_Storage"));
        CollectRecordDetailActivity form = Robolectric.buildActivity(CollectRecordDetailActivity.class, sent).setup().get();
        form.findViewById(R.id.tsl_collectionDeathReason).performClick();
        Intent reason = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(reason, Activity.RESULT_OK, new Intent().putExtra("Q", new OptionItem("3", "扑杀")));
        ((TextColLayout) form.findViewById(R.id.tl_collectionQuantity)).setValue("4");
        ((TextColLayout) form.findViewById(R.id.tl_collectionOperator)).setValue("李四");
        ((TextColLayout) form.findViewById(R.id.tl_collectionRemark)).setValue("待运");
        // Storing saves the draft in place: reason 3, quantity 4, operator and remark, with status
        // still 0.
        form.findViewById(R.id.tv_collectionStorage).performClick();
        waitToast("暂存成功");
        assertEquals(3, record(3).get("death_reason").getAsInt());
        assertEquals("4 李四 待运", record(3).get("quantity").getAsInt() + " " + record(3).get("operator").getAsString() + " " + record(3).get("remark").getAsString());
        assertEquals(0, record(3).get("status").getAsInt());

        photo(form, "http://files.example:8002/fileoss/app/d.png");
        form.findViewById(R.id.tsl_collectionEarNumber).performClick();
        Intent tags = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(tags, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedMarks",
                new ArrayList<>(Arrays.asList("142010200000061"))));
        ((TextColLayout) form.findViewById(R.id.tl_collectionQuantity)).setValue("1"); // one per ear tag
        ((TextColLayout) form.findViewById(R.id.tl_collectionRemark)).setValue("已运走");
        // Submitting the same form sets record 3 to status 1 with the new quantity and remark, and
        // adds no record.
        form.findViewById(R.id.tv_collectionCommit).performClick();
        waitToast("提交成功");
        assertEquals(1, record(3).get("status").getAsInt());
        assertEquals("1 已运走", record(3).get("quantity").getAsInt() + " " + record(3).get("remark").getAsString());
        assertEquals(4, server.store().list("collectReports").size());
    }

    @Test
    public void sjjl4_effectiveRecordOpensReadOnly() {
        loginPoint();
        CollectRecordListActivity list = Robolectric.buildActivity(CollectRecordListActivity.class).setup().get();
        RecyclerView rv = rows(list, 3);
        // Position 3, the third row, is a finished record and opens read-only: no commit button,
        // and tapping the source starts nothing.
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent sent = shadowOf(list).getNextStartedActivity();
        CollectRecordDetailActivity view = Robolectric.buildActivity(CollectRecordDetailActivity.class, sent).setup().get();
        assertEquals("SJ201905200001", value(view, R.id.tl_collectionNumber));
        assertEquals("张大山", value(view, R.id.tsl_collectionSource));
        assertEquals("2", value(view, R.id.tsl_collectionEarNumber));
        assertEquals(View.GONE, view.findViewById(R.id.tv_collectionCommit).getVisibility());
        view.findViewById(R.id.tsl_collectionSource).performClick();
        assertEquals(null, shadowOf(view).getNextStartedActivity());
        view.findViewById(R.id.tsl_collectionEarNumber).performClick();
        // The ear-tag field still opens, listing the record's two marks.
        Intent shown = shadowOf(view).getNextStartedActivityForResult().intent;
        assertEquals(2, ((java.util.List<?>) shown.getSerializableExtra("earMarks")).size());
    }
}
