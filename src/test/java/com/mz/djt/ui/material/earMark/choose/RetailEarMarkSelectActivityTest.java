/*
 * Checks the retail ear-mark picker as its callers start it. The extras markSelectable,
 * selectedMarks and initialMarkType choose between choosing and read-only modes, set the
 * pre-ticked marks, and can fix the animal type. Each test logs in as the seeded village vet,
 * starts the screen, and waits for its list to load. It then taps rows, switches the type spinner
 * or feeds in scan results, presses the right title button, and reads selectedMarks from the
 * result intent. The cases cover pre-ticks, ticks across type switches, scan ticking, the
 * fifty-mark cap, offline loading from the local store, and read-only display.
 */
package com.mz.djt.ui.material.earMark.choose;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailMarkBean;
import com.mz.djt.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.call;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.column;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.intent;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.start;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tapRow;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MAT-10: choosing retail ear marks from one's own stock (at most 50, scan to tick), or showing marks read-only. */
@RunWith(RobolectricTestRunner.class)
public class RetailEarMarkSelectActivityTest {

    @Before
    public void setUp() {
        // Every test runs as the village vet, whose type 1 stock holds three marks (…001 to …003)
        // and whose second-type stock holds one.
        loginAs("village_vet");
    }

    /** Started as the loss report starts it to choose (request 777). */
    private static RetailEarMarkSelectActivity choose(ArrayList<String> selected) {
        // markSelectable true puts the screen in choosing mode; selectedMarks may be null, and
        // then nothing is pre-ticked.
        Intent intent = intent(RetailEarMarkSelectActivity.class).putExtra("markSelectable", true);
        intent.putStringArrayListExtra("selectedMarks", selected);
        RetailEarMarkSelectActivity screen = start(RetailEarMarkSelectActivity.class, intent);
        // The stock list fills asynchronously, so choose returns only once at least one mark row
        // has been bound.
        TestEnv.waitFor(() -> !column(marks(screen), R.id.item_ear_number).isEmpty());
        return screen;
    }

    /**
     * The marks list has no header row, so an adapter position here is the same as a mark's index.
     */
    private static RecyclerView marks(Activity screen) {
        return screen.findViewById(R.id.mark_list);
    }

    /**
     * Reads the label that shows how many marks are ticked, in its "label：count" form.
     */
    private static String chosenCount(Activity screen) {
        return ((TextView) screen.findViewById(R.id.selected_quantity)).getText().toString();
    }

    /**
     * Unlike click, this does not idle the main looper after the tap.
     */
    private static void confirm(Activity screen) {
        screen.findViewById(R.id.base_right_button).performClick();
    }

