package com.mz.djt.ui.archives.CowRecordCenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.bean.Q;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.bean.VaccinesBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mz.djt.ui.task.yzda.YzdaTestKit.onFarm;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.rowView;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.store;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ARCH-1 and ARCH-2: a cow record's treatments and immunisations, with the last one added. */
@RunWith(RobolectricTestRunner.class)
public class CowRecordCheckActivityTest {

    @Before
    public void setUp() {
        com.mz.djt.ui.task.yzda.YzdaTestKit.loginAs("farm_manager");
        onFarm(1);
    }

    /** The record screen as a cow list opens it: the cow, its id, the first tab and the mode. */
    static CowRecordCheckActivity open(long cowId, int type, int index) {
        CowRecordInOutBean.CowRecordBean cow = GsonUtil.json2Obj(store().byId("cowRecords", cowId).toString(),
                CowRecordInOutBean.CowRecordBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CowRecordCheckActivity.class)
                .putExtra("id", cow.getId()).putExtra("CowRecordInOutBean", cow)
                .putExtra("index", index).putExtra("type", type);
        return Robolectric.buildActivity(CowRecordCheckActivity.class, intent).setup().get();
    }

    /** Taps the add tile of a photo grid in row {@code row} and hands back a photo from the camera. */
    static void photo(Activity host, View page, int listId, int row, int gridId, String url) {
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) rowView(page, listId, row, gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("isSuccess", true).putExtra("result", url));
    }

    /** The view of the tab that shows {@code kind}. */
    static View page(CowRecordCheckActivity host, Class<?> kind) {
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(kind + " not shown");
    }

    static void type(View page, int listId, int row, int fieldId, String text) {
        ((android.widget.EditText) ((TextColLayout) rowView(page, listId, row, fieldId)).getChildAt(1)).setText(text);
    }

    @Test
    public void arch1_treatmentsShowAndANewOneIsSubmitted() {
        CowRecordCheckActivity host = open(1, 1, 1);
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(0);
        View page = page(host, CowRecordClinicFragment.class);
        List<TreatmentRecordBean> rows = waitRows(page, R.id.rv_cowRecordClinic_clinic, 3);
        assertEquals("恩诺沙星", rows.get(0).getDrug_name());
        assertEquals(3, rows.get(2).getTimes());

        int list = R.id.rv_cowRecordClinic_clinic;
        page.findViewById(R.id.btn_cowRecordClinic_submit).performClick();
        assertEquals("请填写病因", ShadowToast.getTextOfLatestToast());

        type(page, list, 2, R.id.tv_cowRecordClinic_sick, "咳嗽");
        type(page, list, 2, R.id.tv_cowRecordClinic_people, "胡德");
        type(page, list, 2, R.id.tv_cowRecordClinic_medicine, "氟苯尼考");
        type(page, list, 2, R.id.tv_cowRecordClinic_dosage, "3");
        type(page, list, 2, R.id.tv_cowRecordClinic_stopMedicine, "5");
        rowView(page, list, 2, R.id.tv_cowRecordClinic_medicineWay).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaChooseActivity.class.getName(), pick.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<Q> methods = (List<Q>) pick.getSerializableExtra("BreedArea");
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Q", methods.get(1)));
        assertEquals(methods.get(1).getName(), ((TextColForSelectLayout) rowView(page, list, 2, R.id.tv_cowRecordClinic_medicineWay)).getValue());
        photo(host, page, list, 2, R.id.rv_cowRecordClinic_recipePhoto, "http://files.example:8002/fileoss/cow/r3.jpg");
        page.findViewById(R.id.btn_cowRecordClinic_submit).performClick();
        assertEquals("请传入用药照片", ShadowToast.getTextOfLatestToast());
        photo(host, page, list, 2, R.id.rv_cowRecordClinic_photo, "http://files.example:8002/fileoss/cow/p3.jpg");
        page.findViewById(R.id.btn_cowRecordClinic_submit).performClick();
        TestEnv.waitFor(host::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = store().byId("cowTreatments", 3);
        assertEquals("咳嗽", saved.get("illness_reason").getAsString());
        assertEquals(3, saved.get("times").getAsInt());
        assertEquals(Integer.parseInt(methods.get(1).getType()), saved.get("drug_used_method").getAsInt());
        assertEquals("http://files.example:8002/fileoss/cow/r3.jpg", saved.getAsJsonArray("prescription_photo").get(0).getAsString());
        assertEquals("102010200000101", saved.getAsJsonArray("ear_tag_number").get(0).getAsString());

        CowRecordCheckActivity again = open(1, 1, 1);
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(0);
        View page2 = page(again, CowRecordClinicFragment.class);
        List<TreatmentRecordBean> after = waitRows(page2, R.id.rv_cowRecordClinic_clinic, 4);
        assertEquals("咳嗽", after.get(2).getIllness_reason());
    }

    @Test
    public void arch2_immunisationsShowAndTheNextOneIsAdded() {
        CowRecordCheckActivity host = open(1, 1, 1);
        View page = page(host, CowRecordImmuneFragment.class);
        int list = R.id.rv_cowRecordImmune_immune;
        List<VaccinesBean> rows = waitRows(page, list, 3);
        assertEquals("口蹄疫疫苗", rows.get(0).getVaccine_name());
        assertEquals(3, rows.get(2).getTimes());

        page.findViewById(R.id.btn_cowRecordImmune_submit).performClick();
        assertEquals("请输入日龄", ShadowToast.getTextOfLatestToast());
        type(page, list, 2, R.id.tv_cowRecordImmune_day, "180");
        type(page, list, 2, R.id.tv_cowRecordImmune_dosage, "2");
        photo(host, page, list, 2, R.id.rv_cowRecordImmune_factory, "http://files.example:8002/fileoss/cow/f3.jpg");
        photo(host, page, list, 2, R.id.rv_cowRecordImmune_butchNum, "http://files.example:8002/fileoss/cow/b3.jpg");
        photo(host, page, list, 2, R.id.rv_cowRecordImmune_photo, "http://files.example:8002/fileoss/cow/c3.jpg");
        page.findViewById(R.id.btn_cowRecordImmune_submit).performClick();
        TestEnv.waitFor(host::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonArray vaccines = store().byId("cowImmunes", 1).getAsJsonArray("vaccines");
        assertEquals(3, vaccines.size());
        assertEquals(180, vaccines.get(2).getAsJsonObject().get("days").getAsInt());
        assertTrue(vaccines.get(2).getAsJsonObject().getAsJsonArray("batchList").toString().contains("b3.jpg"));
    }
}
