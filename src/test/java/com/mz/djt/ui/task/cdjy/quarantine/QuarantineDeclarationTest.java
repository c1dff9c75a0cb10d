package com.mz.djt.ui.task.cdjy.quarantine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectActivity;
import com.mz.djt.ui.task.cdjy.choose.StableAndQuantitySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CDJY-1 and CDJY-7: the farm side of MVPQuarantineDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class QuarantineDeclarationTest extends QuarantineTestBase {

    /** A new declaration as the farm's own entry starts it: no extras. */
    private MVPQuarantineDetailsActivity newDeclaration() {
        MVPQuarantineDetailsActivity a = Robolectric.buildActivity(MVPQuarantineDetailsActivity.class,
                new Intent(ImApplication.mAppContext, MVPQuarantineDetailsActivity.class)).setup().get();
        TestEnv.waitFor(() -> "后湖动物检疫申报点".equals(value(a, R.id.quarantine_report_station))
                && a.findViewById(R.id.quarantine_quantity_select).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void farmerSavesThenSubmitsNewDeclaration() {
        farmer("farm_manager");
        MVPQuarantineDetailsActivity a = newDeclaration();
        type(a, R.id.quarantine_owner, "张三丰");
        type(a, R.id.quarantine_owner_mobile, "13912345678");
        type(a, R.id.quarantine_owner_id_card, "420102199001011236");

        // quantity split by stable
        a.findViewById(R.id.quarantine_quantity_select).performClick();
        Intent toStables = started(a);
        StableAndQuantitySelectActivity stables = Robolectric.buildActivity(StableAndQuantitySelectActivity.class, toStables).setup().get();
        LinearLayout rows = stables.findViewById(R.id.stable_rows);
        TestEnv.waitFor(() -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.stable_quantity)).setText("2");
        ((EditText) rows.getChildAt(1).findViewById(R.id.stable_quantity)).setText("1");
        right(stables);
        answer(a, toStables, shadowOf(stables).getResultIntent());
        assertEquals("3", value(a, R.id.quarantine_quantity_select));

        // ear tags from the farm's stock, the first three offered
        a.findViewById(R.id.quarantine_ear_tags).performClick();
        Intent toTags = started(a);
        assertEquals(3, toTags.getIntExtra("quantity", 0));
        EarTagsSelectActivity tags = Robolectric.buildActivity(EarTagsSelectActivity.class, toTags).setup().get();
        TestEnv.waitFor(() -> "3".equals(((android.widget.TextView) tags.findViewById(R.id.selected_quantity)).getText().toString()));
        right(tags);
        answer(a, toTags, shadowOf(tags).getResultIntent());
        assertEquals("3", value(a, R.id.quarantine_ear_tags));

        a.findViewById(R.id.quarantine_butchery).performClick();
        pick("武汉肉联屠宰场");
        press(a, R.id.quarantine_save);
        waitToast("暂存成功");
        long id = a.quarantineBean.getId();
        assertEquals(0, record(id).get("status").getAsInt());

        press(a, R.id.quarantine_submit);
        waitToast("提交成功");
        JsonObject saved = record(id);
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("张三丰", saved.get("owner").getAsString());
        assertEquals(3, saved.get("applyQuantity").getAsInt());
        assertEquals("[\"142010200000001\",\"142010200000002\",\"142010200000003\"]", saved.get("earMarkNumber").toString());
        assertEquals(1, saved.get("factoryButcherId").getAsLong());
        assertEquals("江岸区动物卫生监督所", saved.get("certificatePointName").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void submitWithoutOwnerIsRefused() {
        farmer("farm_manager");
        MVPQuarantineDetailsActivity a = newDeclaration();
        int before = server.store().list("quarantines").size();
        press(a, R.id.quarantine_submit);
        assertEquals("请输入货主", toast());
        assertEquals(before, server.store().list("quarantines").size());
    }
}
