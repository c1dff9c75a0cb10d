/*
 * Checks the stock tab of vaccine management: the vet's stock per vaccine, the link from a row to
 * its records, and paging. The paging test also shows that load more stops after a short page
 * until a refresh starts over. stock() seeds extra records in the store before the tab starts, and
 * stockTab() waits for the expected row count.
 */
package com.mz.djt.ui.material.vaccine.store;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.ui.material.vaccine.details.VaccineStoreDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.follow;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.list;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.login;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tab;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tap;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.text;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.refreshFailsWithExpiredSession;
import static org.junit.Assert.assertEquals;

/** MAT-20: the stock tab (库存) of vaccine management. */
@RunWith(RobolectricTestRunner.class)
public class VaccineStoreFragmentTest {

    /**
     * Counts adapter data items; waits poll it until a load completes.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static RecyclerView stockTab(int expectedRows) {
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        RecyclerView list = list(tab(manager, VaccineStoreFragment.class));
        TestEnv.waitFor(() -> rows(list) == expectedRows);
        return list;
    }

    @Test
    public void mat20_vetSeesItsStockPerVaccineAndARowOpensItsRecords() {
        login("village_vet");
        RecyclerView list = stockTab(3);
        assertEquals("猪瘟活疫苗", text(list, 0, R.id.vaccine_name));
        assertEquals("300头份", text(list, 0, R.id.quantity));
        assertEquals("500毫升", text(list, 1, R.id.quantity));
        assertEquals("1000羽份", text(list, 2, R.id.quantity));

        // Row 1 opens its records titled with that vaccine's name and showing its 500毫升 as the
        // remaining amount.
        tap(list, 1);
        VaccineStoreDetailsActivity records = follow((android.app.Activity) list.getContext(), VaccineStoreDetailsActivity.class);
        assertEquals("剩余数量：500毫升", ((TextView) records.findViewById(R.id.store)).getText().toString());
        assertEquals("口蹄疫O型灭活疫苗", ((TextView) records.findViewById(R.id.base_title)).getText().toString());
    }

    @Test
    public void loadMoreFetchesThe17thVaccineUntilTheLastPageAndRefreshStartsOver() {
        login("village_vet");
        // Vaccines 4 to 17 add 14 stock records to the three seeded, 17 in all; the first page
        // shows 16.
        for (int i = 4; i <= 17; i++) {
            stock(i);
        }
        RecyclerView list = stockTab(16);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(list) == 17 && !refresh.isLoading());
        assertEquals("疫苗17", text(list, 16, R.id.vaccine_name));

        // Vaccine 18 arrives after a short page; load more then adds nothing, so the list stays at
        // 17.
        stock(18);
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> !refresh.isLoading());
        assertEquals(17, rows(list));

        // A refresh starts over at page one with 16 rows. The next load more then brings both 17
        // and 18, making 18.
        TestEnv.refresh(refresh);
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        TestEnv.waitFor(() -> rows(list) == 16);
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(list) == 18);
    }

    @Test
    public void townWatcherSeesItsRegionsStockAndAFailedReloadIsToldWithTheServersMessage() {
        // Logs in without loading local info, unlike the watchers in the other tabs.
        login("town_watcher");
        RecyclerView list = stockTab(3);
        assertEquals("300头份", text(list, 0, R.id.quantity));

        // A reload refused for an expired session keeps the three rows.
        refreshFailsWithExpiredSession(list);
        assertEquals(3, rows(list));
    }

    /** A stock record of a new vaccine (id i, 10 doses) for the village vet. */
    private static void stock(int i) {
        JsonObject s = new JsonObject();
        s.addProperty("userId", 15);
        s.addProperty("itemId", i);
        s.addProperty("itemName", "疫苗" + i);
        s.addProperty("unit", 1);
        s.addProperty("batchNo", "B" + i);
        s.addProperty("stockQuantity", 10);
        StubServer.startOnce().store().insert("vaccineStocks", s);
    }
}
