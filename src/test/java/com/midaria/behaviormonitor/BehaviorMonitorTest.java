/*
 * Robolectric test of the behaviour monitor: it lays out a screen with a tagged and an ignored
 * button, fires a resume and synthetic taps through BehaviorUtil, then checks the recorded scene
 * and the events saved through LitePal.
 */
package com.midaria.behaviormonitor;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.midaria.behaviormonitor.entry.CollectEvent;
import com.midaria.behaviormonitor.util.BehaviorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BehaviorMonitorTest {

    /** With the monitor started by the Application: a scene per lifecycle call, a tap on a tagged view, none on an ignored one. */
    @Test
    public void scenesAndTapsAreCollected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        Button submit = new Button(activity);
        submit.setTag("collection_event_submit");
        Button ignored = new Button(activity);
        ignored.setTag("collection_ignore");
        root.addView(submit, new LinearLayout.LayoutParams(200, 100));
        root.addView(ignored, new LinearLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // Running the main looper lets layout finish, so the buttons have sizes and screen
        // positions for the taps.
        shadowOf(Looper.getMainLooper()).idle();

        BehaviorUtil.onResume(activity);
        tap(activity, submit);
        tap(activity, ignored);

        assertEquals("com.mz.djt.Activity", BehaviorUtil.getCollectScenes().get(0).getFileTree());
        List<CollectEvent> events = DataSupport.findAll(CollectEvent.class);
        // Only the submit tap is stored; the tap on the button tagged collection_ignore leaves no
        // event.
        assertEquals(1, events.size());
        assertTrue(events.get(0).getFileTree(), events.get(0).getFileTree().endsWith(".Button[0]"));
    }

    private static void tap(Activity activity, View view) {
        // Taps at the view's centre; e.g. a 200x100 button at screen position (x, y) gets an up
        // event at (x+100, y+50), with no down event before it.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        BehaviorUtil.autoCollect(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0), activity);
    }
}
