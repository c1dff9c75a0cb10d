/*
 * Exercises the dealer's ledger screens against the stub server. ledgerTab logs in, stores the
 * enterprise and hosts the tab; the tab's menu rows open the purchase, sale, stock and overdue
 * lists. add and submitted work as a pair around one form. add opens the form with the intent the
 * list sent. submitted presses submit, waits for the form to finish and feeds its result back to
 * the list, after which the list is expected to show one more row. Counts and positions assume the
 * store's seeded contents plus what each test adds.
 */
package com.mz.djt.ui.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.account.purchase.PurcahseListActivity;
import com.mz.djt.ui.account.sale.SaleListActivity;
import com.mz.djt.ui.account.store.StoreListActivity;
import com.mz.djt.ui.account.yuqi.YuqiActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.StubServer;

import static com.mz.djt.ui.me.MeKit.click;
import static com.mz.djt.ui.me.MeKit.follow;
import static com.mz.djt.ui.me.MeKit.host;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.rows;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.tap;
import static com.mz.djt.ui.me.MeKit.text;
import static com.mz.djt.ui.me.MeKit.title;
import static com.mz.djt.ui.me.MeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** ME-1: the dealer's 台账 tab (AccountManagerFragment) and its purchase, sale, stock and overdue ledgers. */
@RunWith(RobolectricTestRunner.class)
public class DrugAccountTest {

    /** The dealer logged in with its enterprise stored (as the main screen stores it); its 台账 tab. */
    private static RecyclerView ledgerTab() {
        login("operator");
        // Stored before the fragment is hosted, so the tab and every screen opened from it see
        // this enterprise.
        new PreferencesUtil(ImApplication.mAppContext).put("enterpry",
                StubServer.startOnce().store().byId("securityEnterprises", 1).toString());
        AccountManagerFragment tab = new AccountManagerFragment();
        host(tab);
        return (RecyclerView) tab.getView().findViewById(R.id.rv_taskfragment);
    }

    private static <A extends Activity> A open(RecyclerView menu, int row, Class<A> screen) {
        tap(menu, row);
        // The menu's context is the activity hosting the tab, so the started screen is followed
        // from that host.
        return follow((Activity) menu.getContext(), screen);
    }

