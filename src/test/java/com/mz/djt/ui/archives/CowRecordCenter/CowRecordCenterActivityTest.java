package com.mz.djt.ui.archives.CowRecordCenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.bean.HandleBean;
import com.mz.djt.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.mz.djt.ui.task.yzda.YzdaTestKit.loadMore;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.loginAs;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.onFarm;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.rowView;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.tap;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ARCH-3: the cows that left a farm's herd, each opening its record, a harmless one its treatment. */
@RunWith(RobolectricTestRunner.class)
public class CowRecordCenterActivityTest {

    @Before
    public void setUp() {
        loginAs("farm_manager");
        onFarm(1);
    }

    @Test
    public void arch3_cowsThatLeftTheHerdOpenTheirRecordOrTheirTreatment() {
        CowRecordCenterActivity centre = Robolectric.buildActivity(CowRecordCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CowRecordCenterActivity.class).putExtra("farmId", 1L)).setup().get();
        View out = centre.findViewById(R.id.cow_out_container);
        waitRows(out, R.id.recycler_view, 3);
        loadMore(out, R.id.refresh_control);
        List<CowRecordInOutBean> rows = waitRows(out, R.id.recycler_view, 4);
        assertEquals("N002", rows.get(3).getCowRecord().getCow_number());
        assertEquals("无害化", ((TextView) rowView(out, R.id.recycler_view, 0, R.id.tv_cowRecordOut_item_time)).getText().toString());
        assertEquals("售出", ((TextView) rowView(out, R.id.recycler_view, 1, R.id.tv_cowRecordOut_item_time)).getText().toString());
        assertEquals(View.INVISIBLE, rowView(out, R.id.recycler_view, 1, R.id.iv_xiao_img).getVisibility());

        Intent record = tap(centre, out, R.id.recycler_view, 1);
        assertEquals(CowRecordCheckActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(4, record.getIntExtra("id", 0));
        assertEquals(4, record.getIntExtra("type", 0));
        assertEquals("102010200000104", ((CowRecordInOutBean.CowRecordBean) record.getSerializableExtra("CowRecordInOutBean")).getEar_tag_number());

        rowView(out, R.id.recycler_view, 0, R.id.iv_xiao_img).performClick();
        TestEnv.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent treatment = shadowOf(centre).getNextStartedActivity();
        assertEquals(CowHarmlessFocusActivity.class.getName(), treatment.getComponent().getClassName());
        HandleBean handled = (HandleBean) treatment.getSerializableExtra("RecordBean_Look");
        assertEquals(2, handled.getTreatment());
        CowHarmlessFocusActivity view = Robolectric.buildActivity(CowHarmlessFocusActivity.class, treatment).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.form_buttons).getVisibility());
        assertTrue(view.findViewById(R.id.form_container).isShown());
    }
}
