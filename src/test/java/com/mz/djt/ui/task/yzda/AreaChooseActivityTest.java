/*
 * Checks AreaChooseActivity, a list picker started with a Serializable list of OptionItem under
 * BreedArea and an optional title. Picking a row finishes with RESULT_OK and the chosen OptionItem
 * under Q. Tapping the container outside the list finishes with RESULT_CANCELED and no result
 * Intent, and a missing title shows 请选择.
 */
package com.mz.djt.ui.task.yzda;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YZDA-23: choose one item from a list and return it to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AreaChooseActivityTest {

    /** Started as HarmlessDetailsActivity starts it (list under "BreedArea", title "处理方式"). */
    private static AreaChooseActivity start(String title) {
        // There are three options, so adapter position 1 is 焚烧 with type "2".
        ArrayList<OptionItem> options = new ArrayList<>(Arrays.asList(
                new OptionItem("1", "深埋"), new OptionItem("2", "焚烧"), new OptionItem("3", "化制")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaChooseActivity.class);
        // The cast selects putExtra's Serializable overload for the list.
        intent.putExtra("BreedArea", (Serializable) options);
        // A null title leaves the extra out, which the second test uses to reach the default
        // title.
        if (title != null) {
            intent.putExtra("title", title);
        }
        AreaChooseActivity activity = Robolectric.buildActivity(AreaChooseActivity.class, intent).setup().get();
        // Idling the main looper runs posted work before the list is read, so the row view holders
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void yzda23_pickingTheSecondItemReturnsIt() {
        AreaChooseActivity activity = start("处理方式");
        assertEquals("处理方式", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_stablechoose);
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 1 is the second item; its view holder would be null if the row had not been
        // bound.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The choice comes back whole under Q, keeping both its type and its name.
        OptionItem chosen = (OptionItem) shadow.getResultIntent().getSerializableExtra("Q");
        assertEquals("2", chosen.getType());
        assertEquals("焚烧", chosen.getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingBesideTheListCancelsAndAMissingTitleReadsPleaseChoose() {
        AreaChooseActivity activity = start(null);
        assertEquals("请选择", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.container).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
    }
}
