/*
 * Checks the official vet's supervision menu, which lists five rows and opens one module screen
 * per row. Each tap's started intent is read back and compared with the expected activity class,
 * in row order.
 */
package com.mz.djt.ui.task.dcfk;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mz.djt.R;
import com.mz.djt.ui.task.dcfk.SupervisionTrack.SupervisionTrackActivity;
import com.mz.djt.ui.task.dcfk.other.DiagnosisListActivity;
import com.mz.djt.ui.task.dcfk.other.DrugOperatorListActivity;
import com.mz.djt.ui.task.dcfk.other.FeedListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.mz.djt.ui.task.dcfk.SupervisionTests.loginAs;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.rowTexts;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.start;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.started;
import static com.mz.djt.ui.task.dcfk.SupervisionTests.tapRow;
import static org.junit.Assert.assertEquals;

/** DCFK-1: the menu of the five supervision modules. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionGovActivityTest {

    @Before
    public void setUp() {
        loginAs("official_vet");
    }

    /** Started as the task grid starts it (no extras); each row opens its module, the track row last. */
    @Test
    public void dcfk1_eachRowOpensItsModule() {
        SupervisionGovActivity activity = start(SupervisionGovActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(Arrays.asList("养殖场监督检查", "兽药监督检查", "饲料监督检查", "动物诊疗点监督检查", "监督轨迹"),
                rowTexts(list, R.id.tv_taskfragmeng_item_taskname));

        Class<?>[] expected = {SupervisionListGovActivity.class, DrugOperatorListActivity.class, FeedListActivity.class,
                DiagnosisListActivity.class, SupervisionTrackActivity.class};
        // started() takes the next queued intent, so each tap is checked against its own row's
        // class, from the farm list through to the track screen.
        for (int i = 0; i < expected.length; i++) {
            tapRow(list, i);
            Intent intent = started(activity);
            assertEquals(expected[i].getName(), intent.getComponent().getClassName());
        }
    }
}
