/*
 * Robolectric tests of the farm-side antiepidemic centre, a pager of five record tabs:
 * immunisation, disinfection, treatment, inspection and harmless disposal. Each test starts logged
 * in as a farm manager on farm 1 and seeds records through the forms, some of them kept on the
 * phone in offline mode. It then opens the centre on one tab and checks the tab's rows, cell texts
 * and colours, and the Intent that a row tap or the right-hand button starts. open sets the shared
 * centre field that tap and the tests read, so it must run first in each test. keepOffline
 * switches the static ImApplication.offlineMode flag on only around one submit.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CheckoutBean;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.bean.HandleBean;
import com.mz.djt.bean.ImmuneListBean;
import com.mz.djt.bean.ImmuneRecordBean;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddCheckoutActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleFocusActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddImmuneActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddTreatmentActivity;
import com.mz.djt.ui.task.yzda.YzdaTestKit;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * YZDA-17 … YZDA-21: the farm's antiepidemic centre (防疫中心) and its tabs, with the records kept
 * on the phone in offline mode first on the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiepidemicCenterActivityTest {
    /**
     * Expected text colour of cells in rows for records kept offline; both checks compare it with
     * row 0 after a keepOffline call.
     */
    private static final int RED = 0xFFE67E72;
    /**
     * Set by open and read by tap and by the button and dialog steps; it stays null until open
     * runs.
     */
    private AntiepidemicCenterActivity centre;

    @Before
    public void setUp() {
        // Runs before every test, so each one is the farm manager on farm 1 before any form is
        // submitted.
        YzdaTestKit.loginAs("farm_manager");
        YzdaTestKit.onFarm(1);
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        YzdaTestKit.releaseBroadcasts();
    }

    /** The centre as the ear-tag screen opens it (no extras), on tab {@code index}. */
    private View open(int index, int listId, int rows) {
        // setup() takes the activity through create, start and resume, so the pager and its
        // fragments exist before the tab is switched.
        centre = Robolectric.buildActivity(AntiepidemicCenterActivity.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.pager_antiepidemiccenter)).setCurrentItem(index);
        // Picks the fragment by its position in the fragment manager's list, which relies on that
        // list being in tab order; an index past the last fragment throws.
        View tab = centre.getSupportFragmentManager().getFragments().get(index).getView();
        // The view is returned only after the list has been checked for the expected row count, so
        // callers read a loaded list.
        YzdaTestKit.waitRows(tab, listId, rows);
        return tab;
    }

    /**
     * Returns the Intent started by tapping row index and fails unless it targets form; callers
     * then read the record extras from it.
     */
    private Intent tap(View tab, int listId, int index, Class<?> form) {
        Intent intent = YzdaTestKit.tap(centre, tab, listId, index);
        assertEquals(form.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Casts the row's child view, so id must name a TextView in the row layout.
     */
    private static TextView cell(View tab, int listId, int index, int id) {
        return (TextView) YzdaTestKit.rowView(tab, listId, index, id);
    }

    /** Keeps a record on the phone as the form does in offline mode. */
    private static void keepOffline(Class<? extends com.mz.djt.ui.task.yzda.RecordFormActivity> form, Object... keyValues) {
        // The flag is static and shared, so it is switched back right after the submit and the
        // rest of the test runs with it off.
        ImApplication.offlineMode = true;
        YzdaTestKit.submitNew(form, keyValues);
        ImApplication.offlineMode = false;
    }

    @Test
    public void yzda17_plusOpensTheTabsFormAndTheStatusChoiceReloadsTheTab() {
        // One disinfection is saved through its form before the centre opens; tab 1 is then
        // expected to list two rows.
        YzdaTestKit.save(AddDisinfectActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddDisinfectActivity.class),
                true, "drug_name", "戊二醛", "drug_used_quantity", "2L", "disinfect_method", 2);
        View tab = open(1, R.id.rv_disinfect, 2);
        // The right-hand button follows the current tab: on tab 1 it starts the disinfection form,
        // and after moving to tab 4 it starts the harmless-disposal form.
        centre.findViewById(R.id.base_right_button).performClick();
        assertEquals(AddDisinfectActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        ((ViewPager) centre.findViewById(R.id.pager_antiepidemiccenter)).setCurrentItem(4);
        centre.findViewById(R.id.base_right_button).performClick();
        assertEquals(AddHandleFocusActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) centre.findViewById(R.id.pager_antiepidemiccenter)).setCurrentItem(1);
        // Back on tab 1, the list is checked again for its two rows before filtering.
        YzdaTestKit.waitRows(tab, R.id.rv_disinfect, 2);
        // Tapping the status label opens a choice dialog. Unchecking the first option and checking
        // the second switches the filter to unsubmitted records, so the label reads 未提交 after
        // confirming.
        centre.findViewById(R.id.tv_antiepidemiccenter_seach).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout options = dialog.findViewById(R.id.choose_dialog_items);
        ((CheckBox) options.getChildAt(0)).setChecked(false);
        ((CheckBox) options.getChildAt(1)).setChecked(true);
        dialog.findViewById(R.id.choose_dialog_confirm).performClick();
        assertEquals("未提交", ((TextView) centre.findViewById(R.id.tv_antiepidemiccenter_seach)).getText().toString());
        // Clicking the search row reloads the tab, and only the saved 戊二醛 record is expected to
        // remain.
        centre.findViewById(R.id.rl_antiepidemiccenter_seach).performClick();
        List<DisinfectRecordBean> drafts = YzdaTestKit.waitRows(tab, R.id.rv_disinfect, 1);
        assertEquals("戊二醛", drafts.get(0).getDrug_name());
    }

    @Test
    public void yzda18_immunisationsKeptOfflineComeFirstOnlyOnThePageOne() {
        // One immunisation kept offline, plus the farmImmunizations copies, make 11 rows on the
        // first page, with the kept record at index 0.
        keepOffline(AddImmuneActivity.class, "stable_number", "3号舍", "type", 2, "vaccine_name", "猪瘟疫苗",
                "times", "1", "method", 0, "quantity", "30");
        YzdaTestKit.copies("farmImmunizations", 1, 10);
        View tab = open(0, R.id.rv_immunerecord, 11);
        List<ImmuneListBean> rows = YzdaTestKit.rows(tab, R.id.rv_immunerecord);
        assertEquals("XX", rows.get(0).getFarm_name());
        // The kept row is marked by its red stable cell, and its bz cell shows 猪瘟 for the vaccine
        // 猪瘟疫苗.
        assertEquals(RED, cell(tab, R.id.rv_immunerecord, 0, R.id.tv_immunerecord_item_stable).getCurrentTextColor());
        assertEquals("猪瘟", cell(tab, R.id.rv_immunerecord, 0, R.id.tv_immunerecord_item_bz).getText().toString());

        // Loading the next page brings the list to 12 rows; the kept record leads page one only
        // and is not added again.
        YzdaTestKit.loadMore(tab, R.id.srl_immunerecord);
        YzdaTestKit.waitRows(tab, R.id.rv_immunerecord, 12);

        // A kept row opens the form with offline set and the bean under RecordBean_Look_Storage.
        // The server row at index 1 passes its bean under RecordBean_Look, with status 1.
        Intent kept = tap(tab, R.id.rv_immunerecord, 0, AddImmuneActivity.class);
        assertTrue(kept.getBooleanExtra("offline", false));
        ImmuneRecordBean record = (ImmuneRecordBean) kept.getSerializableExtra("RecordBean_Look_Storage");
        assertEquals("猪瘟疫苗", record.getVaccines().get(0).getVaccine_name());
        Intent effective = tap(tab, R.id.rv_immunerecord, 1, AddImmuneActivity.class);
        assertEquals(1, ((ImmuneRecordBean) effective.getSerializableExtra("RecordBean_Look")).getStatus());
    }

    @Test
    public void yzda19_disinfectionsWhenTheServerFailsOnlyTheKeptOnesShow() {
        // With one disinfection kept offline, the tab lists two rows, and the kept one at index 0
        // opens with its bean under RecordBean_Look_Storage.
        keepOffline(AddDisinfectActivity.class, "drug_name", "漂白粉", "drug_used_quantity", "1kg", "disinfect_method", 0);
        View tab = open(1, R.id.rv_disinfect, 2);
        Intent kept = tap(tab, R.id.rv_disinfect, 0, AddDisinfectActivity.class);
        assertEquals("漂白粉", ((DisinfectRecordBean) kept.getSerializableExtra("RecordBean_Look_Storage")).getDrug_name());

        // Replacing the stored sessionId makes the next refresh fail with a 401 toast. The list is
        // then expected to shrink to the single kept row.
        new PreferencesUtil(ImApplication.mAppContext).put("sessionId", "expired");
        YzdaTestKit.refresh(tab, R.id.srl_disinfect);
        YzdaTestKit.waitRows(tab, R.id.rv_disinfect, 1);
        assertEquals("请求失败: (401)登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yzda20_treatments() {
        AddTreatmentActivity form = Robolectric.buildActivity(AddTreatmentActivity.class).setup().get();
        // Submitting the empty form is refused with the 请输入病因 toast, because an illness reason is
        // required.
        form.findViewById(R.id.btn_record_submit).performClick();
        assertEquals("请输入病因", ShadowToast.getTextOfLatestToast());
        YzdaTestKit.submitNew(AddTreatmentActivity.class, "illness_reason", "咳嗽", "cases", "2", "drug_name", "泰乐菌素");
        // The submitted treatment appears as row 0 of tab 2, with its reason 咳嗽 in the by cell and
        // cases passed on as the string "2".
        View tab = open(2, R.id.rv_treatment, 2);
        assertEquals("咳嗽", cell(tab, R.id.rv_treatment, 0, R.id.tv_treamentrecord_item_by).getText().toString());
        Intent opened = tap(tab, R.id.rv_treatment, 0, AddTreatmentActivity.class);
        assertEquals("2", ((TreatmentRecordBean) opened.getSerializableExtra("RecordBean_Look")).getCases());
    }

    @Test
    public void yzda21_inspections() {
        // Codes map to labels in the list: type 5 is shown as 布鲁氏菌病 and result 1 as 不合格. The
        // quantity entered as "12" comes back as the int 12 in the opened record.
        YzdaTestKit.submitNew(AddCheckoutActivity.class, "type", 5, "quantity", "12", "result", 1);
        View tab = open(3, R.id.rv_checkout, 2);
        assertEquals("不合格", cell(tab, R.id.rv_checkout, 0, R.id.tv_checkout_item_hgl).getText().toString());
        assertEquals("布鲁氏菌病", cell(tab, R.id.rv_checkout, 0, R.id.tv_checkout_item_jcxm).getText().toString());
        Intent opened = tap(tab, R.id.rv_checkout, 0, AddCheckoutActivity.class);
        assertEquals(12, ((CheckoutBean) opened.getSerializableExtra("RecordBean_Look")).getQuantity());
    }

    @Test
    public void harmlessTab_keptAndEffectiveRecords() {
        // A disposal kept offline with death_reason 0 shows as red row 0 labelled 集中处理, ahead of a
        // server row labelled 深埋.
        keepOffline(AddHandleFocusActivity.class, "quantity", "3", "death_reason", 0);
        View tab = open(4, R.id.rv_handle, 2);
        assertEquals(RED, cell(tab, R.id.rv_handle, 0, R.id.tv_handle_item_sl).getCurrentTextColor());
        assertEquals("集中处理", cell(tab, R.id.rv_handle, 0, R.id.tv_handle_item_clfs).getText().toString());
        assertEquals("深埋", cell(tab, R.id.rv_handle, 1, R.id.tv_handle_item_clfs).getText().toString());
        HandleBean kept = (HandleBean) tap(tab, R.id.rv_handle, 0, AddHandleFocusActivity.class).getSerializableExtra("RecordBean_Look_Storage");
        // The kept bean reports toCommitStatus 1, and LitePal's local table holds exactly one
        // HandleBean.
        assertEquals(1, kept.getToCommitStatus());
        assertEquals(1, DataSupport.findAll(HandleBean.class).size());
    }
}
