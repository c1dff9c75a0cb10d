/*
 * Robolectric tests of the town archives page and the screens it opens, for town and city watcher
 * accounts, against StubServer's store. page hosts TownFileListFragment, selects a tab and returns
 * the view of that tab's child fragment. The stock table is made of two side-by-side
 * RecyclerViews, one with names and one with numbers, compared row by row at the same index. Tests
 * that change the store do so before the page is built, so the fragment's first request already
 * sees the change.
 */
package com.mz.djt.ui.archivesTown;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.earMark.down.VetListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.me.MeKit.follow;
import static com.mz.djt.ui.me.MeKit.host;
import static com.mz.djt.ui.me.MeKit.itemView;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.next;
import static com.mz.djt.ui.me.MeKit.rows;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.tap;
import static com.mz.djt.ui.me.MeKit.text;
import static com.mz.djt.ui.me.MeKit.title;
import static com.mz.djt.ui.me.MeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TOWN-1 … TOWN-5: the town archives (免疫存栏信息, hosted as MainActivity hosts it for the
 * watchers) with its stock table, vet list and archives menu; the retail farms, the village stock
 * of one town and its vets.
 */
@RunWith(RobolectricTestRunner.class)
public class TownArchivesTest {

    /** The watcher's 免疫存栏信息 page, on tab {@code tab} (0 存栏, 1 防疫员); the page's fragment. */
    private static View page(int tab) {
        // A new fragment is created on every call, so no state is carried over from a previous
        // page.
        TownFileListFragment files = new TownFileListFragment();
        host(files);
        ((TabLayout) files.getView().findViewById(R.id.tabs)).getTabAt(tab).select();
        TestEnv.waitFor(() -> true);
        // This assumes the child fragments are added in tab order, so that index tab in the
        // manager is the selected tab's fragment.
        Fragment f = files.getChildFragmentManager().getFragments().get(tab);
        // The expected class for each tab: 0 stock table, 1 village vets, 2 archives menu.
        assertEquals(new Class<?>[]{StockListFragment.class, VillageVetListFragment.class, ArchivesManagerFragment.class}[tab], f.getClass());
        return f.getView();
    }

    /**
     * The left column, holding row names.
     */
    private static RecyclerView names(View v) {
        return (RecyclerView) v.findViewById(R.id.rv_left);
    }

    /**
     * The right column of numbers, whose row i lines up with row i of names.
     */
    private static RecyclerView cells(View v) {
        return (RecyclerView) v.findViewById(R.id.rv_right);
    }

