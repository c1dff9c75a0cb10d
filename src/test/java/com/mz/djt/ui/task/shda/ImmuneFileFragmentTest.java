/*
 * Hosts the immune-file list fragment with farm 1's retailFarmId extra and checks its rows against
 * the stub server. The first test clicks a row, catches the intent it started, and starts the
 * details activity from it. The second inserts extra immune records and calls the fragment's
 * filter for one day. Only the record that matches both farm 1 and that day must remain.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import stubserver.StubServer;

import static com.mz.djt.ui.task.shda.Shda.rows;
import static com.mz.djt.ui.task.shda.Shda.text;
import static org.junit.Assert.assertEquals;

/**
 * SHDA-20 the @Deprecated immune-file list, hosted directly with the intent its host would have,
 * and SHDA-21 its details (never loaded).
 */
@RunWith(RobolectricTestRunner.class)
public class ImmuneFileFragmentTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
        TestEnv.login("village_vet");
    }

    @Test
    public void shda20_21_theImmuneFileListOpensItsDetails() {
        ImmuneFileFragment fragment = new ImmuneFileFragment();
        Shda.Host host = Shda.host(fragment, new Intent().putExtra("retailFarmId", Shda.farm1()));
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        assertEquals("张大山", text(rows(list).get(0), R.id.owner_name));
        // The animal_type column shows 1 for the seeded record.
        assertEquals("1", text(rows(list).get(0), R.id.animal_type));

        rows(list).get(0).performClick();
        Intent details = Shda.next(host);
        // The row passes record id 1 under "immuneFileId"; 0 is the default, so a missing extra
        // fails the assert.
        assertEquals(1, details.getIntExtra("immuneFileId", 0));
        ImmuneFileDetailsActivity shown = Shda.start(ImmuneFileDetailsActivity.class, details);
        assertEquals("免疫档案", text(shown.getWindow().getDecorView(), R.id.base_title));
        // Nothing loads it: one empty vaccination round is shown.
        assertEquals(1, rows((RecyclerView) shown.findViewById(R.id.immune_message)).size());
    }

    @Test
    public void shda20_theListKeepsToItsFarmAndTheFilteredDay() {
        long day = 1554854400000L; // the seeded farm 1 immunisation's
        // Inserts one farm-1 record thirty days later and one farm-3 record on the same day. At
        // least two rows show before filtering; after filtering, only the seeded record matches
        // both farm and day.
        for (long[] r : new long[][]{{1, day + 30 * 86400000L}, {3, day}}) {
            JsonObject other = new JsonObject();
            other.addProperty("farmsId", r[0]);
            other.addProperty("immDate", r[1]);
            StubServer.startOnce().store().insert("retailImmunes", other);
        }
        ImmuneFileFragment fragment = new ImmuneFileFragment();
        Shda.host(fragment, new Intent().putExtra("retailFarmId", Shda.farm1()));
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The wait includes the refresh ending, so the filter's reload starts only after the first
        // load has finished.
        TestEnv.waitFor(() -> rows(list).size() >= 2 && !((SmartRefreshLayout) list.getParent()).isRefreshing());
        fragment.filter(new Date(day), new Date(day), 0, 0);
        TestEnv.waitFor(() -> rows(list).size() == 1);
        assertEquals("1", text(rows(list).get(0), R.id.animal_type));
    }
}
