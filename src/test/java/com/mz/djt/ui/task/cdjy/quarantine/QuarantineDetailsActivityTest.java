/*
 * Exercises the older declaration screen on its own. start() logs the farm in, opens the screen
 * without extras and waits until all its loads have answered, reading private flags and the stock
 * field by reflection. The tests then type into the form and answer each chooser the screen starts
 * with a hand-made result intent instead of running the chooser. Finally they check either the
 * stored record or the validation toast.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.StableAndQuantityBean;
import com.mz.djt.testutil.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** CDJY-8: the older all-in-one screen, started directly for a new declaration (nothing starts it). */
@RunWith(RobolectricTestRunner.class)
public class QuarantineDetailsActivityTest extends QuarantineTestBase {

    private QuarantineDetailsActivity start() {
        farmer("farm_manager");
        QuarantineDetailsActivity a = Robolectric.buildActivity(QuarantineDetailsActivity.class,
                new Intent(ImApplication.mAppContext, QuarantineDetailsActivity.class)).setup().get();
        // five requests fill the form (stations, butcheries, stables, the farm's stock), answering in any order
        TestEnv.waitFor(() -> "江岸区动物卫生监督所".equals(value(a, R.id.quarantine_certificate_station))
                && loaded(a, "applyStationsLoaded") && loaded(a, "butcheriesLoaded") && loaded(a, "stablesLoaded")
                && (int) ReflectionHelpers.getField(a, "realStock") > 0);
        return a;
    }

    /**
     * Reads a private boolean field by its name, so renaming the flag in the screen breaks this
     * lookup when the test runs rather than at compile time.
     */
    private static boolean loaded(QuarantineDetailsActivity a, String flag) {
        return ReflectionHelpers.getField(a, flag);
    }

    @Test
    public void farmerSubmitsNewDeclaration() {
        QuarantineDetailsActivity a = start();
        type(a, R.id.quarantine_owner, "王大明");
        type(a, R.id.quarantine_owner_mobile, "13912345678");
        type(a, R.id.quarantine_owner_id_card, "420102199004040040");
        type(a, R.id.carry_days, "2");
        type(a, R.id.carrier_man, "李四");
        type(a, R.id.carrier_phone, "13812345678");
        type(a, R.id.quarantine_transport_id, "鄂A12345");
        type(a, R.id.quarantine_disinfection, "喷洒消毒");
        a.findViewById(R.id.quarantine_quantity_select).performClick();
        StableAndQuantityBean stable = new StableAndQuantityBean();
        stable.setStableId(1);
        stable.setQuantity(2);
        // The stable result carries the total under "quantity" and the per-stable split under
        // "stables"; here a single stable holds both animals.
        answer(a, started(a), new Intent().putExtra("quantity", 2).putExtra("stables", new ArrayList<>(Arrays.asList(stable))));
        a.findViewById(R.id.quarantine_ear_tags).performClick();
        answer(a, started(a), new Intent().putExtra("selectedMarks", new ArrayList<>(Arrays.asList("142010200000006", "142010200000007"))));
        a.findViewById(R.id.quarantine_butchery).performClick();
        // The butchery chooser answers with an option item under the key "Q", whose id 1 becomes
        // the stored slaughterhouse id.
        answer(a, started(a), new Intent().putExtra("Q", new OptionItem("1", "武汉肉联屠宰场")));

        int before = server.store().list("quarantines").size();
        press(a, R.id.quarantine_submit);
        // press cleared earlier toasts, so any toast that appears now is the answer to this
        // submit.
        TestEnv.waitFor(() -> toast() != null);
        assertEquals("提交成功", toast());
        // The new record is appended, so its index equals the count taken before submitting.
        JsonObject saved = server.store().list("quarantines").get(before);
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("王大明", saved.get("owner").getAsString());
        // This screen stores snake_case fields such as quantity and butcher_farm_id, unlike the
        // applyQuantity and factoryButcherId that the newer screen writes.
        assertEquals(2, saved.get("quantity").getAsInt());
        assertEquals(1, saved.get("butcher_farm_id").getAsLong());
        assertEquals(1, saved.get("apply_station_id").getAsLong());
    }

    @Test
    public void carryDaysAreRequired() {
        QuarantineDetailsActivity a = start();
        type(a, R.id.quarantine_owner, "王大明");
        type(a, R.id.quarantine_owner_mobile, "13912345678");
        type(a, R.id.quarantine_owner_id_card, "420102199004040040");
        // With carry days left empty the submit stops at that check, so the toast is read at once
        // without waiting.
        press(a, R.id.quarantine_submit);
        assertEquals("请输入正确运输耗时/日", toast());
    }
}
