/*
 * Robolectric tests for the feed-store record list, the feed-store record screen and the product
 * entry screen, run against a stub server as an official vet. The list and record screen work like
 * the clinic flow: records open by the forageId extra, enterprises come from the shared picker
 * with enterType 2, and saves and submits land in the stub store's supervisionForages collection.
 * The record screen passes its products to ProductInputActivity under selectedEnterprise, with an
 * enable flag, and gets the edited list back under supervisionProducts. Its own field shows only
 * the product count. The product tests cover adding rows, picking dates, dropping blank rows and
 * keeping each row's data through view recycling.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionProductBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.dcfk.other.choose.ProductInputActivity;
import com.mz.djt.ui.task.dcfk.other.choose.SelectFactoryActivity;
import com.mz.djt.utils.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** DCFK-12 (feed-store records list), DCFK-13 (a feed-store record, MVP), DCFK-14 (enter a product list). */
@RunWith(RobolectricTestRunner.class)
public class FeedSupervisionTest {
    private StubServer server;

    @Before
    public void setUp() {
        loginAs("official_vet");
        server = StubServer.startOnce();
    }

    /**
     * Fetches a feed record by id; two are stored at start, so a new record becomes 3.
     */
    private JsonObject record(long id) {
        return server.store().byId("supervisionForages", id);
    }

    /**
     * Reads a field's shown value from a TextColLayout or a TextColForSelectLayout; any other view
     * type fails the cast.
     */
    private static String value(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextColLayout ? ((TextColLayout) v).getValue() : ((TextColForSelectLayout) v).getValue();
    }

    /**
     * A product with only its name set, which is enough to show a row and to compare round trips
     * by name.
     */
    private static SupervisionProductBean product(String name) {
        SupervisionProductBean p = new SupervisionProductBean();
        p.setProductName(name);
        return p;
    }

