/*
 * Robolectric tests of the farm-side daily-entry screen, signed in as a farm manager on farm 1.
 * Each test opens the pager at one tab, waits for that tab's list to fill, and then presses the
 * title bar's "+" button. It fills the record form that opens and checks the rows and totals the
 * tab reloads once the save is done. open must run before add, because add reads the centre field
 * that open sets. The last test checks that a destroyed screen leaves no receiver for the tabs'
 * refresh actions.
 */
package com.mz.djt.ui.task.yzda.CurrentEntryCenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.bean.DrugRecordBean;
import com.mz.djt.bean.GoverBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
import com.mz.djt.ui.task.yzda.GovernCenter.AddGovenActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddVeterinaryDrugs;
import com.mz.djt.ui.task.yzda.YzdaTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * YZDA-36 … YZDA-38: the farm's daily entry (its host CurrentEntryCenterActivity): drug use,
 * pollution and disinfection records. "+" opens the tab's form; a save reloads the tab through
 * the tab's refresh broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentEntryCenterActivityTest {
    /**
     * Set by open and read by add and by the tap calls, so it is only valid after open has run in
     * the same test.
     */
    private CurrentEntryCenterActivity centre;

    @Before
    public void setUp() {
        // Login and farm choice come before any screen is built, so every screen in these tests
        // loads farm 1's records as seen by a farm manager.
        YzdaTestKit.loginAs("farm_manager");
        YzdaTestKit.onFarm(1);
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test whether it passed or failed.
        YzdaTestKit.releaseBroadcasts();
    }

    /**
     * Runs the activity through its full lifecycle, moves the pager to index and takes the
     * fragment at the same position in the fragment manager's list. It then blocks until that
     * tab's list shows exactly rows rows and returns the tab's root view. It assumes the manager
     * lists the fragments in pager order.
     */
    private View open(int index, int listId, int rows) {
        centre = Robolectric.buildActivity(CurrentEntryCenterActivity.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.pager)).setCurrentItem(index);
        Fragment tab = centre.getSupportFragmentManager().getFragments().get(index);
        YzdaTestKit.waitRows(tab.getView(), listId, rows);
        return tab.getView();
    }

    /** "+" on the current tab, then the form it opened, filled and submitted (or saved as a draft). */
    private void add(Class<?> form, boolean draft, Object... keyValues) {
        // The title bar's right button is the "+" of the current tab, and getNextStartedActivity
        // takes the intent that the click started.
        centre.findViewById(R.id.base_right_button).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(form.getName(), intent.getComponent().getClassName());
        // The cast is unchecked because form is a Class<?>, so callers must pass a
        // RecordFormActivity subclass.
        @SuppressWarnings("unchecked")
        Class<com.mz.djt.ui.task.yzda.RecordFormActivity> formClass = (Class<com.mz.djt.ui.task.yzda.RecordFormActivity>) form;
        // The form is built from the very intent the centre sent. keyValues alternate field key
        // and value, and draft picks between saving a draft and submitting.
        YzdaTestKit.save(formClass, intent, draft, keyValues);
    }

    @Test
    public void yzda36_drugUseRecordsPageAndReloadAfterASave() {
        // With this data the first page shows 10 rows and loading more adds an 11th, so a page
        // here holds 10 rows.
        YzdaTestKit.copies("farmDrugs", 1, 10);
        View tab = open(0, R.id.rv_veterinarydrugs, 10);
        YzdaTestKit.loadMore(tab, R.id.srl_veterinarydrugs);
        YzdaTestKit.waitRows(tab, R.id.rv_veterinarydrugs, 11);

        // After the save the tab reloads from its first page, so the list drops back to 10 rows
        // with the new record first. Its use_method value 3 is displayed as "饮水".
        add(AddVeterinaryDrugs.class, false, "drug_name", "土霉素", "use_method", 3);
        List<DrugRecordBean> rows = YzdaTestKit.waitRows(tab, R.id.rv_veterinarydrugs, 10);
        assertEquals("土霉素", rows.get(0).getDrug_name());
        assertEquals("饮水", ((TextView) YzdaTestKit.rowView(tab, R.id.rv_veterinarydrugs, 0,
                R.id.tv_veterinarydrugs_item_method)).getText().toString());
    }

    @Test
    public void yzda37_pollutionRecordsWithTheFarmsTotals() {
        View tab = open(1, R.id.rv_pollution, 1);
        // The dry-manure total is read from text the tab fills in asynchronously, hence the wait
        // before comparing.
        TestEnv.waitFor(() -> ((TextView) tab.findViewById(R.id.tv_pollution_gf)).getText().toString().equals("120.5"));

        // The total moves from 120.5 to 150.5, which is 120.5 plus the 30 entered here.
        add(AddGovenActivity.class, false, "run_status", 0, "dry_used_quantity", "30", "liquid_used_quantity", "1.5");
        List<GoverBean> rows = YzdaTestKit.waitRows(tab, R.id.rv_pollution, 2);
        assertEquals(30.0, rows.get(0).getDry_used_quantity(), 0);
        TestEnv.waitFor(() -> ((TextView) tab.findViewById(R.id.tv_pollution_gf)).getText().toString().equals("150.5"));
        assertEquals("5", ((TextView) tab.findViewById(R.id.tv_pollution_zy)).getText().toString());
    }

    @Test
    public void yzda38_disinfectionsWithADraftToFinish() {
        View tab = open(2, R.id.rv_disinfect, 1);
        // The draft is saved, not submitted, yet it still appears in the list, which grows from 1
        // row to 2.
        add(AddDisinfectActivity.class, true, "drug_name", "戊二醛", "drug_used_quantity", "2L", "disinfect_method", 1);
        YzdaTestKit.waitRows(tab, R.id.rv_disinfect, 2);

        // Row 0 is the new draft, which opens with the "RecordBean_Look_Storage" extra; row 1 is
        // an effective record, which opens with "RecordBean_Look".
        Intent draft = YzdaTestKit.tap(centre, tab, R.id.rv_disinfect, 0);
        assertEquals("戊二醛", ((DisinfectRecordBean) draft.getSerializableExtra("RecordBean_Look_Storage")).getDrug_name());
        Intent effective = YzdaTestKit.tap(centre, tab, R.id.rv_disinfect, 1);
        assertEquals("过氧乙酸", ((DisinfectRecordBean) effective.getSerializableExtra("RecordBean_Look")).getDrug_name());
    }

    /** Once the screen is closed, its drug-use and pollution tabs no longer listen for their refresh broadcasts. */
    @Test
    public void yzda36_37_aClosedScreensTabsStopListening() {
        ActivityController<CurrentEntryCenterActivity> screen = Robolectric.buildActivity(CurrentEntryCenterActivity.class).setup();
        // Lets the tabs' first loads finish before the screen is torn down.
        TestEnv.waitForReplies();
        // Pause, stop and destroy run in the order Android uses when a screen is closed.
        screen.pause().stop().destroy();
        // sendBroadcast tells whether any receiver is registered for the action.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse("the closed drug-use tab still listens", broadcasts.sendBroadcast(new Intent("RefreshDrugsRecord")));
        assertFalse("the closed pollution tab still listens", broadcasts.sendBroadcast(new Intent("RefreshPollRecord")));
    }
}
