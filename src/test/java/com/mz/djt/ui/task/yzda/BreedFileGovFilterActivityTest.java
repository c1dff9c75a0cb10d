/*
 * Checks that the government filter screen narrows every tab of the vaccine centre. The host opens
 * the filter from its right button. The filter takes a date range from two date dialogs, a farm
 * from FarmListActivity in choose mode, and an animal type from AreaChooseActivity. Each choice is
 * fed back with receiveResult, as those screens return it. After the filter is confirmed, both the
 * visible immunisation tab and the disinfection tab behind it are expected to reload with only
 * matching rows. A second test confirms an untouched filter and expects today's range to leave no
 * rows.
 */
package com.mz.djt.ui.task.yzda;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.bean.ImmuneListBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.archives.FarmListActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov.DisinfectListGovFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov.ImmuneListGovFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov.VaccineCenterGovActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YZDA-2: the government filter picks dates, a farm and an animal type for every tab of a centre. */
@RunWith(RobolectricTestRunner.class)
public class BreedFileGovFilterActivityTest {

    @Before
    public void setUp() {
        YzdaTestKit.loginAs("official_vet");
    }

    @After
    public void tearDown() {
        YzdaTestKit.releaseBroadcasts();
    }

    /**
     * Finds a tab by fragment class rather than by pager index, so tabs not on screen can be
     * reached. It fails with the class name when none matches.
     */
    private static View tab(VaccineCenterGovActivity host, Class<? extends Fragment> tab) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(tab.getSimpleName());
    }

    /**
     * The month is zero-based, as in DatePicker, so (2026, 4, 31) means 31 May and shows as
     * 2026-05-31.
     */
    private static void pickDate(BreedFileGovFilterActivity filter, int row, int year, int month, int day) {
        filter.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button applies the date, and the looper idle lets the filter update its row
        // before the value is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yzda2_theFilterReachesEveryTabOfTheCentre() {
        VaccineCenterGovActivity host = Robolectric.buildActivity(VaccineCenterGovActivity.class).setup().get();
        YzdaTestKit.waitRows(tab(host, ImmuneListGovFragment.class), R.id.recycler_view, 2);

        // The host's right button starts the filter, which is built from that Intent so any extras
        // the host passes reach it.
        host.findViewById(R.id.base_right_button).performClick();
        Intent filterIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(BreedFileGovFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        BreedFileGovFilterActivity filter = Robolectric.buildActivity(BreedFileGovFilterActivity.class, filterIntent).setup().get();

        pickDate(filter, R.id.from_date, 2026, 4, 1);
        pickDate(filter, R.id.to_date, 2026, 4, 31);
        assertEquals("2026-05-31", ((TextColForSelectLayout) filter.findViewById(R.id.to_date)).getValue());

        // the farm comes from the farm list, as a Parcelable BreedManagerBean under "farm"
        filter.findViewById(R.id.farm_name).performClick();
        Intent farmsIntent = shadowOf(filter).getNextStartedActivity();
        // The farm list is opened in choose mode, and a click on its row 1 returns the farm with
        // id 2 as the result.
        assertTrue(farmsIntent.getBooleanExtra("forChoose", false));
        FarmListActivity farms = Robolectric.buildActivity(FarmListActivity.class, farmsIntent).setup().get();
        View farmsRoot = farms.getWindow().getDecorView();
        // The farm list is expected to hold four rows; its second row is farm 2.
        YzdaTestKit.waitRows(farmsRoot, R.id.recycler_view, 4);
        YzdaTestKit.click(farmsRoot, R.id.recycler_view, 1);
        Intent farm = shadowOf(farms).getResultIntent();
        assertEquals(2, ((BreedManagerBean) farm.getParcelableExtra("farm")).getFarmsId());
        // Robolectric does not pass results between activities by itself, so the farm list's
        // result Intent is handed to the filter here.
        shadowOf(filter).receiveResult(farmsIntent, Activity.RESULT_OK, farm);
        assertEquals("青山牧场", ((TextColForSelectLayout) filter.findViewById(R.id.farm_name)).getValue());

        filter.findViewById(R.id.second_type).performClick();
        Intent typesIntent = shadowOf(filter).getNextStartedActivity();
        assertEquals(AreaChooseActivity.class.getName(), typesIntent.getComponent().getClassName());
        // The type options come from the filter's own Intent. The second one is returned under Q,
        // as AreaChooseActivity does, and the row then shows 牛.
        @SuppressWarnings("unchecked")
        List<OptionItem> types = (List<OptionItem>) typesIntent.getSerializableExtra("BreedArea");
        shadowOf(filter).receiveResult(typesIntent, Activity.RESULT_OK, new Intent().putExtra("Q", types.get(1)));
        assertEquals("牛", ((TextColForSelectLayout) filter.findViewById(R.id.second_type)).getValue());

        // Confirming closes the filter; no result is passed back to the host, yet its tabs are
        // expected to change.
        filter.findViewById(R.id.base_right_button).performClick();
        assertTrue(filter.isFinishing());

        // the visible tab and a tab behind it both narrow to the cattle farm's records of May
        List<ImmuneListBean> immune = YzdaTestKit.waitRows(tab(host, ImmuneListGovFragment.class), R.id.recycler_view, 1);
        // Row 0 of the immunisation tab is from 青山牧场, and the disinfection tab keeps a single 火碱
        // row.
        assertEquals("青山牧场", immune.get(0).getFarm_name());
        List<DisinfectRecordBean> disinfect = YzdaTestKit.waitRows(tab(host, DisinfectListGovFragment.class), R.id.recycler_view, 1);
        assertEquals("火碱", disinfect.get(0).getDrug_name());
    }

    @Test
    public void theDefaultRangeIsTodayAndKeepsOnlyTodaysRecords() {
        VaccineCenterGovActivity host = Robolectric.buildActivity(VaccineCenterGovActivity.class).setup().get();
        View immune = tab(host, ImmuneListGovFragment.class);
        YzdaTestKit.waitRows(immune, R.id.recycler_view, 2);
        // This filter is built with no Intent and nothing picked, so its defaults apply: a range
        // of today only, which is expected to leave the immunisation tab with no rows.
        BreedFileGovFilterActivity filter = Robolectric.buildActivity(BreedFileGovFilterActivity.class).setup().get();
        filter.findViewById(R.id.base_right_button).performClick();
        YzdaTestKit.waitRows(immune, R.id.recycler_view, 0);
    }
}
