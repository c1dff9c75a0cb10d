/*
 * Hosts each of the three species immune sub-forms with a bean that carries only a quantity, plus
 * a list of mark strings. It then reads two fields from the fragment's view. The quantity field
 * must show the bean's quantity, and the ear-mark field must show how many mark strings were
 * passed, including 0 when none are.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.os.Bundle;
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

import static com.mz.djt.ui.task.shda.Shda.text;
import static org.junit.Assert.assertEquals;

/**
 * SHDA-25: the @Deprecated per-species immune sub-forms nothing hosts, hosted directly with the
 * arguments their callers would give.
 */
@RunWith(RobolectricTestRunner.class)
public class CImmuneSubFormsTest {

    @Before
    public void setUp() {
        // The stub server, the network and the login are set up before any fragment is hosted.
        TestEnv.server();
        TestEnv.network();
        TestEnv.login("village_vet");
    }

    /**
     * Puts the bean under "retailImmuneSubBean" and the marks under "retailImmuneMarks", then
     * attaches the fragment through Shda.host with an empty intent. The view is read only after
     * that, because it exists only once the fragment has been hosted.
     */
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
        View pig = host(new CImmunePigFragment(), 12, "142010200000001", "142010200000002");
        assertEquals("12", text(pig, R.id.tcl_quantity));
        assertEquals("2", text(pig, R.id.tcfsl_ear_mark));
        View cow = host(new CImmuneCowFragment(), 3);
        assertEquals("3", text(cow, R.id.tcl_quantity));
        assertEquals("0", text(cow, R.id.tcfsl_ear_mark));
        View sheep = host(new CImmuneSheepFragment(), 7, "342010200000001");
        assertEquals("7", text(sheep, R.id.tcl_quantity));
        assertEquals("1", text(sheep, R.id.tcfsl_ear_mark));
    }
}
