/*
 * Robolectric tests for RetailFarmListFragment hosted through Shda.host with an empty Intent, the
 * way a village vet's main screen hosts it. setUp sets up the stub server, network and login. Each
 * test seeds the server store, the preferences or the local store first and then calls open(),
 * because the fragment loads its data when it is created. Rows are read through Shda.rows. The
 * owner label's number is the row's 1-based position, so it changes when a search or a page
 * changes the list. Besides the list itself, the tests cover search, 16-row paging, status
 * toggling, the totals drawer, a rejected session and offline mode.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.shda.account.RetailFarmAccountActivity;
import com.mz.djt.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static com.mz.djt.ui.task.shda.Shda.rows;
import static com.mz.djt.ui.task.shda.Shda.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * SHDA-1 farm list with search, SHDA-2 enable/disable, SHDA-3 totals drawer: RetailFarmListFragment
 * hosted with no arguments, as MainActivity hosts it for a village vet.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailFarmListFragmentTest {
    /**
     * Backend for each test; tests insert farms into its store and read status changes back from
     * it.
     */
    private StubServer server;
    private RetailFarmListFragment fragment;
    /**
     * Host activity wrapper; Shda.next reads the intents the fragment starts through it.
     */
    private Shda.Host host;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("village_vet");
    }

    @After
    public void tearDown() {
        // offlineMode is static on ImApplication, so without this reset the offline test would
        // leave every later test offline.
        ImApplication.offlineMode = false;
    }

    /**
     * Creates a new fragment each time; call it only after seeding, since the first load happens
     * as soon as the fragment is hosted.
     */
    private void open() {
        fragment = new RetailFarmListFragment();
        host = Shda.host(fragment, new Intent());
        list = fragment.getView().findViewById(R.id.retail_farm_list);
    }

    /**
     * Returns the owner label, which is position then three spaces then linkman: after the search
     * filters the list down to one farm, the farm that showed as 2   张大山 shows as 1   张大山.
     */
    private String owner(int row) {
        return text(rows(list).get(row), R.id.owner);
    }

    @Test
    public void shda1_listsTheVetsFarmsSearchesAndOpensOne() {
        open();
        TestEnv.waitFor(() -> rows(list).size() == 2);
        assertEquals("1   王小梅", owner(0));
        // Row 0 is farm 3, whose label is 停用; shda2 shows that this label goes with status 2.
        assertEquals("停用", text(rows(list).get(0), R.id.retail_enable_text));
        assertEquals("2   张大山", owner(1));
        assertEquals("13800010003", text(rows(list).get(1), R.id.phone));

        ((EditText) fragment.getView().findViewById(R.id.filter)).setText("张大山");
        fragment.getView().findViewById(R.id.search_button).performClick();
        TestEnv.waitFor(() -> rows(list).size() == 1);
        assertEquals("1   张大山", owner(0));

        rows(list).get(0).performClick();
        // Tapping a row opens the account screen with the whole farm bean under retailFarmBean.
        Intent account = Shda.next(host);
        assertEquals(RetailFarmAccountActivity.class.getName(), account.getComponent().getClassName());
        RetailsFarmListItemBean farm = account.getParcelableExtra("retailFarmBean");
        assertEquals(1, farm.getFarmsId());
        assertEquals("张大山养殖户", farm.getFarmsName());

        // The phone label opens the farm's records hub.
        rows(list).get(0).findViewById(R.id.phone).performClick();
        Intent hub = Shda.next(host);
        assertEquals(RetailBreedFileListActivity.class.getName(), hub.getComponent().getClassName());
        // The extra named retailFarmId holds the whole parcelable bean, not a numeric id.
        assertEquals(1, ((RetailsFarmListItemBean) hub.getParcelableExtra("retailFarmId")).getFarmsId());
    }

    @Test
    public void shda1_refreshAndLoadMorePageSixteenAtATime() {
        // The 16 extra farms carry vacUserId 15 and status 1 so that they belong to the logged-in
        // vet; with the 2 seeded farms that makes 18.
        for (int i = 0; i < 16; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("farmsName", "新户" + i);
            f.addProperty("linkman", "新户主" + i);
            f.addProperty("vacUserId", 15);
            f.addProperty("status", 1);
            server.store().insert("retailFarms", f);
        }
        open();
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.refresh_control);
        TestEnv.waitFor(() -> rows(list).size() == 16 && !refresh.isRefreshing());
        // The first page holds 16 rows with the last inserted farm first, so 新户主15 comes before
        // 新户主0.
        assertEquals("1   新户主15", owner(0));

        refresh.autoLoadmore();
        // Loading more appends the remaining 2 rows, giving 18, and the label numbering continues
        // (18   张大山).
        TestEnv.waitFor(() -> rows(list).size() == 18);
        assertEquals("18   张大山", owner(17));

        TestEnv.refresh(refresh);
        // A refresh drops the appended page and reloads only the first 16 rows.
        TestEnv.waitFor(() -> !refresh.isRefreshing() && rows(list).size() == 16);
    }

    @Test
    public void shda2_tappingTheStatusLabelSwitchesTheFarm() {
        open();
        TestEnv.waitFor(() -> rows(list).size() == 2);
        // Tapping the status label of farm 3 switches it from status 2 to 1 on the server and then
        // updates the label.
        rows(list).get(0).findViewById(R.id.retail_enable_text).performClick();
        Shda.waitToast("修改成功");
        TestEnv.waitFor(() -> "已启用".equals(text(rows(list).get(0), R.id.retail_enable_text)));
        assertEquals(1, server.store().byId("retailFarms", 3).get("status").getAsInt());

        rows(list).get(0).findViewById(R.id.retail_enable_text).performClick();
        // The second tap is checked in the store rather than by toast, and it switches the farm
        // back to status 2.
        TestEnv.waitFor(() -> server.store().byId("retailFarms", 3).get("status").getAsInt() == 2);
        TestEnv.waitFor(() -> "停用".equals(text(rows(list).get(0), R.id.retail_enable_text)));
    }

    @Test
    public void shda3_drawerShowsStockAndImmunisedTotals() {
        open();
        View root = fragment.getView();
        // Farms 1 and 3: 20 + 12 pigs; farm 1's immunisation covered 20 pigs and 90 + 100 chickens at most 100.
        TestEnv.waitFor(() -> "32".equals(text(root, R.id.stock_pig)));
        assertEquals("5", text(root, R.id.stock_cow));
        assertEquals("150", text(root, R.id.stock_chicken));
        assertEquals("20", text(root, R.id.immune_pig));
        assertEquals("100", text(root, R.id.immune_chicken));
        assertEquals("30", text(root, R.id.immune_duck));

        // The host's left button toggles the drawer; opening it fetches the totals again.
        fragment.openDrawer();
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        // No frames are drawn here, so the drawer's slide is stepped by hand.
        TestEnv.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // A second call toggles the drawer closed again.
        fragment.openDrawer();
        TestEnv.waitFor(() -> {
            drawer.computeScroll();
            // isDrawerVisible stays true until the slide ends, so waiting on it makes sure the
            // drawer is fully closed, not just closing.
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
    }

    @Test
    public void aLapsedSessionShowsTheServersMessage() {
        // An unknown session id is stored before open so that the server rejects the first
        // request.
        new PreferencesUtil(ImApplication.mAppContext).put("sessionId", "gone");
        open();
        // The failure toast is 数据获取失败,error: followed by the server's own message, and no rows are
        // added.
        TestEnv.waitFor(() -> Shda.toast() != null && Shda.toast().startsWith("数据获取失败,error:"));
        assertTrue(Shda.toast().contains("登录已失效"));
        assertEquals(0, rows(list).size());
    }

    @Test
    public void offlineTheListAndTheSearchReadTheLocalStore() {
        // These farms go into the local store, which is what the offline list and search read.
        Shda.farm(1, "张大山养殖户", "张大山", "13800010003").save();
        Shda.farm(2, "李二牛养殖户", "李二牛", "13900020002").save();
        // Offline mode must be set before open, since the first load chooses its source when the
        // fragment is created.
        ImApplication.offlineMode = true;
        open();
        TestEnv.waitFor(() -> rows(list).size() == 2);
        assertEquals("1   李二牛", owner(0));

        ((EditText) fragment.getView().findViewById(R.id.filter)).setText("大山");
        fragment.getView().findViewById(R.id.search_button).performClick();
        TestEnv.waitFor(() -> rows(list).size() == 1);
        List<View> rows = rows(list);
        assertEquals("1   张大山", text(rows.get(0), R.id.owner));
    }
}
