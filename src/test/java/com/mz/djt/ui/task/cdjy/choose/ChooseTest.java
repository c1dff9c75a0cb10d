/*
 * Tests the picker screens by starting each one with the extras a caller would put, acting on its
 * views, and reading the result intent it sets. Data loads are asynchronous, so every check that
 * depends on the server sits inside TestEnv.waitFor. Login state, set through TestEnv.login or
 * farmer, decides which data each picker gets. The location test toggles the coarse-location grant
 * between two launches, so the order of its steps matters.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.bean.BreedReportSourceBean;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.quarantine.QuarantineTestBase;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CDJY-14 … CDJY-19: the pickers, started with the extras their callers put; each returns what was tapped. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest extends QuarantineTestBase {

    /**
     * Binds the given intent to the screen class, so callers pass only the extras. setup() runs
     * the activity up to resumed, so its views exist when it is returned. The intent passed in is
     * changed by setClass.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(ImApplication.mAppContext, screen)).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void harmlessMarksAreTickedFromTheDeclarationsMarks() {
        // Three offered marks with only the second preselected, so the counter starts at "1".
        ArrayList<EarMarkBean> origin = new ArrayList<>();
        for (String m : new String[]{"142010200000001", "142010200000002", "142010200000003"}) origin.add(new EarMarkBean(m));
        SelectMarkForHarmlessActivity a = start(SelectMarkForHarmlessActivity.class, new Intent()
                .putExtra("originMarks", origin)
                .putStringArrayListExtra("selectedMarks", new ArrayList<>(Arrays.asList("142010200000002"))));
        assertEquals("1", text(a, R.id.selected_quantity));
        // Position 2 is the third mark, which is not yet ticked, so tapping it raises the count to
        // 2.
        tap(a.findViewById(R.id.ear_list), 2);
        assertEquals("2", text(a, R.id.selected_quantity));
        ((CheckBox) a.findViewById(R.id.all_choose)).setChecked(true);
        assertEquals("3", text(a, R.id.selected_quantity));
        ((CheckBox) a.findViewById(R.id.all_choose)).setChecked(false);
        // Unticking select-all clears every tick, so this tap leaves only the first mark selected,
        // and that single mark is what the result carries.
        tap(a.findViewById(R.id.ear_list), 0);
        right(a);
        assertEquals(Arrays.asList("142010200000001"), shadowOf(a).getResultIntent().getStringArrayListExtra("selectedMarks"));
    }

    @Test
    public void mapReturnsTheLocatedAddress() {
        TestEnv.login("official_vet");
        // No permission has been granted yet, so the screen is given a denied answer (request code
        // 1) and must show the permission toast.
        LocationMapActivity denied = start(LocationMapActivity.class, new Intent());
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许程序使用定位权限", toast());

        Application app = (Application) ImApplication.mAppContext;
        // The grant is made before the second launch so that this instance can locate.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationMapActivity a = start(LocationMapActivity.class, new Intent());
        // The address text starting with the latitude label shows that a fix has arrived. Checking
        // earlier would read the empty placeholder.
        TestEnv.waitFor(() -> text(a, R.id.address).startsWith("纬度"));
        right(a);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(text(a, R.id.address), result.getStringExtra("address"));
        // The address text doubles as the failure message. The default of 0 would surface if the
        // latitude extra were missing.
        assertEquals(text(a, R.id.address), 30.5928, result.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void earTagsFromTheFarmsStock() {
        farmer("farm_manager");
        // Quantity is passed as a float here and as an int in the next test. Both must be
        // accepted. The counter reaching "2" shows the load finished and two stock tags were
        // preselected.
        EarTagsSelectActivity a = start(EarTagsSelectActivity.class, new Intent().putExtra("quantity", 2f));
        TestEnv.waitFor(() -> "2".equals(text(a, R.id.selected_quantity)));
        RecyclerView list = a.findViewById(R.id.ear_list);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("1420102", text(a, R.id.ear_head)); // the head of the farm's county
        ((EditText) a.findViewById(R.id.ear_body)).setText("123");
        a.findViewById(R.id.confirm_button).performClick();
        assertEquals("耳标输入错误", toast());
        ((EditText) a.findViewById(R.id.ear_body)).setText("00000005");
        a.findViewById(R.id.confirm_button).performClick();
        tap(list, 0);
        assertEquals("1", text(a, R.id.selected_quantity));
        right(a);
        // The typed tag comes after the ticked stock tag in the returned list.
        assertEquals(Arrays.asList("142010200000002", "142010200000005"),
                shadowOf(a).getResultIntent().getStringArrayListExtra("selectedMarks"));
    }

    @Test
    public void earTagsSelectAllAfterAFailedLoad() {
        farmer("farm_manager");
        // Ending the session on the server before launch makes the stock load fail with the
        // expired-login toast.
        server.store().endSession(new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        EarTagsSelectActivity a = start(EarTagsSelectActivity.class, new Intent().putExtra("quantity", 2));
        TestEnv.waitFor(() -> toast() != null && toast().contains("登录已失效"));
        ((CheckBox) a.findViewById(R.id.all_choose)).setChecked(true);
        // Nothing was loaded, so select-all has nothing to tick and the counter stays at "0".
        assertEquals("0", text(a, R.id.selected_quantity));
        ((TextColLayout) a.findViewById(R.id.quantity_input)).setValue("1");
        // Any quantity above the empty stock is refused with this toast.
        assertEquals("输入数量错误或超出库存", toast());
    }

    @Test
    public void destinationRegionWithinTheProvince() {
        farmer("farm_manager");
        // With isToLocal 2 the first level shows two entries. Clicking the first refills the same
        // list with its regions.
        PrefectureChooseActivity a = start(PrefectureChooseActivity.class, new Intent().putExtra("isToLocal", 2));
        ListView list = a.findViewById(R.id.list_view);
        TestEnv.waitFor(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(0);
        // The count alone cannot tell the two levels apart, since both hold two entries. The first
        // item is checked as well so the wait ends only after the list has refilled.
        TestEnv.waitFor(() -> list.getCount() == 2 && "江岸区".equals(list.getItemAtPosition(0)));
        shadowOf(list).performItemClick(0);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("湖北省", ((AreaBean) result.getSerializableExtra("province")).getLabel());
        assertEquals("武汉市", ((AreaBean) result.getSerializableExtra("city")).getLabel());
        // The region is compared by its long value, 420102000000.
        assertEquals(420102000000L, ((AreaBean) result.getSerializableExtra("region")).getValue());
        assertTrue(a.isFinishing());

        // isToLocal 1 lists a single province instead.
        PrefectureChooseActivity other = start(PrefectureChooseActivity.class, new Intent().putExtra("isToLocal", 1));
        ListView provinces = other.findViewById(R.id.list_view);
        TestEnv.waitFor(() -> provinces.getCount() == 1);
        assertEquals("湖南省", provinces.getItemAtPosition(0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void governmentFilterReturnsTheCriteria() {
        TestEnv.login("official_vet");
        QuarantineFilterGovActivity a = start(QuarantineFilterGovActivity.class, new Intent());
        // started(a) hands back the chooser intent. Its option list is filled in place after
        // launch, which is why the wait polls the size of that same list object.
        a.findViewById(R.id.cert_station).performClick();
        Intent toCerts = started(a);
        List<OptionItem> certs = (List<OptionItem>) toCerts.getSerializableExtra("BreedArea");
        TestEnv.waitFor(() -> certs.size() == 2);
        assertEquals("江岸区动物卫生监督所", certs.get(0).getName());
        // The second option is returned under "Q", which leads to certStationId 2 below.
        answer(a, toCerts, new Intent().putExtra("Q", certs.get(1)));
        a.findViewById(R.id.is_scale).performClick();
        answer(a, started(a), new Intent().putExtra("Q", new OptionItem("1", "规模场")));
        assertEquals("规模场", ((TextColForSelectLayout) a.findViewById(R.id.is_scale)).getValue());
        right(a);
        Intent result = shadowOf(a).getResultIntent();
        // isScale 1 comes from the option code "1". applyStationId is 0, not the -1 default, so
        // the extra is present even though it was never picked.
        assertEquals(2, result.getIntExtra("certStationId", 0));
        assertEquals(1, result.getIntExtra("isScale", -1));
        assertEquals(0, result.getIntExtra("applyStationId", -1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void retailHouseholdsAreEnteredAndReturned() {
        farmer("retail");
        RetailFarmChooseActivity a = start(RetailFarmChooseActivity.class, new Intent()
                .putExtra("retailFarms", new ArrayList<BreedReportSourceBean>()).putExtra("enable", true));
        a.findViewById(R.id.add_button).performClick();
        RecyclerView list = a.findViewById(R.id.list);
        tap(list, 0);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The village cannot be picked before a street, so this click only shows the toast.
        row.itemView.findViewById(R.id.col_village).performClick();
        assertEquals("请先选择镇/街道", toast());
        // Streets load asynchronously, so the street field is clicked on every poll until the
        // latest dialog's radio group holds both streets.
        TestEnv.waitFor(() -> {
            row.itemView.findViewById(R.id.col_street).performClick();
            return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.mz.module_common.R.id.radio_dialog_group)).getChildCount() == 2;
        });
        pick("后湖街道");
        // Picking a street loads that street's villages into the row bean. The village pick waits
        // for them.
        TestEnv.waitFor(() -> ((BreedReportSourceBean) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter())
                .getItem(0)).getVillages() != null);
        row.itemView.findViewById(R.id.col_village).performClick();
        pick("后湖村");
        ((TextColLayout) row.itemView.findViewById(R.id.col_owner)).setValue("张老三");
        ((TextColLayout) row.itemView.findViewById(R.id.col_quantity)).setValue("4");
        right(a);
        List<BreedReportSourceBean> back = (List<BreedReportSourceBean>) shadowOf(a).getResultIntent().getSerializableExtra("backFarms");
        assertEquals(1, back.size());
        assertEquals("张老三", back.get(0).getName());
        assertEquals(4, back.get(0).getQuantity());
        // The street code stored on the row is the one the picked street carries.
        assertEquals("420102010000", back.get(0).getStreetCode());
        assertEquals("后湖村", back.get(0).getVillageName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void retailVillagePickedOnTheChooserScreenIsKept() {
        farmer("retail");
        // A saved row that already has a street but no village list. Here the village tap opens a
        // chooser screen for result rather than a dialog.
        BreedReportSourceBean saved = new BreedReportSourceBean();
        saved.setStreetCode("420102010000");
        saved.setStreetName("后湖街道");
        RetailFarmChooseActivity a = start(RetailFarmChooseActivity.class, new Intent()
                .putExtra("retailFarms", new ArrayList<>(Arrays.asList(saved))).putExtra("enable", true));
        RecyclerView list = a.findViewById(R.id.list);
        tap(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.col_village).performClick();
        // Waits until that chooser has been started before reading its intent.
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent toVillages = started(a);
        OptionItem village = ((List<OptionItem>) toVillages.getSerializableExtra("BreedArea")).get(0);
        assertEquals("后湖村", village.getName());
        answer(a, toVillages, new Intent().putExtra("Q", village));
        right(a);
        List<BreedReportSourceBean> back = (List<BreedReportSourceBean>) shadowOf(a).getResultIntent().getSerializableExtra("backFarms");
        assertEquals("后湖村", back.get(0).getVillageName());
        // The village code comes from the returned option, not from the row.
        assertEquals("420102010001", back.get(0).getVillageCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void retailRowKeepsItsQuantityOnAnOverlongNumberAndDropsItsVillageWithAnotherStreet() {
        farmer("retail");
        BreedReportSourceBean saved = new BreedReportSourceBean();
        saved.setStreetCode("420102010000");
        saved.setStreetName("后湖街道");
        saved.setVillageCode("420102010001");
        saved.setVillageName("后湖村");
        saved.setQuantity(4);
        RetailFarmChooseActivity a = start(RetailFarmChooseActivity.class, new Intent()
                .putExtra("retailFarms", new ArrayList<>(Arrays.asList(saved))).putExtra("enable", true));
        RecyclerView list = a.findViewById(R.id.list);
        tap(list, 0);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ((TextColLayout) row.itemView.findViewById(R.id.col_quantity)).setValue("99999999999");
        TestEnv.waitFor(() -> {
            row.itemView.findViewById(R.id.col_street).performClick();
            return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.mz.module_common.R.id.radio_dialog_group)).getChildCount() == 2;
        });
        // Picking a different street clears the saved village. The field returns to its
        // placeholder, and both village values come back null.
        pick("谌家矶街道");
        assertEquals("请选择", ((TextColForSelectLayout) row.itemView.findViewById(R.id.col_village)).getValue());
        right(a);
        BreedReportSourceBean back = ((List<BreedReportSourceBean>) shadowOf(a).getResultIntent().getSerializableExtra("backFarms")).get(0);
        assertEquals(4, back.getQuantity());
        assertEquals("420102011000", back.getStreetCode());
        assertEquals(null, back.getVillageCode());
        assertEquals(null, back.getVillageName());
    }

    @Test
    public void retailHouseholdIsDeletedOnLongPress() {
        farmer("retail");
        RetailFarmChooseActivity a = start(RetailFarmChooseActivity.class, new Intent()
                .putExtra("retailFarms", new ArrayList<BreedReportSourceBean>()).putExtra("enable", true));
        // Two blank rows are added, so position 1 exists for the long press.
        a.findViewById(R.id.add_button).performClick();
        a.findViewById(R.id.add_button).performClick();
        RecyclerView list = a.findViewById(R.id.list);
        tap(list, 1);
        assertTrue("the long press deletes the row", list.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        // The deletion takes effect only after the snackbar is confirmed, leaving one row in
        // backFarms.
        confirmSnackbar(a);
        right(a);
        assertEquals(1, ((List<?>) shadowOf(a).getResultIntent().getSerializableExtra("backFarms")).size());
    }
}
