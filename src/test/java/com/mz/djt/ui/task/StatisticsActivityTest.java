/*
 * Builds the 统计分析 menu, lays out its list, and checks it holds seven reports with 产地检疫日报表 first,
 * row 0 opening the daily form and row 5 the feed structure chart.
 */
package com.mz.djt.ui.task;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.ui.task.tjbb.FeedStructureActivity;
import com.mz.djt.ui.task.tjbb.QuarantineDailyFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Task module 8 统计分析: the reports and charts, a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Test
    public void theReportsAreListedAndOpen() {
        StatisticsActivity menu = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.rv_taskfragment);
        list.measure(0, 0);
        // The height of 20000 lets all seven rows be laid out, so getChildAt(5) finds a view.
        list.layout(0, 0, 1080, 20000);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("产地检疫日报表", ((TextView) list.getChildAt(0).findViewById(R.id.tv_taskfragmeng_item_taskname)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(QuarantineDailyFormActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The intent of row 0 was already taken, so this read returns row 5's start.
        list.getChildAt(5).performClick();
        Intent chart = shadowOf(menu).getNextStartedActivity();
        assertEquals(FeedStructureActivity.class.getName(), chart.getComponent().getClassName());
    }
}
