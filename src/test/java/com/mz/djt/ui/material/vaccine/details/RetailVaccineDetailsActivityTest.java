/*
 * Covers the details of one vaccine transfer, opened from the sign tab, in three cases. Signing
 * changes the server, the sign tab, the stock and its change records; a transfer already signed
 * shows no button, and a refusal leaves the screen open; without a transfer the screen closes.
 * Each step waits on asynchronous loads before reading rows.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.ui.material.vaccine.flow.VaccineFlowFragment;
import com.mz.djt.ui.material.vaccine.store.LeftInStoreActivity;
import com.mz.djt.ui.material.vaccine.store.VaccineStoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.follow;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.list;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.login;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tab;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tap;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tapTab;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.text;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** MAT-22: one transfer, opened from the sign tab, signed by the vet it was sent to. */
@RunWith(RobolectricTestRunner.class)
public class RetailVaccineDetailsActivityTest {

    private static String value(Activity a, int id) {
        return ((TextColLayout) a.findViewById(id)).getValue();
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data rather than the views on screen, so rows not laid out still
        // count.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Opens transfer row {@code row} of the manager's sign tab and waits for its details. */
    private static RetailVaccineDetailsActivity open(VaccineManagerActivity manager, int row, String number) {
        tapTab(manager, 1);
        RecyclerView flows = list(tab(manager, VaccineFlowFragment.class));
        // Three transfers are seeded; tapping before they load would find no row.
        TestEnv.waitFor(() -> rows(flows) == 3);
        tap(flows, row);
        RetailVaccineDetailsActivity d = follow(manager, RetailVaccineDetailsActivity.class);
        // The details load after the screen opens, so the wait holds until the transfer number
        // matches the row tapped.
        TestEnv.waitFor(() -> number.equals(value(d, R.id.number)));
        return d;
    }

    @Test
    public void mat22_signingRaisesTheStockAndIsRecordedAsAChange() {
        login("village_vet");
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        RetailVaccineDetailsActivity d = open(manager, 2, "XF201905060001");
        assertEquals("入库签收", ((android.widget.TextView) d.findViewById(R.id.base_title)).getText().toString());
        assertEquals("待签收", value(d, R.id.status));
        assertEquals("春防", value(d, R.id.type));
        assertEquals("中牧股份", value(d, R.id.produce_factory));

        d.findViewById(R.id.submit_button).performClick();
        TestEnv.waitFor(d::isFinishing);
        assertEquals("签收成功", toast());
        // Row 2 of the sign tab is stored as record 1, and signing sets its status to 1 on the
        // server.
        assertEquals(1, StubServer.startOnce().store().byId("vaccineFlows", 1).get("status").getAsInt());

        RecyclerView flows = list(tab(manager, VaccineFlowFragment.class));
        TestEnv.waitFor(() -> "已签收".equals(text(flows, 2, R.id.status)));
        RecyclerView stock = list(tab(manager, VaccineStoreFragment.class));
        // The stock row rises by the signed amount, 50, to 350, which implies 300 before.
        TestEnv.waitFor(() -> "350头份".equals(text(stock, 0, R.id.quantity)));
        tap(stock, 0);
        VaccineStoreDetailsActivity records = follow(manager, VaccineStoreDetailsActivity.class);
        RecyclerView changes = (RecyclerView) records.findViewById(R.id.record_list);
        // The stock's change list has 4 entries, and the newest, listed first, is the signing.
        TestEnv.waitFor(() -> rows(changes) == 4);
        assertEquals("+50", text(changes, 0, R.id.quantity));
        assertEquals("签收入库", text(changes, 0, R.id.type));

        records.findViewById(R.id.search_button).performClick();
        LeftInStoreActivity left = follow(records, LeftInStoreActivity.class);
        // This screen has no fragment root, so its list is looked up from the activity's content
        // view.
        RecyclerView batches = list(left.findViewById(android.R.id.content));
        TestEnv.waitFor(() -> rows(batches) == 2);
        assertEquals("250", text(batches, 1, R.id.quantity));
    }

    @Test
    public void noSignButtonOnASignedTransferAndAFailedSigningKeepsTheScreenOpen() {
        login("village_vet");
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        RetailVaccineDetailsActivity signed = open(manager, 1, "XF201905080002");
        // A transfer already signed hides the sign button.
        assertEquals(View.GONE, signed.findViewById(R.id.submit_button).getVisibility());

        RetailVaccineDetailsActivity d = open(manager, 0, "XF201905100003");
        assertEquals(View.VISIBLE, d.findViewById(R.id.submit_button).getVisibility());
        // The server marks transfer 3 as signed after its details have loaded, so the screen still
        // offers the button but the server refuses the signing.
        StubServer.startOnce().store().byId("vaccineFlows", 3).addProperty("status", 1);
        d.findViewById(R.id.submit_button).performClick();
        TestEnv.waitFor(() -> "(1)该单据已签收".equals(toast()));
        // After the refusal the screen stays open.
        assertFalse(d.isFinishing());
    }

    @Test
    public void withoutATransferTheScreenClosesAtOnce() {
        login("village_vet");
        // The intent carries only a status and no transfer, so the screen has nothing to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetailVaccineDetailsActivity.class).putExtra("status", 4);
        assertTrue(start(RetailVaccineDetailsActivity.class, intent).isFinishing());
    }
}
