/*
 * Checks CowRecordCenterActivity's list of cows that have left a farm. One test reaches it as an
 * official through the quarantine declaration screens; the other opens it directly for farm 1. A
 * row opens CowRecordCheckActivity with the cow's record, and a row's image opens
 * CowHarmlessFocusActivity with its handling record. The record screen's pages are read through
 * CowRecordCheckActivityTest.page. Data comes from the stub store through YzdaTestKit, and the
 * first test copies store rows before navigating so the screens load them.
 */
package com.mz.djt.ui.archives.CowRecordCenter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.bean.HandleBean;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.bean.VaccinesBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.HubKit;
import com.mz.djt.ui.MainActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.task.QuarantineDeclareActivity;
import com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity;
import com.mz.djt.ui.task.cdjy.quarantine.QuarantineListActivity;
import com.mz.djt.ui.task.yzda.YzdaTestKit;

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

    /** An official, from the launcher: 检疫申报 → 产地检疫 → the cattle farm's declaration → its source (牛只档案). */
    @Test
    public void arch3_anOfficialReachesTheCowsThatLeftTheCattleFarmFromADeclarationsSource() {
        MainActivity main = HubKit.loginAs("official_vet");
        // herd cow J001 (record 6) has a vaccination and a treatment, as J004's
        for (String kind : new String[]{"cowImmunes", "cowTreatments"}) {
            // Takes the first matching row of each kind; removing its id lets insert give the copy
            // a new one, so record 9 keeps its own rows.
            JsonObject copy = YzdaTestKit.store().find(kind, r -> r.get("cow_record_id").getAsInt() == 9).get(0).deepCopy();
            copy.remove("id");
            copy.addProperty("cow_record_id", 6);
            YzdaTestKit.store().insert(kind, copy);
        }
        // The first entry of the task tab, then the first entry of the declaration menu.
        YzdaTestKit.click(HubKit.tab(main, R.id.navigation_rw).getView(), R.id.rv_taskfragment, 0);
        YzdaTestKit.click(HubKit.next(QuarantineDeclareActivity.class).getWindow().getDecorView(), R.id.rv_taskfragment, 0);
        View declarations = HubKit.next(QuarantineListActivity.class).getWindow().getDecorView();
        TestEnv.waitFor(() -> !YzdaTestKit.rows(declarations, R.id.quarantine_list).isEmpty());
        YzdaTestKit.click(declarations, R.id.quarantine_list, 0);
        MVPQuarantineDetailsActivity declaration = HubKit.next(MVPQuarantineDetailsActivity.class);
        TextColForSelectLayout source = declaration.findViewById(R.id.quarantine_source_name);
        // The source field is filled once the declaration loads, so it is tapped only after it
        // shows the farm's name.
        TestEnv.waitFor(() -> "金牛牧业".equals(source.getValue()));
        source.performClick();

        CowRecordCenterActivity centre = HubKit.next(CowRecordCenterActivity.class);
        View out = centre.findViewById(R.id.cow_out_container);
        // waitRows returns the row beans once the list holds the given count: here one cow, J004.
        List<CowRecordInOutBean> left = waitRows(out, R.id.recycler_view, 1);
        assertEquals("J004", left.get(0).getCowRecord().getCow_number());
        TextView herd = centre.findViewById(R.id.cow_count);
        TestEnv.waitFor(() -> herd.getText().length() > 0);
        assertEquals("3", herd.getText().toString());
        YzdaTestKit.click(out, R.id.recycler_view, 0);
        CowRecordCheckActivity record = HubKit.next(CowRecordCheckActivity.class);
        // Reached this way the record screen gets type 5; opened from the farm's own centre, a
        // sold cow gets 4.
        assertEquals(5, record.getIntent().getIntExtra("type", 0));
        List<VaccinesBean> vaccinations = waitRows(CowRecordCheckActivityTest.page(record, CowRecordImmuneFragment.class), R.id.rv_cowRecordImmune_immune, 1);
        assertEquals("牛结节疹疫苗", vaccinations.get(0).getVaccine_name());
        ((ViewPager) record.findViewById(R.id.pager)).setCurrentItem(0);
        List<TreatmentRecordBean> treatments = waitRows(CowRecordCheckActivityTest.page(record, CowRecordClinicFragment.class), R.id.rv_cowRecordClinic_clinic, 2);
        assertEquals("阿苯达唑", treatments.get(1).getDrug_name());

        // a cow of the herd opens to view, with what it has
        CowRecordCheckActivity herdCow = CowRecordCheckActivityTest.herdCow(centre, 0, 5);
        assertEquals("牛结节疹疫苗", YzdaTestKit.<VaccinesBean>waitRows(CowRecordCheckActivityTest.page(herdCow, CowRecordImmuneFragment.class), R.id.rv_cowRecordImmune_immune, 1).get(0).getVaccine_name());
        ((ViewPager) herdCow.findViewById(R.id.pager)).setCurrentItem(0);
        // The herd cow shows one vaccination and one treatment, the copies inserted at the start
        // of the test.
        assertEquals("头孢噻呋", YzdaTestKit.<TreatmentRecordBean>waitRows(CowRecordCheckActivityTest.page(herdCow, CowRecordClinicFragment.class), R.id.rv_cowRecordClinic_clinic, 1).get(0).getDrug_name());
    }

    /** A farm's cows that left, paged: a sold one opens its record, a harmless one its treatment. */
    @Test
    public void arch3_cowsThatLeftTheHerdOpenTheirRecordOrTheirTreatment() {
        loginAs("farm_manager");
        onFarm(1);
        // farmId goes in as a long; the centre lists farm 1's cows that left.
        CowRecordCenterActivity centre = Robolectric.buildActivity(CowRecordCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CowRecordCenterActivity.class).putExtra("farmId", 1L)).setup().get();
        View out = centre.findViewById(R.id.cow_out_container);
        waitRows(out, R.id.recycler_view, 3);
        // The first page shows three cows; loading more adds a fourth, N002.
        loadMore(out, R.id.refresh_control);
        List<CowRecordInOutBean> rows = waitRows(out, R.id.recycler_view, 4);
        assertEquals("N002", rows.get(3).getCowRecord().getCow_number());
        assertEquals("无害化", ((TextView) rowView(out, R.id.recycler_view, 0, R.id.tv_cowRecordOut_item_time)).getText().toString());
        assertEquals("售出", ((TextView) rowView(out, R.id.recycler_view, 1, R.id.tv_cowRecordOut_item_time)).getText().toString());
        // The sold row's image is INVISIBLE, which hides it but keeps its space in the layout.
        assertEquals(View.INVISIBLE, rowView(out, R.id.recycler_view, 1, R.id.iv_xiao_img).getVisibility());

        // tap returns the intent it started. For the sold cow in row 1 that is record id 4, type 4
        // and the serialized record.
        Intent record = tap(centre, out, R.id.recycler_view, 1);
        assertEquals(CowRecordCheckActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(4, record.getIntExtra("id", 0));
        assertEquals(4, record.getIntExtra("type", 0));
        assertEquals("102010200000104", ((CowRecordInOutBean.CowRecordBean) record.getSerializableExtra("CowRecordInOutBean")).getEar_tag_number());

        rowView(out, R.id.recycler_view, 0, R.id.iv_xiao_img).performClick();
        // The harmless-treatment screen starts only after its data arrives, so the test polls for
        // a started activity.
        TestEnv.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent treatment = shadowOf(centre).getNextStartedActivity();
        assertEquals(CowHarmlessFocusActivity.class.getName(), treatment.getComponent().getClassName());
        HandleBean handled = (HandleBean) treatment.getSerializableExtra("RecordBean_Look");
        assertEquals(2, handled.getTreatment());
        CowHarmlessFocusActivity view = Robolectric.buildActivity(CowHarmlessFocusActivity.class, treatment).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.form_buttons).getVisibility());
        // Opened this way, the handling form is shown but its buttons are hidden.
        assertTrue(view.findViewById(R.id.form_container).isShown());
    }
}