    @Test
    public void dcfk12_listWithRefreshLoadMoreAndItsStarts() {
        // Nine new records come before the two stored ones: 10 rows on the first page and 11 after
        // load-more, with the stored draft and effective record at rows 9 and 10.
        for (int i = 0; i < 9; i++) {
            call("app.supervision.forage.create", "status=1&json=" + TestEnv.enc("{\"sfmb\":{\"enterpriseName\":\"金谷饲料门市\"}}"));
        }
        FeedListActivity activity = start(FeedListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitRows(list, 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_control);
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        waitRows(list, 11);
        assertEquals(Arrays.asList("金谷饲料门市", "江岸区丰收饲料经营部"), rowTexts(list, R.id.farm_name).subList(9, 11));
        assertEquals(Arrays.asList("待提交", "已生效"), rowTexts(list, R.id.status).subList(9, 11));

        tapRow(list, 10);
        // Row 10 is the effective record, id 1, passed as forageId.
        assertEquals(1L, started(activity).getLongExtra("forageId", 0));
        click(activity, R.id.base_right_button);
        Intent add = started(activity);
        assertEquals(SupervisionFeedActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("forageId"));
    }

    @Test
    public void dcfk12_anExpiredSessionIsTold() {
        call("app.ucenter.user.logout", "");
        start(FeedListActivity.class, null);
        TestEnv.waitFor(() -> toast() != null);
        assertEquals("请求失败: (401)登录已失效，请重新登录", toast());
    }

    /** Started as the list's "+" starts it: enterprise, products, location, a draft, the signature, then the submit. */
    @Test
    public void dcfk13_newRecordSavedThenSubmitted() {
        SupervisionFeedActivity a = start(SupervisionFeedActivity.class, null);
        RecyclerView checks = a.findViewById(R.id.check_item);
        // Submit becoming visible marks that the screen has finished loading.
        TestEnv.waitFor(() -> a.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("场所设施", "档案记录"), rowTexts(checks, R.id.check_type));
        assertEquals("饲料店执法检查记录", ((TextView) a.findViewById(R.id.temp_title)).getText().toString());
        assertEquals("杨光", value(a, R.id.user_name));
        // With nothing chosen yet, submit first asks for the enterprise.
        click(a, R.id.submit);
        assertEquals("请选择经营企业", toast());

        click(a, R.id.business_name);
        Intent pick = started(a);
        assertEquals(SelectFactoryActivity.class.getName(), pick.getComponent().getClassName());
        // enterType 2 limits the picker to feed enterprises.
        assertEquals(2, pick.getIntExtra("enterType", 0));
        SelectFactoryActivity picker = start(SelectFactoryActivity.class, pick);
        RecyclerView enterprises = picker.findViewById(R.id.recycler_view);
        waitRows(enterprises, 2);
        // Row 0 here is enterprise id 3, which the saved record later carries as enterpriseId; its
        // owner and license code fill the owner and photo fields.
        tapRow(enterprises, 0);
        reply(a, pick, shadowOf(picker).getResultIntent());
        assertEquals("孙老板", value(a, R.id.business_owner));
        assertEquals("91420102MA4K000001", value(a, R.id.business_photo));

        click(a, R.id.product_details);
        Intent products = started(a);
        assertEquals(ProductInputActivity.class.getName(), products.getComponent().getClassName());
        // enable true opens the product screen for editing.
        assertTrue(products.getBooleanExtra("enable", false));
        reply(a, products, new Intent().putParcelableArrayListExtra("supervisionProducts",
                new ArrayList<>(Arrays.asList(product("仔猪配合饲料"), product("蛋鸡浓缩饲料")))));
        // The field shows the number of returned products, 2 here, not their names.
        assertEquals("2", value(a, R.id.product_details));

        click(a, R.id.location);
        reply(a, started(a), new Intent().putExtra("address", "武汉市江岸区后湖街道农贸市场").putExtra("latitude", 30.62).putExtra("longitude", 114.32));
        ((EditText) a.findViewById(R.id.suggestion)).setText("标签标识不规范");
        // Save stores a draft with status 0 as record 3; no signature is needed for it.
        click(a, R.id.save);
        TestEnv.waitFor(() -> "暂存成功".equals(toast()));
        assertEquals(0, record(3).get("status").getAsInt());

        // With enterprise and location set, submit now stops at the missing signature.
        click(a, R.id.submit);
        assertEquals("请企业代表签名", toast());
        click(a, R.id.iv_supervision_signature);
        reply(a, started(a), new Intent().putExtra("result", "http://files.example:8002/fileoss/app/sign_4.png"));
        click(a, R.id.submit);
        TestEnv.waitFor(a::isFinishing);
        // Still three records, so the submit updated the draft; the two products go out as
        // businessProducList and the two check types as two mapList entries.
        assertEquals(3, server.store().list("supervisionForages").size());
        JsonObject saved = record(3);
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals(3, saved.get("enterpriseId").getAsLong());
        assertEquals("标签标识不规范", saved.get("correctSuggestion").getAsString());
        assertEquals(2, saved.getAsJsonArray("businessProducList").size());
        assertEquals(2, saved.getAsJsonArray("mapList").size());
        assertTrue(saved.get("number").getAsString().startsWith("SLJC"));
    }

    /** Opened from a list row ("forageId"): a draft stays editable, an effective record is read only with its products. */
    @Test
    public void dcfk13_draftIsEditableAndEffectiveIsReadOnly() {
        // forageId 2 is the stored draft; forageId 1 below is the effective record, which holds
        // one product.
        SupervisionFeedActivity draft = start(SupervisionFeedActivity.class, new Intent().putExtra("forageId", 2L));
        TestEnv.waitFor(() -> "金谷饲料门市".equals(value(draft, R.id.business_name)));
        assertEquals("待提交", value(draft, R.id.status));
        click(draft, R.id.save);
        TestEnv.waitFor(() -> "暂存成功".equals(toast()));
        // Saving an existing draft updates it, so the count stays at two.
        assertEquals(2, server.store().list("supervisionForages").size());

        SupervisionFeedActivity done = start(SupervisionFeedActivity.class, new Intent().putExtra("forageId", 1L));
        TestEnv.waitFor(() -> "已生效".equals(value(done, R.id.status)));
        assertEquals(View.GONE, done.findViewById(R.id.submit).getVisibility());
        assertEquals("1", value(done, R.id.product_details));
        click(done, R.id.product_details);
        Intent products = started(done);
        // On a read-only record the product screen opens with enable false and receives the stored
        // products under selectedEnterprise, a different key from the supervisionProducts key it
        // returns.
        assertFalse(products.getBooleanExtra("enable", true));
        List<SupervisionProductBean> list = products.getParcelableArrayListExtra("selectedEnterprise");
        assertEquals("仔猪配合饲料", list.get(0).getProductName());
    }

    /** Started as the feed record starts it: rows added and typed, a date picked, blank rows dropped on confirm. */
    @Test
    public void dcfk14_productsEnteredAndReturned() {
        ProductInputActivity a = start(ProductInputActivity.class, new Intent().putExtra("enable", true)
                .putParcelableArrayListExtra("selectedEnterprise", new ArrayList<>(Arrays.asList(product("仔猪配合饲料")))));
        RecyclerView list = a.findViewById(R.id.stables_list);
        // The screen starts with the one product passed in; two adds make three rows, and only row
        // 1 gets filled.
        waitRows(list, 1);
        click(a, R.id.add_button);
        click(a, R.id.add_button);
        waitRows(list, 3);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        ((TextColLayout) row.findViewById(R.id.product_name)).setValue("蛋鸡浓缩饲料");
        ((TextColLayout) row.findViewById(R.id.product_factory)).setValue("武汉正大饲料有限公司");
        // The date field opens a DatePickerDialog. updateDate takes a zero-based month, so 2 is
        // the third month; the field shows it unpadded, while the returned bean's date formats
        // zero-padded.
        row.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2019, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> !picker.isShowing());
        assertEquals("2019-3-1", ((TextColForSelectLayout) row.findViewById(R.id.date)).getValue());

        // Confirm drops the still-blank row 2, so two of the three rows come back.
        click(a, R.id.base_right_button);
        TestEnv.waitFor(a::isFinishing);
        List<SupervisionProductBean> back = shadowOf(a).getResultIntent().getParcelableArrayListExtra("supervisionProducts");
        assertEquals(2, back.size());
        assertEquals("蛋鸡浓缩饲料", back.get(1).getProductName());
        assertEquals("武汉正大饲料有限公司", back.get(1).getProduceEnterprise());
        assertEquals("2019-03-01", DateUtil.getYYYY_MM_DD(back.get(1).getProduceDate()));
    }