    private static String header(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A town watcher's table has three total rows and then one row per vet, two vets here, for 5
     * rows.
     */
    @Test
    public void town3_townWatcherSeesTotalsThenItsTownsVetsWithTheirStock() {
        login("town_watcher");
        View stock = page(0);
        TestEnv.waitFor(() -> rows(names(stock)) == 5);
        // The header of the name column is "防疫员" for a town watcher and "区域" for a city watcher
        // (town4).
        assertEquals("防疫员", header(stock, R.id.item_v));
        assertEquals("1、合计", text(names(stock), 0, R.id.tv_name));
        assertEquals("2、散户合计", text(names(stock), 1, R.id.tv_name));
        assertEquals("3、规模场合计", text(names(stock), 2, R.id.tv_name));
        assertEquals("4、胡德", text(names(stock), 3, R.id.tv_name));
        // The overall total equals the sum of the next two rows: 200 + 800 = 1000.
        assertEquals("1000", text(cells(stock), 0, R.id.item1));
        assertEquals("200", text(cells(stock), 1, R.id.item1));
        assertEquals("800", text(cells(stock), 2, R.id.item1));
        assertEquals("500", text(cells(stock), 3, R.id.item4));
        // The eighth column is hidden in this table.
        assertEquals(View.GONE, itemView(cells(stock), 0).findViewById(R.id.item8).getVisibility());
    }

    @Test
    public void town3_loadMoreAppendsTheNextPageOfVetsWithoutTotalsAndStopsAtTheLast() {
        login("town_watcher");
        // Adds 31 copies of vet 2, without ids and with names numbered 0 to 30, which with the 2
        // existing vets makes 33.
        for (int i = 0; i < 31; i++) {
            JsonObject v = StubServer.startOnce().store().byId("townVets", 2).deepCopy();
            v.remove("id");
            v.addProperty("vacUserName", "防疫员" + i);
            StubServer.startOnce().store().insert("townVets", v);
        }
        View stock = page(0);
        // First page: 3 totals and 32 vets, 35 rows.
        TestEnv.waitFor(() -> rows(names(stock)) == 35);
        SmartRefreshLayout refresh = (SmartRefreshLayout) stock.findViewById(R.id.refresh_control2);
        refresh.autoLoadmore();
        // The next page adds only the 33rd vet and repeats no totals, for 36 rows.
        TestEnv.waitFor(() -> rows(names(stock)) == 36 && !refresh.isLoading());
        // Row 36 is the last vet inserted, the one numbered 30, so the new page went on in the
        // same order.
        assertEquals("36、防疫员30", text(names(stock), 35, R.id.tv_name));
        // The numbers column grows in step with the names.
        assertEquals(36, rows(cells(stock)));
        refresh.autoLoadmore();
        // There are no more pages, so the count stays at 36.
        TestEnv.waitFor(() -> !refresh.isLoading());
        assertEquals(36, rows(names(stock)));
        TestEnv.refresh(refresh);
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        // A refresh goes back to the first page only, 35 rows.
        assertEquals(35, rows(names(stock)));
    }

    @Test
    public void town4_cityWatcherSeesItsTownsAndATownRowOpensThatTownsVillageStock() {
        login("city_watcher");
        View stock = page(0);
        // A city watcher gets three totals and then one row per town, two towns here.
        TestEnv.waitFor(() -> rows(names(stock)) == 5);
        assertEquals("区域", header(stock, R.id.item_v));
        assertEquals("4、后湖街道", text(names(stock), 3, R.id.tv_name));
        assertEquals("5、谌家矶街道", text(names(stock), 4, R.id.tv_name));
        assertEquals("154", text(cells(stock), 4, R.id.item2));
        // The city total.
        assertEquals("1060", text(cells(stock), 0, R.id.item1));
        Activity host = (Activity) stock.getContext();
        // Tapping the total row, row 0, starts nothing.
        tap(cells(stock), 0);
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        // Row 3, the first town, opens that town's village stock with its id under "townId".
        tap(cells(stock), 3);
        Intent town = next(host, VillageStockListActivity.class);
        assertEquals(420102010000L, town.getLongExtra("townId", 0));
        VillageStockListActivity village = start(VillageStockListActivity.class, town);
        assertEquals("后湖街道", title(village));
        // The village screen's first fragment shows the same kind of table, keyed by vet.
        View villageStock = village.getSupportFragmentManager().getFragments().get(0).getView();
        TestEnv.waitFor(() -> rows(names(villageStock)) == 5);
        assertEquals("防疫员", header(villageStock, R.id.item_v));
        assertEquals("5、李春", text(names(villageStock), 4, R.id.tv_name));
        assertEquals("80", text(cells(villageStock), 4, R.id.item1));
    }

    @Test
    public void town5_vetListOfATownAndTheWatchersVetTabs() {
        login("city_watcher");
        // Tab 1 for a city watcher lists its towns, each with a vet count.
        View towns = page(1);
        RecyclerView list = (RecyclerView) towns.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> rows(list) == 2);
        assertEquals("谌家矶街道", text(list, 1, R.id.tv_name));
        assertEquals("防疫员 2 人", text(list, 0, R.id.phone));
        // Tapping a town opens its vet list, titled with the town's name.
        tap(list, 0);
        VillageVetListActivity vets = follow((Activity) towns.getContext(), VillageVetListActivity.class);
        assertEquals("后湖街道", title(vets));
        RecyclerView vetList = (RecyclerView) vets.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> rows(vetList) == 2);
        assertEquals("胡德", text(vetList, 0, R.id.tv_name));
        assertEquals("13800010031", text(vetList, 1, R.id.phone));

        // Logs in again as the town watcher, whose tab 1 lists the vets of its own town.
        login("town_watcher");
        View own = page(1);
        RecyclerView ownList = (RecyclerView) own.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> rows(ownList) == 2);
        assertEquals("李春", text(ownList, 1, R.id.tv_name));
        // the ear-mark hand-out form's vet list (VetListActivity) is the same list, without arguments
        VetListActivity pick = start(VetListActivity.class, null);
        RecyclerView pickList = (RecyclerView) pick.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> rows(pickList) == 2);
        assertEquals("胡德", text(pickList, 0, R.id.tv_name));
    }

    @Test
    public void stockTableShowsTheServersMessageWhenTheWatcherHasNoRegion() {
        login("town_watcher");
        // Removing the watcher's region record makes the server answer with a 404 error, which the
        // page shows as a toast while the table stays empty.
        StubServer.startOnce().store().delete("userLocals", 1);
        View stock = page(0);
        TestEnv.waitFor(() -> "(404)区域信息不存在".equals(toast()));
        assertEquals(0, rows(names(stock)));
    }

    @Test
    public void town1_town2_theArchivesTabOpensTheFarmArchivesAndTheTownsRetailFarms() {
        login("town_watcher");
        // Tab 2 holds the archives menu.
        View archives = page(2);
        RecyclerView menu = (RecyclerView) archives.findViewById(R.id.rv_taskfragment);
        assertEquals(2, rows(menu));
        assertEquals("规模场档案", text(menu, 0, R.id.tv_taskfragmeng_item_taskname));
        Activity host = (Activity) archives.getContext();
        tap(menu, 0);
        // Row 0 opens the government farm archive screen; next checks only which activity was
        // started.
        next(host, com.mz.djt.ui.task.yzda.ArchiveGovActivity.class);
        tap(menu, 1);
        TownRetailFarmListActivity retail = follow(host, TownRetailFarmListActivity.class);
        assertEquals("防疫员", title(retail));
        RecyclerView farms = (RecyclerView) retail.findViewById(R.id.retail_farm_list);
        // The list must show every retail farm in the store; the check that there are at least 2
        // keeps the count comparison from passing on an empty list.
        int all = StubServer.startOnce().store().list("retailFarms").size();
        assertTrue(all >= 2);
        TestEnv.waitFor(() -> rows(farms) == all);
    }
}