    private static RecyclerView list(Activity a, int count) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Waits for exactly count rows. The list loads asynchronously, and if the server returns a
        // different number the wait is never met.
        TestEnv.waitFor(() -> rows(list) == count);
        return list;
    }

    private static void type(Activity a, int id, String value) {
        ((TextColLayout) a.findViewById(id)).setValue(value);
    }

    /** Opens the ledger's add form, lets {@code fill} fill it, submits and hands the result back. */
    private static AddDrugAccountActivity add(DrugAccountListActivity ledger) {
        click(ledger.findViewById(R.id.base_right_button));
        // peek leaves the started intent queued; submitted later takes it with
        // getNextStartedActivityForResult to route the form's result.
        Intent sent = shadowOf(ledger).peekNextStartedActivityForResult().intent;
        return start(AddDrugAccountActivity.class, sent);
    }

    private static void submitted(DrugAccountListActivity ledger, AddDrugAccountActivity form) {
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(form::isFinishing);
        assertEquals("提交成功", toast());
        Intent sent = shadowOf(ledger).getNextStartedActivityForResult().intent;
        // The list receives the form's own result code and data, so it handles exactly what the
        // form set.
        shadowOf(ledger).receiveResult(sent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void me1_purchasesAreListedAndANewOneNearItsExpiryShowsInStockAndOverdue() {
        RecyclerView menu = ledgerTab();
        // The rows used below are 0 purchases, 1 sales, 2 stock and 3 overdue.
        assertEquals(4, rows(menu));
        assertEquals("逾期分析", text(menu, 3, R.id.tv_taskfragmeng_item_taskname));
        PurcahseListActivity purchases = open(menu, 0, PurcahseListActivity.class);
        assertEquals("药品采购", title(purchases));
        RecyclerView list = list(purchases, 3);
        assertEquals("氟苯尼考粉", text(list, 0, R.id.drug_name));
        assertEquals("40瓶", text(list, 1, R.id.quantity));
        assertEquals("批号 AM190301  供货方 武汉兽药批发部", text(list, 2, R.id.batch));
        assertEquals("2019-05-02", text(list, 2, R.id.date));

        AddDrugAccountActivity form = add(purchases);
        assertEquals("添加采购", title(form));
        click(form.findViewById(R.id.submit));
        // Validation runs synchronously before any request and reports the first missing field,
        // the drug name.
        assertEquals("请输入药品名称", toast());
        type(form, R.id.drug_name, "伊维菌素注射液");
        type(form, R.id.batch, "YW190901");
        type(form, R.id.quantity, "20");
        type(form, R.id.unit, "瓶");
        type(form, R.id.supplier, "湖北动保公司");
        click(form.findViewById(R.id.submit));
        // Every text field is filled now, so only the expiry date is missing.
        assertEquals("请选择有效期", toast());
        Calendar soon = Calendar.getInstance();
        // Ten days from today makes the batch near expiry whatever day the test runs, so it shows
        // as "即将过期" in stock and appears in the overdue list.
        soon.add(Calendar.DAY_OF_MONTH, 10);
        click(form.findViewById(R.id.term));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months and updateDate's month are both 0-based, so MONTH passes straight
        // through.
        picker.updateDate(soon.get(Calendar.YEAR), soon.get(Calendar.MONTH), soon.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked date reaches the field after the dialog's callback, so the test polls until
        // it is non-empty.
        TestEnv.waitFor(() -> !((TextColForSelectLayout) form.findViewById(R.id.term)).getValue().isEmpty());
        submitted(purchases, form);
        TestEnv.waitFor(() -> rows(list) == 4);
        // The new purchase follows the three seeded ones as id 4, and the supplier field is saved
        // under "counterpart".
        assertEquals("湖北动保公司", StubServer.startOnce().store().byId("drugPurchases", 4).get("counterpart").getAsString());

        RecyclerView stock = list(open(menu, 2, StoreListActivity.class), 3);
        assertEquals("已过期", text(stock, 0, R.id.date));
        assertEquals("20瓶", text(stock, 1, R.id.quantity));
        assertEquals("即将过期", text(stock, 1, R.id.date));
        assertEquals("70袋", text(stock, 2, R.id.quantity));
        assertEquals("正常", text(stock, 2, R.id.date));
        RecyclerView overdue = list(open(menu, 3, YuqiActivity.class), 2);
        assertEquals("批号 YW180601  有效期至 2020-03-01", text(overdue, 0, R.id.batch));
        // The expected date is formatted by DateUtil from the same Calendar, so it matches the
        // app's own display format.
        assertEquals("批号 YW190901  有效期至 " + com.mz.djt.utils.DateUtil.getYYYY_MM_DD(soon.getTimeInMillis()), text(overdue, 1, R.id.batch));
    }

    @Test
    public void me1_aSaleBeyondTheBatchsStockIsRefusedAndASaleLowersTheStock() {
        RecyclerView menu = ledgerTab();
        SaleListActivity sales = open(menu, 1, SaleListActivity.class);
        RecyclerView list = list(sales, 2);
        assertEquals("批号 FB190401  购买方 阳光养殖场", text(list, 0, R.id.batch));
        AddDrugAccountActivity form = add(sales);
        assertEquals("添加销售", title(form));
        type(form, R.id.drug_name, "阿莫西林可溶性粉");
        type(form, R.id.batch, "AM190301");
        type(form, R.id.unit, "袋");
        type(form, R.id.buyer, "张大山");
        type(form, R.id.quantity, "0");
        click(form.findViewById(R.id.submit));
        // A quantity of 0 is rejected as if no quantity had been entered.
        assertEquals("请输入数量", toast());
        type(form, R.id.quantity, "80");
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(() -> toast().startsWith("提交失败"));
        // 80 is more than the 70 units in batch AM190301, so the server refuses the sale. The
        // server's message follows the screen's "提交失败，" prefix, and the form stays open.
        assertEquals("提交失败，(1)库存不足，该批次现有 70", toast());
        assertFalse(form.isFinishing());
        // Selling 20 of the 70 leaves the 50 checked in the stock list below.
        type(form, R.id.quantity, "20");
        submitted(sales, form);
        TestEnv.waitFor(() -> rows(list) == 3);
        RecyclerView stock = list(open(menu, 2, StoreListActivity.class), 2);
        assertEquals("50袋", text(stock, 1, R.id.quantity));
    }

    @Test
    public void purchasesLoadMoreByPagesOfTwenty() {
        RecyclerView menu = ledgerTab();
        for (int i = 0; i < 20; i++) {
            JsonObject p = StubServer.startOnce().store().byId("drugPurchases", 1).deepCopy();
            p.remove("id");
            p.addProperty("batchNo", "OLD" + i);
            // Each copy is dated just before 1500000000000 ms and one step earlier per i, so the
            // copies sort after the three seeded purchases and OLD19 is the oldest.
            p.addProperty("date", 1500000000000L - i);
            StubServer.startOnce().store().insert("drugPurchases", p);
        }
        PurcahseListActivity purchases = open(menu, 0, PurcahseListActivity.class);
        // The first page holds 20 rows: the 3 seeded purchases, then OLD0 to OLD16.
        RecyclerView list = list(purchases, 20);
        SmartRefreshLayout refresh = (SmartRefreshLayout) purchases.findViewById(R.id.refresh_control);
        refresh.autoLoadmore();
        // The second page adds the last three, OLD17 to OLD19, for 3 + 20 = 23 rows.
        TestEnv.waitFor(() -> rows(list) == 23 && !refresh.isLoading());
        assertEquals("批号 OLD19  供货方 武汉兽药批发部", text(list, 22, R.id.batch));
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> !refresh.isLoading());
        // A further load brings no rows, so the count stays at 23 once loading ends.
        assertEquals(23, rows(list));
    }
}
