/*
 * Checks the second tab of the ear-mark list screen, which lists marks handed out to retail farms,
 * and the form its "+" opens. Data is seeded straight into the stub server with call(...) and then
 * read back through the UI. The form tests follow the order a user would: submit to see each
 * refusal, pick a farm, then pick marks, then submit again. Each result is checked on screen and
 * against the server's stock count.
 */
package com.mz.djt.ui.material.earMark.use;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.earMark.EarMarkListActivity;
import com.mz.djt.ui.material.earMark.choose.RetailEarMarkSelectActivity;
import com.mz.djt.ui.task.shda.SelectRetailFarmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.call;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.click;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.column;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.list;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.intent;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.start;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tab;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 领用 tab of MAT-5: marks handed to retail farms, listed and entered through the "+". */
@RunWith(RobolectricTestRunner.class)
public class EarMarkUseTest {

    @Before
    public void setUp() {
        loginAs("village_vet");
    }

    /**
     * The pager is switched before the tab fragment is fetched, and the wait holds until its
     * asynchronous first load has filled at least one row.
     */
    private static UseFragment useTab(EarMarkListActivity screen) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        UseFragment use = (UseFragment) tab(screen, 1);
        TestEnv.waitFor(() -> !column(list(use), R.id.operator).isEmpty());
        return use;
    }

    private static String value(Activity screen, int id) {
        // Reads the second child of a labelled row, the view holding the value; the first child is
        // not read.
        return ((TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(1)).getText().toString();
    }

    @Test
    public void handOutsAreListed_refreshAndLoadMore() {
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        UseFragment use = useTab(screen);
        // One hand-out is seeded, and its operator and date are shown in separate columns.
        assertEquals(Arrays.asList("张大山"), column(list(use), R.id.operator));
        assertEquals(Arrays.asList("2019-05-05"), column(list(use), R.id.date));

        // Stores the marks 301 through 333 of this head first, since each hand-out below takes one
        // of them.
        call("pampasCall=app.material.earmark.group.create&earmarkNumberStart=142010200000301&earmarkNumberEnd=142010200000333&earmarkType=1");
        // The bounds are inclusive, giving 33 single-mark hand-outs to farm 2, so 34 exist once
        // the seeded one is counted.
        for (int n = 301; n <= 333; n++) {
            call("pampasCall=app.material.earmark.use.create&farmsId=2&farmsName=" + TestEnv.enc("李二牛")
                    + "&earmarkType=1&earmarkNumberList=" + TestEnv.enc("[\"142010200000" + n + "\"]"));
        }
        // The rows were added on the server behind the tab's back, so the tab must be refreshed to
        // see them.
        use.refresh();
        // After the refresh only the first page of 32 rows is shown.
        TestEnv.waitFor(() -> column(list(use), R.id.operator).size() == 32);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) use.getView().findViewById(R.id.refresh_control)).autoLoadmore();
        // Loading more adds the last 2 rows (34 - 32); the seeded hand-out comes last, so the list
        // runs newest first.
        TestEnv.waitFor(() -> column(list(use), R.id.operator).size() == 34);
        assertEquals("张大山", column(list(use), R.id.operator).get(33));
    }

    @Test
    public void aHandOutIsHeldByTheServer_listed_andItsMarksLeaveTheStock() {
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        UseFragment use = useTab(screen);
        click(screen, R.id.base_right_button);
        // Unlike the stock tab's "+", this one starts the form without asking for a result, so the
        // form is started from the plain intent.
        EarMarkUseDetailsActivity form = start(EarMarkUseDetailsActivity.class, shadowOf(screen).getNextStartedActivity());
        click(form, R.id.submit_button);
        // The farm is checked before the marks, so this refusal comes first.
        assertEquals("请选择散户", toast());

        click(form, R.id.owner);
        ShadowActivity.IntentForResult farmPick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectRetailFarmActivity.class.getName(), farmPick.intent.getComponent().getClassName());
        RetailsFarmListItemBean farm = new RetailsFarmListItemBean();
        farm.setFarmsId(2);
        farm.setFarmsName("李二牛");
        // The farm picker returns the chosen farm as a serializable bean under "farm".
        shadowOf(form).receiveResult(farmPick.intent, Activity.RESULT_OK, new Intent().putExtra("farm", farm));
        assertEquals("李二牛", value(form, R.id.owner));
        click(form, R.id.submit_button);
        assertEquals("请选择耳标", toast());

        click(form, R.id.mark);
        ShadowActivity.IntentForResult markPick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(RetailEarMarkSelectActivity.class.getName(), markPick.intent.getComponent().getClassName());
        // The mark picker must be opened in selectable mode for the form to receive marks back.
        assertTrue(markPick.intent.getBooleanExtra("markSelectable", false));
        shadowOf(form).receiveResult(markPick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectedMarks", new ArrayList<>(Arrays.asList("142010200000002"))));
        // The form shows how many marks were picked, not which ones.
        assertEquals("1", value(form, R.id.mark));

        click(form, R.id.submit_button);
        TestEnv.waitFor(form::isFinishing);
        // Submitting adds the new hand-out above the seeded one on the list tab without a manual
        // refresh.
        TestEnv.waitFor(() -> column(list(use), R.id.operator).equals(Arrays.asList("李二牛", "张大山")));
        // The handed-out mark leaves type 1's stock, so 3 unused marks become 2.
        assertEquals(2, call("pampasCall=app.material.earmark.store.total&earmarkType=1").get("unuse").getAsInt());
    }
}