    @Test
    public void mat10_tappedMarksGoBackToTheCaller() {
        // One mark is pre-ticked: the second of the three in stock.
        RetailEarMarkSelectActivity screen = choose(new ArrayList<>(Arrays.asList("142010200000002")));
        assertEquals(Arrays.asList("142010200000001", "142010200000002", "142010200000003"),
                column(marks(screen), R.id.item_ear_number));
        // Adapter position 1 is mark …002, so its checkbox must come up ticked from the extra.
        assertTrue(((CheckBox) marks(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_selected)).isChecked());

        // Ticking row 0 takes the count from 1 to 2; the label updates after the tap, so the test
        // polls for it.
        tapRow(marks(screen), 0);
        TestEnv.waitFor(() -> chosenCount(screen).equals("已选：2"));
        confirm(screen);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The returned list follows list order, …001 then …002, rather than the order in which the
        // marks were ticked.
        assertEquals(Arrays.asList("142010200000001", "142010200000002"),
                shadowOf(screen).getResultIntent().getStringArrayListExtra("selectedMarks"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mat10_anotherTypeListsItsOwnMarksAndTicksSurviveTheSwitch() {
        RetailEarMarkSelectActivity screen = choose(null);
        // This ticks row 2, mark …003 of the first type, before the type is switched.
        tapRow(marks(screen), 2);
        ((AppCompatSpinner) screen.findViewById(R.id.animal_type)).setSelection(1);
        TestEnv.waitFor(() -> column(marks(screen), R.id.item_ear_number).equals(Arrays.asList("242010200000001")));
        // The second type's mark is ticked too, and then the spinner goes back to the first type,
        // which reloads all three marks.
        tapRow(marks(screen), 0);
        ((AppCompatSpinner) screen.findViewById(R.id.animal_type)).setSelection(0);
        TestEnv.waitFor(() -> column(marks(screen), R.id.item_ear_number).size() == 3);
        confirm(screen);
        // Only …003 comes back: the first type's tick is kept through both switches, and the tick
        // made on the other type is not in the result.
        assertEquals(Arrays.asList("142010200000003"), shadowOf(screen).getResultIntent().getStringArrayListExtra("selectedMarks"));
    }

    @Test
    public void mat10_aScanTicksTheMarkAndAnUnknownRegionIsSaid() {
        RetailEarMarkSelectActivity screen = choose(null);
        // The scan button starts a scanner for a result; the test feeds that result back instead
        // of running a scanner.
        screen.findViewById(R.id.ear_scene).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("Content", "{\"earMarkNumber\":\"3\",\"regionSerial\":\"01\",\"animalType\":\"1\"}"));
        assertEquals("已选：1", chosenCount(screen));
        assertEquals("1420102", ((TextView) screen.findViewById(R.id.mark_head)).getText().toString());
        assertEquals("00000003", ((TextView) screen.findViewById(R.id.ear_body)).getText().toString());

        // Region 99 matches no stock mark, so a toast reports it and nothing is ticked; confirming
        // still returns only …003.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("Content", "{\"earMarkNumber\":\"1\",\"regionSerial\":\"99\",\"animalType\":\"1\"}"));
        assertEquals("未知耳标", toast());
        confirm(screen);
        assertEquals(Arrays.asList("142010200000003"), shadowOf(screen).getResultIntent().getStringArrayListExtra("selectedMarks"));
    }

    @Test
    public void mat10_moreThanFiftyMarksAreRefused() {
        // The group runs from …101 to …148, so it adds 48 type 1 marks to the 3 already in stock:
        // 51 rows in all.
        call("pampasCall=app.material.earmark.group.create&earmarkNumberStart=142010200000101&earmarkNumberEnd=142010200000148&earmarkType=1");
        RetailEarMarkSelectActivity screen = choose(null);
        assertEquals(51, column(marks(screen), R.id.item_ear_number).size());
        for (int i = 0; i < 51; i++) {
            tapRow(marks(screen), i);
        }
        // All 51 rows are ticked and the count shows 51, one over the cap.
        TestEnv.waitFor(() -> chosenCount(screen).equals("已选：51"));
        confirm(screen);
        // Confirming with 51 marks shows the over-limit toast and leaves the screen open.
        assertEquals("耳标不能超过50个", toast());
        assertFalse(screen.isFinishing());
        // Tapping row 50 again unticks the 51st mark; 50 are left, so the second confirm returns a
        // result.
        tapRow(marks(screen), 50);
        confirm(screen);
        assertEquals(50, shadowOf(screen).getResultIntent().getStringArrayListExtra("selectedMarks").size());
    }

    @Test
    public void mat10_offlineTheMarksComeFromTheLocalStoreByType() {
        for (String n : Arrays.asList("142010200000001", "142010200000002", "242010200000001")) {
            RetailMarkBean mark = new RetailMarkBean();
            mark.setEarmarkNumber(n);
            // The type comes from the first digit: '1' - '0' is 1, and '2' - '0' is 2.
            mark.setEarmarkType(n.charAt(0) - '0');
            mark.save();
        }
        // offlineMode is a static flag, so the finally block resets it; otherwise later tests
        // would also read the local store.
        ImApplication.offlineMode = true;
        try {
            RetailEarMarkSelectActivity screen = choose(null);
            // Offline, type 1 shows just the two saved type 1 rows, not the server's three.
            assertEquals(Arrays.asList("142010200000001", "142010200000002"), column(marks(screen), R.id.item_ear_number));
            ((AppCompatSpinner) screen.findViewById(R.id.animal_type)).setSelection(1);
            TestEnv.waitFor(() -> column(marks(screen), R.id.item_ear_number).equals(Arrays.asList("242010200000001")));
        } finally {
            ImApplication.offlineMode = false;
        }
    }

    @Test
    public void mat10_readOnlyShowsTheGivenMarksWithoutTicksOrConfirm_andAFixedTypeHidesTheSpinner() {
        // With markSelectable false, the screen shows exactly the marks it was given; …009 is not
        // in the vet's stock.
        Intent view = intent(RetailEarMarkSelectActivity.class).putExtra("markSelectable", false)
                .putStringArrayListExtra("selectedMarks", new ArrayList<>(Arrays.asList("142010200000009")));
        RetailEarMarkSelectActivity shown = start(RetailEarMarkSelectActivity.class, view);
        assertEquals(Arrays.asList("142010200000009"), column(marks(shown), R.id.item_ear_number));
        // Read-only mode hides the tick box on each row, the count label and the confirm button.
        assertEquals(View.GONE, marks(shown).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_selected).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.selected_quantity).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.base_right_button).getVisibility());

        // as the immunisation form asks for cow marks
        Intent cow = intent(RetailEarMarkSelectActivity.class).putExtra("markSelectable", true).putExtra("initialMarkType", 2);
        // initialMarkType 2 loads the second type's single mark at once and hides the spinner, so
        // the type cannot be changed.
        RetailEarMarkSelectActivity fixed = start(RetailEarMarkSelectActivity.class, cow);
        TestEnv.waitFor(() -> column(marks(fixed), R.id.item_ear_number).equals(Arrays.asList("242010200000001")));
        assertEquals(View.INVISIBLE, fixed.findViewById(R.id.animal_type).getVisibility());
    }
}
