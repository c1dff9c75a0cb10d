/*
 * Exercises the supervision track screen, whose first tab puts farms with confirmed records on a
 * map and whose second tab lists confirmed records. The map's markers are read by reflection from
 * its private trackPointBeans list, because nothing is drawn under Robolectric. The tests seed
 * extra records through server calls before starting the screen, then check marker titles and
 * descriptions, error toasts, and paging of the track list.
 */
package com.mz.djt.ui.task.dcfk.SupervisionTrack;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.mz.djt.R;
import com.mz.djt.bean.TrackPointBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.dcfk.SupervisionDetailsActivity;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static com.mz.djt.ui.task.dcfk.SupervisionTests.call;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.loginAs;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.rowTexts;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.start;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.started;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.tapRow;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.toast;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DCFK-5 (map of supervised farms) and DCFK-6 (track list), hosted by SupervisionTrackActivity. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionTrackTest {

    @Before
    public void setUp() {
        loginAs("official_vet");
    }

    private static TabsWithFragmentPagerAdapter tabs(SupervisionTrackActivity activity) {
        return (TabsWithFragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
    }

    /** The farms the map tab put on the map (its marker list; the map itself draws nothing here). */
    @SuppressWarnings("unchecked")
    private static List<TrackPointBean> points(MapTrackFragment map) {
        try {
            Field f = MapTrackFragment.class.getDeclaredField("trackPointBeans");
            f.setAccessible(true);
            return (List<TrackPointBean>) f.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Started from the menu (no extras): the map tab shows a marker per farm with confirmed records. */
    @Test
    public void dcfk5_mapMarksTheFarmsOfConfirmedRecords() {
        // Confirms record 2, so 阳光养殖场 has two confirmed records whose dates appear in its marker
        // text.
        call("app.supervision.record.update", "status=2&json=" + TestEnv.enc("{\"supervisionRecords\":{\"id\":2}}"));
        SupervisionTrackActivity activity = start(SupervisionTrackActivity.class, null);
        MapTrackFragment map = (MapTrackFragment) tabs(activity).getItem(0);
        TestEnv.waitFor(() -> !points(map).isEmpty());
        TreeSet<String> farms = new TreeSet<>();
        List<String> descs = new ArrayList<>();
        for (TrackPointBean p : points(map)) {
            farms.add(p.getTitle());
            descs.add(p.getDesc());
        }
        assertEquals(new TreeSet<>(Arrays.asList("阳光养殖场", "青山牧场")), farms);
        // Marker order is not fixed, so the 阳光养殖场 marker is chosen by title rather than by
        // position.
        TrackPointBean sunshine = points(map).get(0).getTitle().equals("阳光养殖场") ? points(map).get(0) : points(map).get(1);
        assertEquals(30.6012, sunshine.getLatitude(), 1e-6);
        assertTrue(sunshine.getDesc(), sunshine.getDesc().startsWith("武汉市江岸区后湖街道新春村\n近期有2条监督检查\n2019-04-16杨光\n2019-04-02杨光"));
    }

    /** Both of the start's loads have answered: each farm is marked once, not once per load. */
    @Test
    public void dcfk5_eachFarmIsMarkedOnce() {
        SupervisionTrackActivity activity = start(SupervisionTrackActivity.class, null);
        MapTrackFragment map = (MapTrackFragment) tabs(activity).getItem(0);
        TestEnv.waitFor(() -> !points(map).isEmpty());
        // Waits for every pending reply so that a second load has had its chance to add duplicate
        // markers before counting.
        TestEnv.waitForReplies();
        List<String> farms = new ArrayList<>();
        for (TrackPointBean p : points(map)) {
            farms.add(p.getTitle());
        }
        assertEquals(2, farms.size());
        assertEquals(new TreeSet<>(Arrays.asList("阳光养殖场", "青山牧场")), new TreeSet<>(farms));
    }

    /** Both tabs tell a failed load: the map's message, then the list's when its tab is shown. */
    @Test
    public void dcfk5_dcfk6_anExpiredSessionIsTold() {
        call("app.ucenter.user.logout", "");
        SupervisionTrackActivity activity = start(SupervisionTrackActivity.class, null);
        TestEnv.waitFor(() -> toast() != null);
        assertEquals("数据获取失败,error:(401)登录已失效，请重新登录", toast());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        TestEnv.waitFor(() -> toast().startsWith("请求失败"));
        assertEquals("请求失败: (401)登录已失效，请重新登录", toast());
    }

    @Test
    public void dcfk6_trackListOfConfirmedRecordsWithRefreshAndLoadMore() {
        // Nine confirmed 青山牧场 records plus the two seeded confirmed ones make 11: ten on the first
        // page, one from load-more.
        for (int i = 0; i < 9; i++) {
            call("app.supervision.record.create", "status=2&json=" + TestEnv.enc("{\"supervisionRecords\":{\"farm_id\":2,\"farm_name\":\"青山牧场\"}}"));
        }
        SupervisionTrackActivity activity = start(SupervisionTrackActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView list = tabs(activity).getItem(1).getView().findViewById(R.id.recycler_view);
        waitRows(list, 10);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        waitRows(list, 11);
        List<String> farms = rowTexts(list, R.id.farm_name);
        assertEquals(Arrays.asList("青山牧场", "阳光养殖场"), farms.subList(9, 11));
        assertEquals("监督人：杨光", rowTexts(list, R.id.user_name).get(10));
        assertEquals("场主电话13800010001", rowTexts(list, R.id.phone).get(10));

        // Row 10, the last one, is record 1 of 阳光养殖场, and it opens in gov mode.
        tapRow(list, 10);
        Intent open = started(activity);
        assertEquals(1L, open.getLongExtra(SupervisionDetailsActivity.SUPERVISION_ID, 0));
        assertTrue(open.getBooleanExtra(SupervisionDetailsActivity.FROM_GOV, false));
    }
}
