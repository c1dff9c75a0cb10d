/*
 * Checks the government breeding-archive hub. Each of its four tiles starts one centre activity. A
 * farmId extra given to the hub is passed on to every centre it starts, and is absent when the hub
 * gets none. open clicks a tile and returns the hub's next started Intent.
 */
package com.mz.djt.ui.task.yzda;

import android.content.Intent;

import com.mz.djt.R;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov.VaccineCenterGovActivity;
import com.mz.djt.ui.task.yzda.GovernCenter.PollutionGovActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.gov.ProductionListGovActivity;
import com.mz.djt.ui.task.yzda.PurchasingCenter.gov.PurchaseRecordGovActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** YZDA-1: the government's breeding-archive hub opens the four centres. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveGovActivityTest {

    private static Intent open(ArchiveGovActivity hub, int tile) {
        hub.findViewById(tile).performClick();
        // getNextStartedActivity takes the Intent off Robolectric's queue, so each click's Intent
        // is read once, and the loop sees them in click order.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void yzda1_theTilesOpenTheCentresForTheFarmOfTheDeclaration() {
        // as the quarantine details screen opens it for the declaring farm
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiveGovActivity.class).putExtra("farmId", 2L);
        ArchiveGovActivity hub = Robolectric.buildActivity(ArchiveGovActivity.class, intent).setup().get();

        // The two arrays are matched by index, tile i to centre i, so they must keep the same
        // length and order.
        int[] tiles = {R.id.rl_task_sczx, R.id.rl_task_fyzx, R.id.rl_task_cgzx, R.id.rl_task_zwzx};
        Class<?>[] centres = {ProductionListGovActivity.class, VaccineCenterGovActivity.class,
                PurchaseRecordGovActivity.class, PollutionGovActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Intent started = open(hub, tiles[i]);
            assertEquals(centres[i].getName(), started.getComponent().getClassName());
            // The default of 0 makes a missing extra fail the check against 2L.
            assertEquals(2L, started.getLongExtra("farmId", 0));
        }
    }

    @Test
    public void fromTheArchivesMenuTheCentresGetNoFarm() {
        ArchiveGovActivity hub = Robolectric.buildActivity(ArchiveGovActivity.class).setup().get();
        // hasExtra is used rather than reading a default, so the check also fails if the centre
        // gets a farmId of 0.
        assertFalse(open(hub, R.id.rl_task_fyzx).hasExtra("farmId"));
    }
}
