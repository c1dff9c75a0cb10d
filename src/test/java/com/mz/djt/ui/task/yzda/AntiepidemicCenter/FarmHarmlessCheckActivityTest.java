/*
 * Checks that the harmless-treatment screen, built through Robolectric's full setup, shows the
 * title 无害化处理 and finishes when its left title-bar button is clicked.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

import android.widget.TextView;

import com.mz.djt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** YZDA-22: the harmless-treatment placeholder screen, a title and a back button. */
@RunWith(RobolectricTestRunner.class)
public class FarmHarmlessCheckActivityTest {

    @Test
    public void yzda22_titledAndClosedByBack() {
        FarmHarmlessCheckActivity screen = Robolectric.buildActivity(FarmHarmlessCheckActivity.class).setup().get();
        assertEquals("无害化处理", ((TextView) screen.findViewById(R.id.base_title)).getText().toString());
        // The click is expected to call finish() at once, which isFinishing then reports without
        // further looper steps.
        screen.findViewById(R.id.base_left_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
