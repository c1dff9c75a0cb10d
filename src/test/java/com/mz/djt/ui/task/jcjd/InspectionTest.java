/*
 * Drives the inspection list and its detail form under Robolectric, logged in as the gov_drug_city
 * account, using the shared screen helpers from the ear-mark package. The first test reads the two
 * seeded rows and adds a record through the form the list starts for a result. It then hands that
 * result back to the list and opens the new row read-only. The second test seeds sixteen records
 * through the server call, loads the next page, and checks that a form with no inspection object
 * stays open. Loading is asynchronous, so every list check first waits for the column to reach a
 * count.
 */
package com.mz.djt.ui.task.jcjd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.call;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.click;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.column;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.intent;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.start;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tapRow;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** JCJD-1: the inspection list (nothing in the tree starts it: no extras), adding a record and opening one. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    @Before
    public void setUp() {
        loginAs("gov_drug_city");
    }

    /**
     * Sets a form field by id. The cast assumes the view is a TextColLayout, so any other widget
     * at that id throws ClassCastException.
     */
    private static void fill(Activity form, int id, String text) {
        ((TextColLayout) form.findViewById(id)).setValue(text);
    }

    @Test
    public void jcjd1_anAddedRecordIsListed_andARowOpensReadOnly() {
        InspectionActivity list = start(InspectionActivity.class, intent(InspectionActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_inspection);
        // The list fills only after the stub server replies, so comparing at once would see an
        // empty column.
        TestEnv.waitFor(() -> column(rows, R.id.inspect_object).size() == 2);
        assertEquals(Arrays.asList("阳光养殖场", "康达兽药店"), column(rows, R.id.inspect_object));

        click(list, R.id.base_right_button);
        // The "+" button starts the form for a result. The request code is checked so the later
        // receiveResult reaches the list under the code it handles.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(666, started.requestCode);
        InspectionDetailActivity form = start(InspectionDetailActivity.class, started.intent);
        fill(form, R.id.inspect_object, "青山牧场");
        fill(form, R.id.result, "合格");
        click(form, R.id.submit);
        // Submitting is asynchronous; the form finishes only after the save has answered, so the
        // toast is read after that.
        TestEnv.waitFor(form::isFinishing);
        assertEquals("添加成功", toast());
        // Robolectric does not route a finished activity's result on its own. This passes the
        // form's code and data back, and the list reloads to three rows with the new one first.
        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TestEnv.waitFor(() -> column(rows, R.id.inspect_object).size() == 3);
        assertEquals("青山牧场", column(rows, R.id.inspect_object).get(0));

        // The row tap starts the form without a result request. A hidden submit button is what
        // marks the form as read-only here.
        tapRow(rows, 0);
        InspectionDetailActivity shown = start(InspectionDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("青山牧场", ((TextColLayout) shown.findViewById(R.id.inspect_object)).getValue());
        assertEquals(View.GONE, shown.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void jcjd1_loadMoreAddsTheNextPage_andAFormWithoutObjectIsRefused() {
        // Sixteen created records plus the two seeded ones make eighteen. The first page holds
        // sixteen, so load-more must add exactly two: 16 + 2 = 18.
        for (int i = 0; i < 16; i++) {
            call("pampasCall=app.jcjd.inspection.create&druInspectionAndSupervision="
                    + TestEnv.enc("{\"inspectObject\":\"场" + i + "\",\"inspectDate\":1557014400000,\"result\":\"合格\"}"));
        }
        InspectionActivity list = start(InspectionActivity.class, intent(InspectionActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_inspection);
        TestEnv.waitFor(() -> column(rows, R.id.inspect_object).size() == 16);
        ((SmartRefreshLayout) list.findViewById(R.id.srl_inspection)).autoLoadmore();
        TestEnv.waitFor(() -> column(rows, R.id.inspect_object).size() == 18);

        // This form has only the result filled. Submit must answer with the prompt for the
        // inspection object, and the form must not finish.
        InspectionDetailActivity form = start(InspectionDetailActivity.class, intent(InspectionDetailActivity.class));
        fill(form, R.id.result, "合格");
        click(form, R.id.submit);
        assertEquals("请填写检查对象", toast());
        assertFalse(form.isFinishing());
    }
}
