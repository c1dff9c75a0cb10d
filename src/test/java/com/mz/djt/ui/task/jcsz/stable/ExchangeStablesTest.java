/*
 * Tests the stable-transfer form as a farm manager, with the application's breed-manager bean set
 * to farm 1 directly. pick() runs the real stable picker: it starts the picker from the intent the
 * form asked for, waits for its two stables, taps one, and passes the picker's result back to the
 * form. The first test saves a transfer of 30 and reopens transfer 2 read-only. The second walks
 * the form's refusals in the order they are raised.
 */
package com.mz.djt.ui.task.jcsz.stable;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.StableChooseActivity;
import com.mz.djt.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

/** JCSZ-5: a stable transfer, added through the two stable pickers and opened again by its id. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeStablesTest {

    @Before
    public void setUp() {
        loginAs("farm_manager");
        // Set on the application before any form starts. It supplies farm id 1, the farm whose
        // stables the pickers list and the server is queried for.
        ImApplication.breedManagerBean = GsonUtil.json2Obj("{\"farmsId\":1,\"farmsName\":\"阳光养殖场\"}", BreedManagerBean.class);
    }

    /** Picks a stable as the picker's own list offers it: the picker started as the form starts it, a row tapped, the result handed back. */
    private static void pick(ExchangeStablesDetailsActivity form, int field, int row) {
        click(form, field);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        StableChooseActivity picker = start(StableChooseActivity.class, started.intent);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The picker must show its two stables first; callers then choose a row by index, 0 or 1.
        TestEnv.waitFor(() -> column(list, R.id.stable_number).size() == 2);
        tapRow(list, row);
        ShadowActivity shadow = shadowOf(picker);
        // The tap must finish the picker with RESULT_OK. Its code and intent go back to the form
        // under the original request intent.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(form).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static String value(Activity screen, int id) {
        View v = screen.findViewById(id);
        // A field is either a plain column or a select column; a view of any other type makes the
        // cast throw.
        return v instanceof TextColLayout ? ((TextColLayout) v).getValue() : ((TextColForSelectLayout) v).getValue();
    }

    @Test
    public void jcsz5_aTransferIsSaved_andOpensReadOnlyAsSaved() {
        ExchangeStablesDetailsActivity form = start(ExchangeStablesDetailsActivity.class, intent(ExchangeStablesDetailsActivity.class));
        pick(form, R.id.from_stable, 0);
        // Picking the source stable fills the animal type from that stable.
        assertEquals("育肥猪", value(form, R.id.animal_third_type));
        pick(form, R.id.to_stable, 1);
        ((TextColLayout) form.findViewById(R.id.quantity)).setValue("30");
        click(form, R.id.submit);
        TestEnv.waitFor(form::isFinishing);
        assertEquals("添加成功", toast());
        // The first stable the server lists for farm 1 reads quantity 90 after this transfer of
        // 30.
        assertEquals(90, call("pampasCall=app.Stables.findByFarmId&farmsId=1").getAsJsonArray("list").get(0).getAsJsonObject().get("quantity").getAsInt());

        // actionStart builds the intent for transfer id 2 from the form. The details load
        // asynchronously, so the wait is for the quantity to read 30.
        ExchangeStablesDetailsActivity.actionStart(form, 2);
        Intent open = shadowOf(form).getNextStartedActivity();
        ExchangeStablesDetailsActivity shown = start(ExchangeStablesDetailsActivity.class, open);
        TestEnv.waitFor(() -> "30".equals(value(shown, R.id.quantity)));
        assertEquals(Arrays.asList("1号栏舍", "2号栏舍"), Arrays.asList(value(shown, R.id.from_stable), value(shown, R.id.to_stable)));
        assertFalse(value(shown, R.id.number).isEmpty());
        // The read-only form has a non-empty number and hides submit.
        assertEquals(View.GONE, shown.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void jcsz5_theFormsChecks_inTheirOrder() {
        ExchangeStablesDetailsActivity form = start(ExchangeStablesDetailsActivity.class, intent(ExchangeStablesDetailsActivity.class));
        // The refusals come in this order: source missing, destination missing, same stable,
        // quantity not above zero, quantity over stock. Each submit stops at the first failing
        // check.
        click(form, R.id.submit);
        assertEquals("请选择转出舍", toast());
        pick(form, R.id.from_stable, 1);
        click(form, R.id.submit);
        assertEquals("请选择转入舍", toast());
        pick(form, R.id.to_stable, 1);
        click(form, R.id.submit);
        // Row 1 was picked for both fields, which raises the same-stable refusal.
        assertEquals("转出与转入舍不能为同一舍", toast());
        pick(form, R.id.to_stable, 0);
        click(form, R.id.submit);
        // The quantity was never set, so the zero check refuses.
        assertEquals("转出数量必须大于0", toast());
        ((TextColLayout) form.findViewById(R.id.quantity)).setValue("81");
        // 81 exceeds the stock of the stable at picker row 1, so the last check refuses it.
        click(form, R.id.submit);
        assertEquals("转出数量大于存栏数", toast());
        assertFalse(form.isFinishing());
    }
}
