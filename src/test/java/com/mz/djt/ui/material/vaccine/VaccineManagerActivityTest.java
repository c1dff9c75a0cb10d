/*
 * Checks which tabs the vaccine manager shows for each role and when its "+" appears. The "+" is
 * shown only while the loss tab is selected, and only for the vet role, for whom it opens a new
 * loss report. VaccineScreens.login reloads the stub server before each login, so the second role
 * in a test starts from fresh data.
 */
package com.mz.djt.ui.material.vaccine;

import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.material.vaccine.details.VaccineLossDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.follow;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.login;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tabs;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** MAT-19: vaccine management, started by the material menu with no extras; tabs by role. */
@RunWith(RobolectricTestRunner.class)
public class VaccineManagerActivityTest {

    @Test
    public void mat19_vetGetsSignTabAndPlusOnTheLossTabOpensANewLossReport() {
        login("village_vet");
        VaccineManagerActivity a = start(VaccineManagerActivity.class, null);
        assertEquals("库存/签收/报损", tabs(a.findViewById(R.id.tabs)));
        View plus = a.findViewById(R.id.base_right_button);
        // On the first tab the "+" is hidden.
        assertEquals(View.GONE, plus.getVisibility());

        tapTab(a, 2);
        assertEquals(View.VISIBLE, plus.getVisibility());
        plus.performClick();
        // follow fails unless the last screen started is the loss form.
        VaccineLossDetailsActivity form = follow(a, VaccineLossDetailsActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.submit_button).getVisibility());

        tapTab(a, 1);
        // Leaving the loss tab hides the "+" again.
        assertEquals(View.GONE, plus.getVisibility());
    }

    @Test
    public void watchersGetIssueTabWithoutPlusAndOtherRolesOnlyStockAndLoss() {
        login("town_watcher");
        VaccineManagerActivity a = start(VaccineManagerActivity.class, null);
        assertEquals("库存/下发/报损", tabs(a.findViewById(R.id.tabs)));
        tapTab(a, 2);
        assertEquals(View.GONE, a.findViewById(R.id.base_right_button).getVisibility());
        a.findViewById(R.id.base_right_button).performClick();
        // Even a hidden "+" receives the forced click here, and it must start no screen.
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());

        login("farm_manager");
        // Tabs are decided at start time, so a new manager is started after the second login.
        assertEquals("库存/报损", tabs(start(VaccineManagerActivity.class, null).findViewById(R.id.tabs)));
    }
}
