/*
 * Checks the sign/issue tab of vaccine management for a vet and two watchers, and the link from
 * its rows to the transfer details. flowTab() starts the manager, switches to the second tab and
 * waits for the expected row count. For watchers, watcher() first loads the user's local info into
 * the static ImApplication.userLocalBean before any tab opens. The last test skips the manager and
 * binds one stored transfer into a bare adapter, so the row click itself opens the details.
 */
package com.mz.djt.ui.material.vaccine.flow;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineFlowBean;
import com.mz.djt.bean.UserLocalBean;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.ui.material.vaccine.details.RetailVaccineDetailsActivity;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.follow;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.list;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.refreshFailsWithExpiredSession;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.login;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tab;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tap;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tapTab;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** MAT-21: the sign (签收) / issue (下发) tab of vaccine management. */
@RunWith(RobolectricTestRunner.class)
public class VaccineFlowFragmentTest {

    /**
     * Counts adapter data items; waits poll it until a load completes.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The manager as the material menu starts it, on its second tab. */
    static RecyclerView flowTab(int expectedRows) {
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        // Index 1 is the second tab; the fragment is looked up only after the switch.
        tapTab(manager, 1);
        RecyclerView list = list(tab(manager, VaccineFlowFragment.class));
        TestEnv.waitFor(() -> rows(list) == expectedRows);
        return list;
    }

    /** What MainActivity does for watchers at start: keep their region. */
    private static void watcher(String user) {
        login(user);
        // The reply arrives asynchronously: success parses it into the shared static bean and the
        // error handler does nothing. The wait below is what keeps the test from moving on with a
        // null bean.
        new UserInfoModelImp().getLocalInfo(ImApplication.getLoginInfo().getUserId(),
                r -> ImApplication.userLocalBean = GsonUtil.json2Obj(r, UserLocalBean.class), e -> { });
        TestEnv.waitFor(() -> ImApplication.userLocalBean != null);
    }

    @Test
    public void mat21_vetSeesTransfersToItNewestFirstAndARowOpensItForSigning() {
        login("village_vet");
        // Three transfers to this vet; row 0, the newest, is still waiting to be signed.
        RecyclerView list = flowTab(3);
        assertEquals("高致病性禽流感疫苗", text(list, 0, R.id.vaccine_type));
        assertEquals("300羽份", text(list, 0, R.id.quantity));
        assertEquals("待签收", text(list, 0, R.id.status));
        assertEquals("已签收", text(list, 1, R.id.status));

        tap(list, 2);
        RetailVaccineDetailsActivity details = follow((Activity) list.getContext(), RetailVaccineDetailsActivity.class);
        // The number appears only once the details screen has loaded the transfer, hence the wait.
        TestEnv.waitFor(() -> "XF201905060001".equals(((TextColLayout) details.findViewById(R.id.number)).getValue()));
        assertEquals("50头份", ((TextColLayout) details.findViewById(R.id.vaccine_quantity)).getValue());
    }

    @Test
    public void loadMoreAppendsThe17thTransferUntilTheLastPage() {
        login("village_vet");
        // Fourteen copies of flow 1, ids removed, bring the vet's transfers to 3 + 14 = 17. The
        // first page shows 16, and one load more appends the 17th at index 16.
        for (int i = 0; i < 14; i++) {
            JsonObject f = StubServer.startOnce().store().byId("vaccineFlows", 1).deepCopy();
            f.remove("id");
            StubServer.startOnce().store().insert("vaccineFlows", f);
        }
        RecyclerView list = flowTab(16);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(list) == 17 && !refresh.isLoading());
        assertEquals("XF201905060001", ((RetailVaccineFlowBean) ((BaseQuickAdapter) list.getAdapter()).getItem(16)).getTransNumber());
        // A further load more past the last page must finish without adding rows.
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> !refresh.isLoading());
        assertEquals(17, rows(list));

        // A failed reload keeps all 17 rows.
        refreshFailsWithExpiredSession(list);
        assertEquals(17, rows(list));
    }

    @Test
    public void townWatcherSeesTheVetOfEachTransferAndCityWatcherTheTown() {
        watcher("town_watcher");
        RecyclerView list = flowTab(3);
        // For the town watcher, the number column holds the vet's name.
        assertEquals("胡德", text(list, 0, R.id.number));

        // Clearing the bean makes the next wait depend on the city watcher's own fetch, not the
        // town watcher's leftover value.
        ImApplication.userLocalBean = null;
        watcher("city_watcher");
        list = flowTab(2);
        // For the city watcher, the same column holds the town, across two rows.
        assertEquals("后湖街道", text(list, 0, R.id.number));
        assertEquals("2000毫升", text(list, 0, R.id.quantity));
    }

    @Test
    public void anIssueRowOpensTheTransferTitledIssue() {
        login("village_vet");
        // A plain activity hosts the list, so the adapter's own click handling is tested without
        // the manager.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        VaccineFlowAdapter adapter = new VaccineFlowAdapter(5);
        list.setAdapter(adapter);
        // Stored transfer 3 is turned into the bean the adapter binds, through GsonUtil.
        adapter.setNewData(Collections.singletonList(GsonUtil.json2Obj(
                StubServer.startOnce().store().byId("vaccineFlows", 3).toString(), RetailVaccineFlowBean.class)));

        // The tap must open details titled 下发 and keep them open while transfer 3's number loads.
        tap(list, 0);
        RetailVaccineDetailsActivity details = follow(host, RetailVaccineDetailsActivity.class);
        assertEquals("下发", ((android.widget.TextView) details.findViewById(R.id.base_title)).getText().toString());
        assertFalse(details.isFinishing());
        TestEnv.waitFor(() -> "XF201905100003".equals(((TextColLayout) details.findViewById(R.id.number)).getValue()));
    }
}
