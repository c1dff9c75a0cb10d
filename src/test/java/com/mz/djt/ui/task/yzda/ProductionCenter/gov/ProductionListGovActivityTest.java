/*
 * Robolectric tests of the government production centre, a pager with production, feed and
 * drug-use tabs. Each test first submits a record as the farm manager on farm 1. govTab then
 * switches to an official vet, opens the centre on one tab, optionally limited to one farm, and
 * waits for that tab's rows. The helpers read row 0's text views, the per-animal-type stock list
 * and the record that a row tap opens. opened and text need govTab to have set host and returned
 * the tab first.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.gov;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.R;
import com.mz.djt.bean.DrugRecordBean;
import com.mz.djt.bean.FeedRecordBean;
import com.mz.djt.bean.ProductionRecordBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddFeedActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddProductionActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddVeterinaryDrugs;
import com.mz.djt.ui.task.yzda.YzdaTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * YZDA-14 … YZDA-16: the government's production centre (its host ProductionListGovActivity):
 * production records with the stock per animal type, feed records and drug-use records.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionListGovActivityTest {
    /**
     * Set by govTab; opened uses it to receive the intent that a row tap starts.
     */
    private ProductionListGovActivity host;

    @Before
    public void setUp() {
        // Forms submitted before govTab are saved by this farm manager on farm 1; govTab changes
        // the user afterwards.
        YzdaTestKit.loginAs("farm_manager");
        YzdaTestKit.onFarm(1);
    }

    @After
    public void tearDown() {
        YzdaTestKit.releaseBroadcasts();
    }

    /** The centre on tab {@code index} as the hub opens it (for {@code farmId}, or all farms when 0). */
    private View govTab(long farmId, int index, int rows) {
        TestEnv.login("official_vet");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductionListGovActivity.class);
        // farmId 0 leaves the extra out, which gives the all-farms view.
        if (farmId != 0) {
            intent.putExtra("farmId", farmId);
        }
        host = Robolectric.buildActivity(ProductionListGovActivity.class, intent).setup().get();
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(index);
        Fragment tab = host.getSupportFragmentManager().getFragments().get(index);
        YzdaTestKit.waitRows(tab.getView(), R.id.recycler_view, rows);
        return tab.getView();
    }

    /**
     * T is chosen by the caller, as in this.<ProductionRecordBean>opened(...). The cast is
     * unchecked, so a wrong type argument fails only when the returned value is used.
     */
    private <T> T opened(View tab, Class<?> form) {
        Intent intent = YzdaTestKit.tap(host, tab, R.id.recycler_view, 0);
        assertEquals(form.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        T record = (T) intent.getSerializableExtra("RecordBean_Look");
        return record;
    }

    /**
     * Reads the text of view id inside row 0, the most recent record.
     */
    private static String text(View tab, int id) {
        return ((TextView) YzdaTestKit.rowView(tab, R.id.recycler_view, 0, id)).getText().toString();
    }

    @Test
    public void yzda14_productionRecordsWithTheStockOfEachAnimalType() {
        AddProductionActivity form = Robolectric.buildActivity(AddProductionActivity.class).setup().get();
        // An empty submit stops at the first required choice, the animal type.
        form.findViewById(R.id.btn_record_submit).performClick();
        assertEquals("请选择动物种类", ShadowToast.getTextOfLatestToast());
        YzdaTestKit.submitNew(AddProductionActivity.class, "breed_second_type", 0, "birth_quantity", "10",
                "out_quantity", "4", "death_quantity", "1", "eliminate_quantity", "1");

        // With all farms the list holds 3 rows, the new record first.
        View tab = govTab(0, 0, 3);
        assertEquals("4", text(tab, R.id.change_quantity));
        assertEquals("2", text(tab, R.id.death_quantity));
        RecyclerView stock = tab.findViewById(R.id.total_by_type);
        // The stock list fills in asynchronously, so the test waits until it has its 2 entries.
        // Each entry has the form "type:count".
        TestEnv.waitFor(() -> ((BaseQuickAdapter<?, ?>) stock.getAdapter()).getData().size() == 2);
        assertEquals(Arrays.asList("猪:123", "牛:26"), ((BaseQuickAdapter<?, ?>) stock.getAdapter()).getData());
        assertEquals(4, this.<ProductionRecordBean>opened(tab, AddProductionActivity.class).getChange_quantity());
    }

    @Test
    public void forOneFarmOnlyItsStockAndRecords() {
        // Farm 2 has one production record and a single stock entry, "牛:26".
        View tab = govTab(2, 0, 1);
        RecyclerView stock = tab.findViewById(R.id.total_by_type);
        TestEnv.waitFor(() -> ((BaseQuickAdapter<?, ?>) stock.getAdapter()).getData().size() == 1);
        List<?> types = ((BaseQuickAdapter<?, ?>) stock.getAdapter()).getData();
        assertEquals("牛:26", types.get(0));
    }

    @Test
    public void yzda15_feedRecords() {
        // The feed_type value 3 is displayed as "单一饲料" on the row.
        YzdaTestKit.submitNew(AddFeedActivity.class, "feed_type", 3, "used_quantity", "250", "manufacturer", "正大饲料");
        View tab = govTab(0, 1, 3);
        assertEquals("单一饲料", text(tab, R.id.feed_type));
        assertEquals("正大饲料", this.<FeedRecordBean>opened(tab, AddFeedActivity.class).getManufacturer());
    }

    @Test
    public void yzda16_drugUseRecords() {
        // The use_method value 2 is displayed as "口服" on the row.
        YzdaTestKit.submitNew(AddVeterinaryDrugs.class, "drug_name", "氟苯尼考", "manufacturer", "华西兽药厂", "use_method", 2);
        View tab = govTab(0, 2, 3);
        assertEquals("口服", text(tab, R.id.drug_type));
        assertEquals("氟苯尼考", this.<DrugRecordBean>opened(tab, AddVeterinaryDrugs.class).getDrug_name());
    }
}
