/*
 * Hosts MaterialFragment as a village vet and checks the names and descriptions of its two menu
 * rows, and which activity tapping each row starts.
 */
package com.mz.djt.ui.material;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mz.djt.R;
import com.mz.djt.ui.material.earMark.EarMarkListActivity;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.column;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.host;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MAT-1: the material menu (物资 tab of the main screen) and what its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MaterialFragmentTest {

    @Test
    public void mat1_theMenuOpensVaccineAndEarMarkManagement() {
        loginAs("village_vet");
        // host attaches the fragment to an activity and returns it with its view built.
        MaterialFragment menu = host(new MaterialFragment());
        RecyclerView rows = menu.getView().findViewById(R.id.rv_taskfragment);
        assertEquals(Arrays.asList("疫苗管理", "耳标管理"), column(rows, R.id.tv_taskfragmeng_item_taskname));
        assertEquals(Arrays.asList("管理疫苗的信息", "查看和添加散户耳标"), column(rows, R.id.tv_taskfragmeng_item_taskdec));

        tapRow(rows, 1);
        Intent earMarks = shadowOf(menu.getActivity()).getNextStartedActivity();
        assertEquals(EarMarkListActivity.class.getName(), earMarks.getComponent().getClassName());
        // The ear-mark list is started without extras, the same way EarMarkListActivityTest opens
        // it.
        assertNull(earMarks.getExtras());
        // Row 0 is tapped after row 1, so the next started activity read is the vaccine screen.
        tapRow(rows, 0);
        assertEquals(VaccineManagerActivity.class.getName(),
                shadowOf(menu.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
