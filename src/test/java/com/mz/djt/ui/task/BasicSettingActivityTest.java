/*
 * Builds the 基础设置 menu, lays out its list by hand so rows exist as child views, then checks that
 * row 0 starts the stable screen and row 1 the ear-mark screen.
 */
package com.mz.djt.ui.task;

import android.support.v7.widget.RecyclerView;

import com.mz.djt.R;
import com.mz.djt.ui.task.jcsz.retailMark.RetailMarkManagerActivity;
import com.mz.djt.ui.task.jcsz.stable.ExchangeStablesDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Task module 5 基础设置: stables and ear marks. */
@RunWith(RobolectricTestRunner.class)
public class BasicSettingActivityTest {

    @Test
    public void theStableAndEarMarkScreensOpen() {
        BasicSettingActivity menu = Robolectric.buildActivity(BasicSettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.rv_taskfragment);
        list.measure(0, 0);
        // Without a layout pass the RecyclerView has no children and getChildAt would return null;
        // measure(0, 0) passes UNSPECIFIED specs.
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // second row's start.
        assertEquals(ExchangeStablesDetailsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick();
        assertEquals(RetailMarkManagerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
