/*
 * Opens the stock change records of one vaccine from the manager's stock tab. It checks their
 * order and content, the round trip to the remaining-stock screen, and paging. records() is the
 * shared entry point and waits for the stock tab to load before tapping, because the tap needs a
 * bound row. The paging test seeds the store before any screen starts, so the first fetch already
 * sees the extra changes.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineChangeItemBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.ui.material.vaccine.store.LeftInStoreActivity;
import com.mz.djt.ui.material.vaccine.store.VaccineStoreFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.follow;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.list;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.refreshFailsWithExpiredSession;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.login;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tab;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tap;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.text;
import static org.junit.Assert.assertEquals;

/** MAT-27: stock changes of one vaccine, opened from a row of the stock tab. */
@RunWith(RobolectricTestRunner.class)
public class VaccineStoreDetailsActivityTest {

    /**
     * Counts adapter data items; waits poll it until a load completes.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The records screen of stock row 0 (猪瘟活疫苗) of the manager's stock tab. */
    static VaccineStoreDetailsActivity records() {
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        RecyclerView stock = list(tab(manager, VaccineStoreFragment.class));
        // Tapping before the three stock rows arrive would hit an empty list.
        TestEnv.waitFor(() -> rows(stock) == 3);
        tap(stock, 0);
        return follow(manager, VaccineStoreDetailsActivity.class);
    }

    @Test
    public void mat27_theChangesOfTheVaccineNewestFirstAndTheWayToItsRemainingStockAndBack() {
        login("village_vet");
        VaccineStoreDetailsActivity records = records();
        assertEquals("剩余数量：300头份", ((TextView) records.findViewById(R.id.store)).getText().toString());
        RecyclerView changes = (RecyclerView) records.findViewById(R.id.record_list);
        TestEnv.waitFor(() -> rows(changes) == 3);
        // Newest first: the loss of 5 is at the top and the intake of 205 is at index 2.
        assertEquals("报损", text(changes, 0, R.id.type));
        assertEquals("-5", text(changes, 0, R.id.quantity));
        assertEquals("+205", text(changes, 2, R.id.quantity));

        // The search button leads to the remaining-stock screen. That screen's right title button
        // comes back to a new records screen for the same vaccine, which must load its three
        // changes again.
        records.findViewById(R.id.search_button).performClick();
        LeftInStoreActivity left = follow(records, LeftInStoreActivity.class);
        left.findViewById(R.id.base_right_button).performClick();
        VaccineStoreDetailsActivity again = follow(left, VaccineStoreDetailsActivity.class);
        assertEquals("猪瘟活疫苗", ((TextView) again.findViewById(R.id.base_title)).getText().toString());
        RecyclerView list = (RecyclerView) again.findViewById(R.id.record_list);
        TestEnv.waitFor(() -> rows(list) == 3);
    }

    @Test
    public void loadMoreAppendsThe33rdChange() {
        login("village_vet");
        // Thirty copies of change 2 have their ids removed so the store assigns new ones, giving
        // 33 changes for this vaccine.
        for (int i = 0; i < 30; i++) {
            JsonObject c = StubServer.startOnce().store().byId("vaccineChanges", 2).deepCopy();
            c.remove("id");
            StubServer.startOnce().store().insert("vaccineChanges", c);
        }
        RecyclerView changes = (RecyclerView) records().findViewById(R.id.record_list);
        // The first page holds 32 of the 33 changes. Load more must append exactly the one left,
        // at index 32.
        TestEnv.waitFor(() -> rows(changes) == 32);
        SmartRefreshLayout refresh = (SmartRefreshLayout) changes.getParent();
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(changes) == 33 && !refresh.isLoading());
        assertEquals("XF201904150001", ((RetailVaccineChangeItemBean) ((BaseQuickAdapter) changes.getAdapter()).getItem(32)).getNumber());

        // A reload refused for an expired session must leave all 33 loaded rows in place.
        refreshFailsWithExpiredSession(changes);
        assertEquals(33, rows(changes));
    }
}
