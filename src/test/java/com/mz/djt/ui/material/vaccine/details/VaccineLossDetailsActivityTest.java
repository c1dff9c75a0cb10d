/*
 * Drives the new loss report form against the stub server as the village vet, opened from the
 * vaccine manager. The first test fills and submits the form, then checks three things: the stored
 * record, the lowered stock and the manager's reloaded loss tab. The second submits again and
 * again to walk the form's local checks in order, ending with the server's stock refusal. Both
 * tests read the store directly, so results are checked where they land as well as on screen.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.ui.material.vaccine.loss.VaccineLossFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.choose;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.click;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.list;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.login;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tab;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.newReport;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.text;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** MAT-25: a new vaccine loss report, opened by "+" on the loss tab of vaccine management. */
@RunWith(RobolectricTestRunner.class)
public class VaccineLossDetailsActivityTest {

    /**
     * Counts the adapter's data items; the waits poll this until an asynchronous load has landed.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /**
     * Writes straight into a labelled field, skipping typing; only valid for ids whose view is a
     * TextColLayout.
     */
    private static void set(VaccineLossDetailsActivity form, int id, String value) {
        ((TextColLayout) form.findViewById(id)).setValue(value);
    }

    @Test
    public void mat25_aSubmittedReportIsStoredListedAndLowersTheStock() {
        login("village_vet");
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        VaccineLossDetailsActivity form = newReport(manager);
        // The reporter field is already filled from the logged-in vet before anything is entered.
        assertEquals("胡德", ((com.mz.djt.ui.components.TextColForSelectLayout) form.findViewById(R.id.user_name)).getValue());
        choose(form, 0, 1, 2);
        set(form, R.id.quantity, "20");
        set(form, R.id.loss_reason, "冷藏失效");
        set(form, R.id.treatment, "焚烧");
        ((EditText) form.findViewById(R.id.unit_scale)).setText("10头份/瓶");
        click(form.findViewById(R.id.submit_button));

        // Submission answers asynchronously, so nothing below is checked until the form has
        // closed.
        TestEnv.waitFor(form::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject saved = StubServer.startOnce().store().byId("vaccineLosses", 4);
        assertEquals("ZW20190402", saved.get("batchNo").getAsString());
        assertEquals("10头份/瓶", saved.get("attribute").getAsString());
        // Stock record 2 holds 100 before the report, which is the amount the second test's
        // refusal names, so a loss of 20 leaves 100 - 20 = 80.
        assertEquals(80, StubServer.startOnce().store().byId("vaccineStocks", 2).get("stockQuantity").getAsInt());
        RecyclerView losses = list(tab(manager, VaccineLossFragment.class));
        // The loss tab reloads after the form closes; three rows prove the new report was fetched.
        TestEnv.waitFor(() -> rows(losses) == 3);
        assertEquals("20", text(losses, 1, R.id.quantity));
    }

    @Test
    public void theFormsOwnChecksThenTheServersStockCheck() {
        login("village_vet");
        VaccineLossDetailsActivity form = newReport(start(VaccineManagerActivity.class, null));
        // With nothing filled, the quantity check fires first. Each later submit satisfies one
        // check and exposes the next: quantity, then reason, then vaccine name.
        click(form.findViewById(R.id.submit_button));
        assertEquals("请输入正确数量", toast());
        set(form, R.id.quantity, "20");
        click(form.findViewById(R.id.submit_button));
        assertEquals("请输入原因", toast());
        set(form, R.id.loss_reason, "冷藏失效");
        set(form, R.id.treatment, "焚烧");
        click(form.findViewById(R.id.submit_button));
        assertEquals("请选择疫苗名称", toast());

        choose(form, 0, 1, 2);
        set(form, R.id.quantity, "101");
        // With every local check passed, 101 is more than the 100 left, so this refusal comes from
        // the server and has to be waited for.
        click(form.findViewById(R.id.submit_button));
        TestEnv.waitFor(() -> "(1)库存不足，剩余100".equals(toast()));
        // A refused report keeps the form open and stores nothing under id 4.
        assertFalse(form.isFinishing());
        assertTrue(StubServer.startOnce().store().byId("vaccineLosses", 4) == null);
    }
}
