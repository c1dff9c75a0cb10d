/*
 * Checks the vaccine hand-out form started with no extras: its title shows and its list starts
 * empty.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mz.djt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static org.junit.Assert.assertEquals;

/** MAT-23: the vaccine hand-out form (疫苗领用), started as a status-3 transfer row starts it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class CollarDetailsActivityTest {

    @Test
    public void mat23_eachTapOnThePlusImageAddsAnEmptyRow() {
        CollarDetailsActivity a = start(CollarDetailsActivity.class, null);
        assertEquals("疫苗领用", ((TextView) a.findViewById(R.id.base_title)).getText().toString());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getItemCount());
        a.findViewById(R.id.add_img).performClick();
        a.findViewById(R.id.add_img).performClick();
        // Each tap adds a row, so two taps give two rows with nothing filled in.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
