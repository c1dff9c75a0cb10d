/*
 * Checks the remaining stock of one vaccine by batch, reached from stock tab row 0 through its
 * records screen. remaining() repeats that navigation and waits for the batch list to load. The
 * first test empties one stock record in the store and pulls to refresh to show that batch
 * disappearing. The last test blanks the stored login info to drive the screen's failure path.
 */
package com.mz.djt.ui.material.vaccine.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.UserLocalBean;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.ui.material.vaccine.details.VaccineStoreDetailsActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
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
import static com.mz.djt.ui.material.vaccine.VaccineScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MAT-28: remaining stock of one vaccine by batch, opened from its records screen. */
@RunWith(RobolectricTestRunner.class)
public class LeftInStoreActivityTest {

    /**
     * Counts adapter data items; waits poll it until a load completes.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Stock tab row 0, its records, then 剩余库存. */
    private static RecyclerView remaining(int expectedRows) {
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        RecyclerView stock = list(tab(manager, VaccineStoreFragment.class));
        // Any loaded stock row will do; row 0 is tapped once the tab is non-empty.
        TestEnv.waitFor(() -> rows(stock) > 0);
        tap(stock, 0);
        VaccineStoreDetailsActivity records = follow(manager, VaccineStoreDetailsActivity.class);
        records.findViewById(R.id.search_button).performClick();
        // The screen's list is found under the activity's content root rather than by its own id.
        RecyclerView list = list(follow(records, LeftInStoreActivity.class).findViewById(android.R.id.content));
        TestEnv.waitFor(() -> rows(list) == expectedRows);
        return list;
    }

    @Test
    public void mat28_theVetsBatchesOfTheVaccineWithWhatIsLeftAndPullToReload() {
        login("village_vet");
        // Two batches with stock left, read at text positions 1 and 2: 200 and 100.
        RecyclerView list = remaining(2);
        assertEquals("ZW20190301", text(list, 1, R.id.batch));
        assertEquals("中牧股份", text(list, 1, R.id.produce_factory));
        assertEquals("200", text(list, 1, R.id.quantity));
        assertEquals("100", text(list, 2, R.id.quantity));

        // Setting stock record 1 to zero in the store, then refreshing, drops one batch: one row
        // remains, ZW20190402.
        StubServer.startOnce().store().byId("vaccineStocks", 1).addProperty("stockQuantity", 0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        TestEnv.refresh(refresh);
        TestEnv.waitFor(() -> rows(list) == 1 && !refresh.isRefreshing());
        assertEquals("ZW20190402", text(list, 1, R.id.batch));
    }

    @Test
    public void townWatcherSeesItsRegionsBatches() {
        login("town_watcher");
        // The same local-info load that watchers need elsewhere, done inline; the wait keeps the
        // screen from starting before the bean is set.
        new UserInfoModelImp().getLocalInfo(ImApplication.getLoginInfo().getUserId(),
                r -> ImApplication.userLocalBean = GsonUtil.json2Obj(r, UserLocalBean.class), e -> { });
        TestEnv.waitFor(() -> ImApplication.userLocalBean != null);
        RecyclerView list = remaining(2);
        assertEquals("200", text(list, 1, R.id.quantity));
    }

    @Test
    public void withoutTheLoginInfoTheVetsScreenClosesWithAMessage() {
        login("village_vet");
        // With the stored login info blanked, the screen cannot read the user. Started with an
        // empty Intent, it must toast and finish without any wait.
        new PreferencesUtil(ImApplication.mAppContext).put("loginInfo", "");
        LeftInStoreActivity a = start(LeftInStoreActivity.class, new Intent());
        assertEquals("用户信息获取失败", toast());
        assertTrue(a.isFinishing());
    }
}