    @Test
    public void dcfk14_readOnlyListHasNoAddOrConfirm() {
        ProductInputActivity a = start(ProductInputActivity.class, new Intent().putExtra("enable", false)
                .putParcelableArrayListExtra("selectedEnterprise", new ArrayList<>(Arrays.asList(product("仔猪配合饲料")))));
        // Read-only mode hides both the add button and the confirm button.
        assertEquals(View.GONE, a.findViewById(R.id.add_button).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.base_right_button).getVisibility());
        RecyclerView list = a.findViewById(R.id.stables_list);
        waitRows(list, 1);
        View name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_name);
        // The name field's second child must be disabled, so rows cannot be edited.
        assertFalse(((android.view.ViewGroup) name).getChildAt(1).isEnabled());
    }

    /** Rows scrolled out and back in keep their own products (ProductInputAdapter binds a recycled row's fields). */
    @Test
    public void scrollingDoesNotWriteOneProductIntoAnother() {
        // Thirty rows are more than fit on screen, so scrolling makes the list recycle row views.
        ArrayList<SupervisionProductBean> products = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            products.add(product("产品" + i));
        }
        ProductInputActivity a = start(ProductInputActivity.class, new Intent().putExtra("enable", true)
                .putParcelableArrayListExtra("selectedEnterprise", products));
        RecyclerView list = a.findViewById(R.id.stables_list);
        // Scrolling to every second position moves rows off screen and back. If a rebound row
        // wrote its fields into the product it showed before, names would shift between products.
        for (int i = 0; i < 30; i += 2) {
            list.scrollToPosition(i);
            TestEnv.waitFor(() -> true);
        }
        list.scrollToPosition(0);
        TestEnv.waitFor(() -> true);
        click(a, R.id.base_right_button);
        TestEnv.waitFor(a::isFinishing);
        List<SupervisionProductBean> back = shadowOf(a).getResultIntent().getParcelableArrayListExtra("supervisionProducts");
        // Each returned product must keep the name matching its own index.
        for (int i = 0; i < 30; i++) {
            assertEquals("产品" + i, back.get(i).getProductName());
        }
    }
}
