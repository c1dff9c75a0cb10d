/*
 * Robolectric tests of the government pollution-treatment list as an official vet sees it. Without
 * a farmId extra it lists all farms, pages with load-more, shows dry-manure and biogas totals, and
 * opens a row in AddGovenActivity. With farmId set it shows that farm's records, including one a
 * farm manager has just submitted, and hides the right title-bar button.
 */
package com.mz.djt.ui.task.yzda.GovernCenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.GoverBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.YzdaTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** YZDA-3: the government's pollution-treatment list with its totals. */
@RunWith(RobolectricTestRunner.class)
public class PollutionGovActivityTest {

    @Before
    public void setUp() {
        YzdaTestKit.loginAs("official_vet");
    }

    @After
    public void tearDown() {
        YzdaTestKit.releaseBroadcasts();
    }

    /**
     * Builds the activity through setup() with the given intent, so extras such as farmId are
     * present from onCreate on.
     */
    private static PollutionGovActivity start(Intent intent) {
        return Robolectric.buildActivity(PollutionGovActivity.class, intent).setup().get();
    }

    @Test
    public void yzda3_listsAllFarmsWithTotalsPagesAndOpensARecord() {
        // With this data the first page holds 10 rows and loading more brings the total to 12.
        YzdaTestKit.copies("farmPollutions", 1, 10);
        PollutionGovActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), PollutionGovActivity.class));
        View root = activity.getWindow().getDecorView();

        List<GoverBean> rows = YzdaTestKit.waitRows(root, R.id.recycler_view, 10);
        assertEquals("青山牧场", rows.get(0).getFarm_name());
        // The totals are filled in after the list, so the test waits for non-empty text before
        // comparing the exact strings.
        TestEnv.waitFor(() -> ((TextView) activity.findViewById(R.id.dry_cake)).getText().length() > 0);
        assertEquals("干粪利用总量:1405.5KG", ((TextView) activity.findViewById(R.id.dry_cake)).getText().toString());
        assertEquals("沼液利用总量:40.5T", ((TextView) activity.findViewById(R.id.biogas)).getText().toString());

        YzdaTestKit.loadMore(root, R.id.refresh_control);
        YzdaTestKit.waitRows(root, R.id.recycler_view, 12);

        // Tapping a row starts AddGovenActivity with the row's bean under "RecordBean_Look", which
        // is the key used for viewing an existing record.
        Intent opened = YzdaTestKit.tap(activity, root, R.id.recycler_view, 0);
        assertEquals(AddGovenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("青山牧场", ((GoverBean) opened.getSerializableExtra("RecordBean_Look")).getFarm_name());
    }

    @Test
    public void aFarmsSavedRecordIsInItsListWithoutAFilterButton() {
        YzdaTestKit.loginAs("farm_manager");
        YzdaTestKit.onFarm(1);
        AddGovenActivity form = Robolectric.buildActivity(AddGovenActivity.class).setup().get();
        // Submitting with nothing filled shows a toast asking for a run status.
        form.findViewById(R.id.btn_record_submit).performClick();
        assertEquals("请选择运行状态", ShadowToast.getTextOfLatestToast());
        // The run_status value 1 is later shown on the row as "停运".
        YzdaTestKit.submitNew(AddGovenActivity.class, "run_status", 1, "dry_used_quantity", "30", "liquid_used_quantity", "1.5");

        TestEnv.login("official_vet");
        // With farmId set the list holds only farm 1's records: the new one first and one other.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollutionGovActivity.class).putExtra("farmId", 1L);
        PollutionGovActivity activity = start(intent);
        View root = activity.getWindow().getDecorView();
        List<GoverBean> rows = YzdaTestKit.waitRows(root, R.id.recycler_view, 2);
        assertEquals(30.0, rows.get(0).getDry_used_quantity(), 0);
        assertEquals("停运", ((TextView) YzdaTestKit.rowView(root, R.id.recycler_view, 0, R.id.status)).getText().toString());
        TestEnv.waitFor(() -> ((TextView) activity.findViewById(R.id.dry_cake)).getText().toString().equals("干粪利用总量:150.5KG"));
        // In the farm-filtered view the right title-bar button is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.base_right_button).getVisibility());
    }
}
