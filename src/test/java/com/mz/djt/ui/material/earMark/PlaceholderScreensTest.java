/*
 * Drives ear-mark screens whose lists show fixed rows, using the EarMarkScreens helpers. Each test
 * first logs in a seeded user, which starts the test server and network client. It then hosts a
 * fragment or starts a screen, reads the bound list columns, and follows a tap into the next
 * screen by starting the intent Robolectric recorded. The tests cover the town loss overview and
 * its vet loss list, the issue tab with its form and vet picker, the passKey branch of
 * EarMarkListFragment, and the access list with its spinner.
 */
package com.mz.djt.ui.material.earMark;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.archivesTown.VillageVetListFragment;
import com.mz.djt.ui.material.earMark.access.EarMarkAccessFragment;
import com.mz.djt.ui.material.earMark.down.EarMarkDownDetailsActivity;
import com.mz.djt.ui.material.earMark.down.EarMarkDownFragment;
import com.mz.djt.ui.material.earMark.down.VetListActivity;
import com.mz.djt.ui.material.earMark.loss.EarMarkLossFragment;
import com.mz.djt.ui.material.earMark.loss.EarMarkLossTownFragment;
import com.mz.djt.ui.material.earMark.loss.EarMarkLossVetListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.click;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.column;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.host;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.intent;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.list;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.start;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tab;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** MAT-14 … MAT-18: the screens the first commit fills with its own fixed rows, opened as far as the code joins them. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderScreensTest {

    /**
     * Reads the title bar text, so a test can tell which screen a recorded intent actually opened.
     */
    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.base_title)).getText().toString();
    }

    @Test
    public void mat14_theTownLossOverviewOpensAVetsRetailLossList() {
        // The user name ends in "watcher", so loginAs also waits until the user's region is loaded
        // into ImApplication.userLocalBean before any screen is built.
        loginAs("town_watcher");
        // No screen hosts this fragment, so host places it in the fragment container of a freshly
        // started EarMarkLossVetListActivity.
        EarMarkLossTownFragment town = host(new EarMarkLossTownFragment());
        // findViewById returns the first match, which is the header's owner label; column skips
        // header rows, so the next check covers only the 32 data rows.
        assertEquals("防疫员", ((TextView) list(town).findViewById(R.id.owner)).getText().toString());
        assertEquals(Collections.nCopies(32, "防疫员"), column(list(town), R.id.operator));

        // tapRow adds the header count, so row 0 is the first data row; the started intent is
        // recorded on the hosting activity's shadow rather than launched.
        tapRow(list(town), 0);
        Intent sent = shadowOf(town.getActivity()).getNextStartedActivity();
        // Starting the recorded intent for real means the vet loss list reads exactly the extras
        // that the row tap put in.
        EarMarkLossVetListActivity vetLosses = start(EarMarkLossVetListActivity.class, sent);
        assertEquals("散户报损", title(vetLosses));
        EarMarkLossFragment losses = (EarMarkLossFragment) vetLosses.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The loss list loads asynchronously, so the test polls until the single row shows the
        // expected region instead of asserting once.
        TestEnv.waitFor(() -> column(list(losses), R.id.region).equals(Arrays.asList("后湖街道")));
    }

    @Test
    public void mat15_mat16_theTownsIssueTabAndFormWithItsVetList() {
        loginAs("town_watcher");
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        // Moving the pager to position 2 first lets that tab build its view and begin loading
        // before its list is read.
        EarMarkDownFragment issued = (EarMarkDownFragment) tab(screen, 2);
        // The test waits for 32 bound data rows, because the count is only right after the load
        // completes.
        TestEnv.waitFor(() -> column(list(issued), R.id.mark).size() == 32);
        assertEquals("张三", column(list(issued), R.id.vet_name).get(0));

        // The right title button opens the issue form; click idles the main looper so the start is
        // recorded before it is read.
        click(screen, R.id.base_right_button);
        EarMarkDownDetailsActivity form = start(EarMarkDownDetailsActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("耳标下发", title(form));
        // Tapping the vet field starts the vet picker, which must host VillageVetListFragment in
        // its container.
        click(form, R.id.vet);
        VetListActivity vets = start(VetListActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("防疫员", title(vets));
        assertTrue(vets.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VillageVetListFragment);
    }

    @Test
    public void mat17_theListHidesOrShowsTheOwnerColumnByPassKey_andRefusesNoArguments() {
        // A village vet is not a watcher, so no region load is awaited.
        loginAs("village_vet");
        // Each pass hosts a new fragment in a new host screen, with passKey 1 and then 2.
        for (int key = 1; key <= 2; key++) {
            EarMarkListFragment f = new EarMarkListFragment();
            Bundle args = new Bundle();
            args.putInt("passKey", key);
            f.setArguments(args);
            host(f);
            RecyclerView rows = list(f);
            assertEquals(32, column(rows, R.id.mark).size());
            // Worked case: key 1 expects INVISIBLE, which hides the owner column but keeps its
            // space; key 2 expects VISIBLE.
            int expected = key == 1 ? View.INVISIBLE : View.VISIBLE;
            assertEquals(expected, rows.findViewById(R.id.owner_name).getVisibility());
            // Adapter position 1 is the first data row after the single header, so both the header
            // label and a data row are checked.
            assertEquals(expected, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.owner_name).getVisibility());
        }
        EarMarkListFragment bare = new EarMarkListFragment();
        // The Bundle is empty, so no passKey is set; hosting must throw a NullPointerException
        // with that exact message, and fail() catches the case where nothing is thrown.
        bare.setArguments(new Bundle());
        try {
            host(bare);
            fail();
        } catch (NullPointerException e) {
            assertEquals("arguments in fragment can not be null", e.getMessage());
        }
    }

    @Test
    public void mat18_theAccessListShowsItsFixedRowsUnderASpinner() {
        loginAs("village_vet");
        EarMarkAccessFragment access = host(new EarMarkAccessFragment());
        // Every one of the 32 rows shows the same fixed mark; the animal type spinner sits in the
        // list header and holds three entries.
        assertEquals(Collections.nCopies(32, "148576869879978-000"), column(list(access), R.id.mark));
        assertEquals(3, ((android.widget.Spinner) list(access).findViewById(R.id.animal_type)).getCount());
    }
}
