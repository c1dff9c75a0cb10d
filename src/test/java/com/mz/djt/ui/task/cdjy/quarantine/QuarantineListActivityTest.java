/*
 * Checks the list screen for two logins without the shared test base. A farm user sees its own
 * declarations and gets the add button, while an official sees submitted ones without it. Each
 * test waits for the adapter to fill, lays the list out so rows exist as children, taps a row and
 * inspects the intent the screen starts.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task module 2 / 6 产地检疫: the farm's own declarations (open as the farm, "+" a new one), the official's list. */
@RunWith(RobolectricTestRunner.class)
public class QuarantineListActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
    }

    /**
     * Waits for more than one item, then measures and lays out a tall area so the RecyclerView
     * creates row views; without this layout, getChildAt would return null.
     */
    private static RecyclerView list(QuarantineListActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.quarantine_list);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void theFarmSeesItsDeclarationsNewestFirstAndOpensThemAsTheFarm() {
        TestEnv.login("farm_manager");
        QuarantineListActivity screen = Robolectric.buildActivity(QuarantineListActivity.class).setup().get();
        RecyclerView list = list(screen);
        assertEquals(5, list.getAdapter().getItemCount());
        TextView status = (TextView) list.getChildAt(0).findViewById(R.id.item_status);
        // The first row is the newest of the farm's five declarations, and its status label reads
        // 待发证.
        assertEquals("待发证", status.getText().toString());

        list.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MVPQuarantineDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Id 5 confirms that the first row is the newest record, and fromFarm true makes the
        // details screen act for the farm.
        assertEquals(5L, open.getLongExtra("quarantineId", 0));
        assertTrue(open.getBooleanExtra("fromFarm", false));

        // The add button starts the same details screen with no record id, still as the farm.
        screen.findViewById(R.id.base_right_button).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertFalse(add.hasExtra("quarantineId"));
        assertTrue(add.getBooleanExtra("fromFarm", false));
    }

    @Test
    public void anOfficialSeesTheSubmittedDeclarationsAndOpensThemAsOfficial() {
        TestEnv.login("official_vet");
        QuarantineListActivity screen = Robolectric.buildActivity(QuarantineListActivity.class).setup().get();
        RecyclerView list = list(screen);
        list.getChildAt(1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The default here is true, so only an explicit false extra passes this check.
        assertFalse(open.getBooleanExtra("fromFarm", true));
        assertFalse(screen.findViewById(R.id.base_right_button).isShown());
    }
}
