/*
 * Robolectric tests of the government purchasing centre, a pager with five tabs: materials, drugs,
 * vaccines, introductions and other purchases. Each test submits one record through that kind's
 * form as the farm manager on farm 1. It then opens the centre as an official vet on the matching
 * tab and checks row 0's name. It also checks that tapping the row opens the same form with the
 * record under "RecordBean_Look". govTab must run before opened, which reads host.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.gov;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.IntroductionRecordBean;
import com.mz.djt.bean.PurchasingBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddIntroductionActivity;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddMaterialActivity;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddMedicineActivity;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddOtherActivity;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddVaccineActivity;
import com.mz.djt.ui.task.yzda.YzdaTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * YZDA-9 … YZDA-13: the government's purchasing centre, one tab per kind. Each tab lists what a
 * farm saved through its form next to the seed records.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordGovActivityTest {
    /**
     * Set by govTab and used by opened to catch the intent a row tap starts.
     */
    private PurchaseRecordGovActivity host;

    @Before
    public void setUp() {
        YzdaTestKit.loginAs("farm_manager");
        YzdaTestKit.onFarm(1);
    }

    @After
    public void tearDown() {
        YzdaTestKit.releaseBroadcasts();
    }

    /** The government's centre on tab {@code index}, once its list has {@code rows} rows. */
    private View govTab(int index, int rows) {
        // The centre is opened without a farmId extra, so every tab here lists every farm, 3 rows
        // once a record is added.
        TestEnv.login("official_vet");
        host = Robolectric.buildActivity(PurchaseRecordGovActivity.class).setup().get();
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(index);
        Fragment tab = host.getSupportFragmentManager().getFragments().get(index);
        YzdaTestKit.waitRows(tab.getView(), R.id.recycler_view, rows);
        return tab.getView();
    }

    /**
     * index counts from the top, and row 0 is the record submitted just before.
     */
    private static String name(View tab, int index) {
        return ((TextView) YzdaTestKit.rowView(tab, R.id.recycler_view, index, R.id.name)).getText().toString();
    }

    /**
     * The caller names T explicitly; the cast is unchecked.
     */
    private <T> T opened(View tab, Class<?> form) {
        Intent intent = YzdaTestKit.tap(host, tab, R.id.recycler_view, 0);
        assertEquals(form.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        T record = (T) intent.getSerializableExtra("RecordBean_Look");
        return record;
    }

    @Test
    public void yzda9_materials() {
        AddMaterialActivity form = Robolectric.buildActivity(AddMaterialActivity.class).setup().get();
        // An empty submit on the material form stops with a toast asking for a material name.
        form.findViewById(R.id.btn_record_submit).performClick();
        assertEquals("请选择原料名称", ShadowToast.getTextOfLatestToast());
        // product_name is given as a picker position; position 2 shows as "麸皮" in the list.
        YzdaTestKit.submitNew(AddMaterialActivity.class, "product_name", 2, "quantity", "800");

        View tab = govTab(0, 3);
        assertEquals("麸皮", name(tab, 0));
        assertEquals(800.0, this.<PurchasingBean>opened(tab, AddMaterialActivity.class).getQuantity(), 0);
    }

    @Test
    public void yzda10_drugs() {
        YzdaTestKit.submitNew(AddMedicineActivity.class, "other_name", "土霉素", "quantity", "5");
        View tab = govTab(1, 3);
        assertEquals("土霉素", name(tab, 0));
        assertEquals("土霉素", this.<PurchasingBean>opened(tab, AddMedicineActivity.class).getOther_name());
    }

    @Test
    public void yzda11_vaccines() {
        // The form is given product_name 3, while the record opened from the list carries
        // product_name 4 and its row shows "布病疫苗".
        YzdaTestKit.submitNew(AddVaccineActivity.class, "product_name", 3, "quantity", "100");
        View tab = govTab(2, 3);
        assertEquals("布病疫苗", name(tab, 0));
        assertEquals(4, this.<PurchasingBean>opened(tab, AddVaccineActivity.class).getProduct_name());
    }

    @Test
    public void yzda12_introductions() {
        // Unlike the picker fields, product_name here is typed text, and it is shown unchanged.
        YzdaTestKit.submitNew(AddIntroductionActivity.class, "product_name", "大白猪", "quantity", "15", "health_status", "良好");
        View tab = govTab(3, 3);
        assertEquals("大白猪", name(tab, 0));
        assertEquals("良好", this.<IntroductionRecordBean>opened(tab, AddIntroductionActivity.class).getHealth_status());
    }

    @Test
    public void yzda13_otherPurchases() {
        YzdaTestKit.submitNew(AddOtherActivity.class, "other_name", "饮水器", "quantity", "6");
        View tab = govTab(4, 3);
        assertEquals("饮水器", name(tab, 0));
        assertEquals("饮水器", this.<PurchasingBean>opened(tab, AddOtherActivity.class).getOther_name());
    }
}
