package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.bean.RetailImmuneSubBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.mz.djt.ui.task.shda.Shda.rows;
import static com.mz.djt.ui.task.shda.Shda.text;
import static org.junit.Assert.assertEquals;

/**
 * The @Deprecated immune screens nothing reaches, run directly: SHDA-20 immune-file list, SHDA-21
 * its details (never loaded), SHDA-25 the per-species sub-forms.
 */
@RunWith(RobolectricTestRunner.class)
public class DeprecatedImmuneScreensTest {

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
        assertEquals("1", text(rows(list).get(0), R.id.animal_type));

        rows(list).get(0).performClick();
        Intent details = Shda.next(host);
        assertEquals(1, details.getIntExtra("immuneFileId", 0));
        ImmuneFileDetailsActivity shown = Shda.start(ImmuneFileDetailsActivity.class, details);
        assertEquals("免疫档案", text(shown.getWindow().getDecorView(), R.id.base_title));
        // Nothing loads it: one empty vaccination round is shown.
        assertEquals(1, rows((RecyclerView) shown.findViewById(R.id.immune_message)).size());
    }

    private static View host(BaseFragment fragment, int quantity, String... marks) {
        RetailImmuneSubBean bean = new RetailImmuneSubBean();
        bean.setQuantity(quantity);
        Bundle args = new Bundle();
        args.putParcelable("retailImmuneSubBean", bean);
        args.putStringArrayList("retailImmuneMarks", new ArrayList<>(Arrays.asList(marks)));
        fragment.setArguments(args);
        Shda.host(fragment, new Intent());
        return fragment.getView();
    }

    @Test
    public void shda25_theSubFormsShowTheirQuantityAndMarkCount() {
        View pig = host(new CImmunePigFragment(), 12, "142012400000001", "142012400000002");
        assertEquals("12", text(pig, R.id.tcl_quantity));
        assertEquals("2", text(pig, R.id.tcfsl_ear_mark));
        View cow = host(new CImmuneCowFragment(), 3);
        assertEquals("3", text(cow, R.id.tcl_quantity));
        assertEquals("0", text(cow, R.id.tcfsl_ear_mark));
        View sheep = host(new CImmuneSheepFragment(), 7, "342012400000001");
        assertEquals("7", text(sheep, R.id.tcl_quantity));
        assertEquals("1", text(sheep, R.id.tcfsl_ear_mark));
    }
}
