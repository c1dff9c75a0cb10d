/*
 * Robolectric tests of the government view of the antiepidemic centre, logged in as an official
 * vet. The centre has one pager tab per record kind, and every tab's list is under
 * R.id.recycler_view. open builds the host, switches the pager and returns the tab's view once its
 * list holds the expected rows. tap and text then read rows from that view, so they need open to
 * have run first. The checks cover list labels, paging, the record carried in a row tap's Intent,
 * a record deleted before the tap, and the harmless-disposal tab, whose row tap picks a form by
 * the stored configuration.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CheckoutBean;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.bean.HandleBean;
import com.mz.djt.bean.ImmuneRecordBean;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddCheckoutActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleFocusActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddImmuneActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddTreatmentActivity;
import com.mz.djt.ui.task.yzda.YzdaTestKit;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** YZDA-4 … YZDA-8: the government's antiepidemic centre, one tab per record kind. */
@RunWith(RobolectricTestRunner.class)
public class VaccineCenterGovActivityTest {
    /**
     * Set by open; tap needs it to catch the Intent the host starts.
     */
    private VaccineCenterGovActivity host;

    @Before
    public void setUp() {
        // Runs before every test; yzda8 changes the login itself and ends back as the official
        // vet.
        YzdaTestKit.loginAs("official_vet");
    }

    @After
    public void tearDown() {
        YzdaTestKit.releaseBroadcasts();
    }

    /** The centre opened from the archive hub, showing tab {@code index}; its list once it has {@code rows} rows. */
    private View open(int index, int rows) {
        // Each call builds a fresh host and replaces the one tap uses.
        host = Robolectric.buildActivity(VaccineCenterGovActivity.class).setup().get();
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(index);
        // The fragment is picked by pager index, which assumes the fragment manager lists the
        // fragments in tab order.
        Fragment tab = host.getSupportFragmentManager().getFragments().get(index);
        YzdaTestKit.waitRows(tab.getView(), R.id.recycler_view, rows);
        return tab.getView();
    }

    private Intent tap(View tab, int index, Class<?> opens) {
        Intent intent = YzdaTestKit.tap(host, tab, R.id.recycler_view, index);
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View tab, int index, int id) {
        return ((TextView) YzdaTestKit.rowView(tab, R.id.recycler_view, index, id)).getText().toString();
    }

    @Test
    public void yzda4_immunisationsPageAndATapOpensTheWholeRecord() {
        // With the farmImmunizations copies seeded, page one shows 10 rows, and one more load
        // brings the list to 12.
        YzdaTestKit.copies("farmImmunizations", 1, 10);
        View tab = open(0, 10);
        assertEquals("高致病性禽流感", text(tab, 0, R.id.immune_name));
        assertEquals("皮下注射", text(tab, 0, R.id.method));
        YzdaTestKit.loadMore(tab, R.id.refresh_control);
        YzdaTestKit.waitRows(tab, R.id.recycler_view, 12);

        // The record in the Intent is the whole record: its first vaccine, 布病疫苗, differs from the
        // 高致病性禽流感 shown on row 0.
        ImmuneRecordBean record = (ImmuneRecordBean) tap(tab, 0, AddImmuneActivity.class).getSerializableExtra("RecordBean_Look");
        assertEquals("布病疫苗", record.getVaccines().get(0).getVaccine_name());
    }

    @Test
    public void anImmunisationThatIsGoneCannotBeOpened() {
        View tab = open(0, 2);
        // The record with id 2 is deleted from the store after the list has loaded. Clicking row 0
        // is then expected to end in the 打开失败 toast rather than a started form.
        YzdaTestKit.store().delete("farmImmunizations", 2);
        YzdaTestKit.click(tab, R.id.recycler_view, 0);
        // The toast is polled for, since the failure is expected to be reported after the click
        // returns.
        TestEnv.waitFor(() -> "打开失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void yzda5_disinfections() {
        View tab = open(1, 2);
        // The method cell of row 1 reads 喷雾消毒, and row 0 opens the disinfection form with the drug
        // 火碱.
        assertEquals("喷雾消毒", text(tab, 1, R.id.method));
        DisinfectRecordBean record = (DisinfectRecordBean) tap(tab, 0, AddDisinfectActivity.class).getSerializableExtra("RecordBean_Look");
        assertEquals("火碱", record.getDrug_name());
    }

    @Test
    public void yzda6_diagnoses() {
        View tab = open(2, 2);
        // On the diagnosis tab, the drug_name cell of row 0 holds the illness 肺炎, while the opened
        // record's drug is 头孢噻呋.
        assertEquals("肺炎", text(tab, 0, R.id.drug_name));
        TreatmentRecordBean record = (TreatmentRecordBean) tap(tab, 0, AddTreatmentActivity.class).getSerializableExtra("RecordBean_Look");
        assertEquals("头孢噻呋", record.getDrug_name());
    }

    @Test
    public void yzda7_inspections() {
        View tab = open(3, 2);
        // On the inspection tab, the method cell holds the result label: row 0 reads 不合格 and row 1
        // reads 合格.
        assertEquals("不合格", text(tab, 0, R.id.method));
        assertEquals("合格", text(tab, 1, R.id.method));
        CheckoutBean record = (CheckoutBean) tap(tab, 1, AddCheckoutActivity.class).getSerializableExtra("RecordBean_Look");
        assertEquals(10, record.getQuantity());
    }

    @Test
    public void yzda8_harmlessDisposalsOpenTheFormOfTheConfiguredWay() {
        // A farm manager on farm 1 submits a disposal with death_reason 2 and treatment 2. The vet
        // then logs back in, here through TestEnv.login.
        YzdaTestKit.loginAs("farm_manager");
        YzdaTestKit.onFarm(1);
        YzdaTestKit.submitNew(AddHandleActivity.class, "quantity", "4", "death_reason", 2, "treatment", 2);
        TestEnv.login("official_vet");
        // The new disposal is row 0 of three: treatment 2 reads 焚烧 and death_reason 2 reads 扑杀.
        View tab = open(4, 3);
        assertEquals("焚烧", text(tab, 0, R.id.method));
        assertEquals("扑杀", text(tab, 0, R.id.death_reason));
        assertEquals("集中处理", text(tab, 1, R.id.method));
        // Row 1, labelled 集中处理, opens the focused-disposal form with quantity 1.
        HandleBean record = (HandleBean) tap(tab, 1, AddHandleFocusActivity.class).getSerializableExtra("RecordBean_Look");
        assertEquals(1, (int) record.getQuantity());

        // After a configuration with harmlessWay 0 is stored, tapping row 2 is expected to open
        // AddHandleActivity. The form is therefore chosen from the configuration read at tap time.
        new PreferencesUtil(ImApplication.mAppContext).put("configuration", "{\"harmlessWay\":0}");
        tap(tab, 2, AddHandleActivity.class);
    }
}
