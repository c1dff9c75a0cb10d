/*
 * Robolectric tests for SelectRetailFarmActivity, the list of the logged-in vet's farms. When it
 * is started with forChoose true, tapping a row returns that farm as RESULT_OK under farm and
 * finishes the activity; without the flag a tap leaves the activity open. The second test also
 * checks that the list loads 16 farms first and appends more on a pull-up.
 */
package com.mz.djt.ui.task.shda;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.testutil.TestEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.task.shda.Shda.rows;
import static com.mz.djt.ui.task.shda.Shda.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SHDA-19 choose one of "my retail farms", started for a choice as the mark entry screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SelectRetailFarmActivityTest {

    /**
     * Stub backend; the paging test inserts extra farms into its store before starting the
     * activity.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("village_vet");
    }

    @Test
    public void shda19_searchesAndReturnsTheTappedFarm() {
        SelectRetailFarmActivity a = Shda.start(SelectRetailFarmActivity.class, new Intent().putExtra("forChoose", true));
        RecyclerView list = a.findViewById(R.id.farm_list);
        TestEnv.waitFor(() -> rows(list).size() == 2);
        assertEquals("王小梅养殖户", text(rows(list).get(0), R.id.item_farm_name));
        // Here item_stock shows the farm's status label, not a stock figure: 停用 for the first farm
        // and 已启用 for the second.
        assertEquals("停用", text(rows(list).get(0), R.id.item_stock));
        assertEquals("已启用", text(rows(list).get(1), R.id.item_stock));

        ((EditText) a.findViewById(R.id.filter)).setText("张大山");
        a.findViewById(R.id.search_button).performClick();
        TestEnv.waitFor(() -> rows(list).size() == 1);

        rows(list).get(0).performClick();
        // With forChoose set, a tap sets RESULT_OK, puts the tapped bean under farm and finishes
        // the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        RetailsFarmListItemBean farm = shadowOf(a).getResultIntent().getParcelableExtra("farm");
        assertEquals(1, farm.getFarmsId());
        assertEquals("张大山养殖户", farm.getFarmsName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutForChooseATapReturnsNothing_andMoreFarmsLoadOnAPullUp() {
        // 15 inserted plus 2 seeded makes 17 farms: a first page of 16 and 1 more after loading.
        // The inserted farms carry vacUserId 15 but no status.
        for (int i = 0; i < 15; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("farmsName", "新户" + i);
            f.addProperty("vacUserId", 15);
            server.store().insert("retailFarms", f);
        }
        SelectRetailFarmActivity a = Shda.start(SelectRetailFarmActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.farm_list);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_control);
        TestEnv.waitFor(() -> rows(list).size() == 16 && !refresh.isRefreshing());
        rows(list).get(0).performClick();
        // Without forChoose the tap returns nothing and the activity stays open.
        assertFalse(a.isFinishing());

        refresh.autoLoadmore();
        TestEnv.waitFor(() -> rows(list).size() == 17);
        // The one row added by load more is the seeded farm, at position 16.
        assertEquals("张大山养殖户", text(rows(list).get(16), R.id.item_farm_name));
    }
}
