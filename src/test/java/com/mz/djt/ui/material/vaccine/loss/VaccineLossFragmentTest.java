/*
 * Checks the loss tab of vaccine management: the vet's own reports, paging, and what town and city
 * watchers see. lossTab() starts the manager on the third tab and waits for a row count. watcher()
 * logs in and waits until the user's local info sits in ImApplication.userLocalBean. Opening a row
 * must show the stored report with its inputs disabled.
 */
package com.mz.djt.ui.material.vaccine.loss;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineLossItemBean;
import com.mz.djt.bean.UserLocalBean;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.ui.material.vaccine.details.VaccineLossDetailsActivity;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.click;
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
import static org.junit.Assert.assertNull;

/** MAT-24: the loss tab (报损) of vaccine management; a row opens the report read-only. */
@RunWith(RobolectricTestRunner.class)
public class VaccineLossFragmentTest {

    /**
     * Counts adapter data items; waits poll it until a load completes.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static RecyclerView lossTab(int expectedRows) {
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        // Index 2 is the third tab.
        tapTab(manager, 2);
        RecyclerView list = list(tab(manager, VaccineLossFragment.class));
        TestEnv.waitFor(() -> rows(list) == expectedRows);
        return list;
    }

    private static void watcher(String user) {
        // Logs in, then fetches local info asynchronously into the static bean; a failed fetch
        // leaves it null, so the wait holds the test back.
        login(user);
        new UserInfoModelImp().getLocalInfo(ImApplication.getLoginInfo().getUserId(),
                r -> ImApplication.userLocalBean = GsonUtil.json2Obj(r, UserLocalBean.class), e -> { });
        TestEnv.waitFor(() -> ImApplication.userLocalBean != null);
    }

    @Test
    public void mat24_vetSeesItsLossReportsNewestFirstAndOpensOneReadOnly() {
        login("village_vet");
        // Two reports for this vet, read at text positions 1 and 2.
        RecyclerView list = lossTab(2);
        assertEquals("口蹄疫O型灭活疫苗", text(list, 1, R.id.vaccine_name));
        assertEquals("10", text(list, 1, R.id.quantity));
        assertEquals("5", text(list, 2, R.id.quantity));

        // The opened report is read-only: submit is hidden, and tapping the vaccine name opens no
        // dialog.
        tap(list, 1);
        VaccineLossDetailsActivity report = follow((Activity) list.getContext(), VaccineLossDetailsActivity.class);
        assertEquals("YBS201905110002", ((TextColLayout) report.findViewById(R.id.number)).getValue());
        assertEquals("瓶体破损", ((TextColLayout) report.findViewById(R.id.loss_reason)).getValue());
        assertEquals("毫升", ((TextColLayout) report.findViewById(R.id.unit_vaccine)).getValue());
        assertEquals(View.GONE, report.findViewById(R.id.submit_button).getVisibility());
        click(report.findViewById(R.id.vaccine_name));
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void loadMoreAppendsThe33rdReport() {
        login("village_vet");
        // Thirty-one copies of report 1, each with no id and a distinct number from C0 to C30,
        // give 33 reports. The first page shows 32, and load more appends the 33rd at index 32.
        for (int i = 0; i < 31; i++) {
            JsonObject l = StubServer.startOnce().store().byId("vaccineLosses", 1).deepCopy();
            l.remove("id");
            l.addProperty("number", "C" + i);
            StubServer.startOnce().store().insert("vaccineLosses", l);
        }
        RecyclerView list = lossTab(32);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(list) == 33 && !refresh.isLoading());
        assertEquals("YBS201905090001", ((RetailVaccineLossItemBean) ((BaseQuickAdapter) list.getAdapter()).getItem(32)).getNumber());

        // A reload refused for an expired session keeps all 33 rows.
        refreshFailsWithExpiredSession(list);
        assertEquals(33, rows(list));
    }

    @Test
    public void townWatcherSeesItsRegionsReportsAndCityWatcherEveryReport() {
        watcher("town_watcher");
        // The town watcher's view holds two reports and the city watcher's three.
        lossTab(2);
        // Cleared so the city watcher's wait passes only on its own fetch.
        ImApplication.userLocalBean = null;
        watcher("city_watcher");
        RecyclerView list = lossTab(3);
        assertEquals("3", text(list, 1, R.id.quantity));
    }
}
