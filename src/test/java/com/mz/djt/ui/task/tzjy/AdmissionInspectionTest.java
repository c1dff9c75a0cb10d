/*
 * Tests the admission-inspection list's three tabs (all, waiting, done) with paging. It also
 * covers drafts saved and submitted from the list's "+" button, reopening them for editing or
 * read-only viewing, and a slaughterhouse declaration that copies a submitted inspection. setUp
 * resets SlaughterKit and logs in before each test. The expected ids (7 for the first new
 * inspection, 8 for the second) and row counts follow from that starting state and from the order
 * in which records are created. newInspection fills a new form through chooser results, and tab
 * finds a tab's fragment view.
 */
package com.mz.djt.ui.task.tzjy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionBean;
import com.mz.djt.bean.AdmissionInspectionListBean;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.HubKit;
import com.mz.djt.ui.task.QuarantineDeclareActivity;
import com.mz.djt.ui.task.cdjy.choose.PrefectureChooseActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessDetailsActivity;
import com.mz.djt.ui.task.tzjy.choose.SelectAdmissionActivity;
import com.mz.djt.ui.task.tzjy.choose.SelectEarTagsForAdmissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mz.djt.ui.task.tzjy.SlaughterKit.choose;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.module;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.open;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.photo;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.shown;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.started;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.type;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.click;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.loadMore;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.store;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.tap;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.waitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** TZJY-1 and TZJY-2: the admission inspections in their tabs, and one made, saved and submitted. */
@RunWith(RobolectricTestRunner.class)
public class AdmissionInspectionTest {

    @Before
    public void setUp() {
        // Resets first, then logs in; the ids and row counts asserted below assume this order.
        SlaughterKit.reset();
        SlaughterKit.loginAs("official_butcher");
    }

    static View tab(AdmissionInspectionListActivity list, Class<? extends Fragment> kind) {
        // Returns the view of the first fragment of the requested class; a tab appears only after
        // the ViewPager has created it, which is why tests call setCurrentItem first.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.getView();
        }
        throw new AssertionError(kind + " not shown");
    }

    /** A new inspection as the list's "+" opens it, filled in as far as {@code quantity}. */
    static AdmissionInspectionDetailsActivity newInspection(AdmissionInspectionListActivity list, String owner, String quantity) {
        list.findViewById(R.id.base_right_button).performClick();
        AdmissionInspectionDetailsActivity form = HubKit.next(AdmissionInspectionDetailsActivity.class);
        // Waits until the form has loaded and is editable, shown by the submit button becoming
        // visible.
        TestEnv.waitFor(() -> !form.isFinishing() && form.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        type(form, R.id.owner, owner);
        Intent area = started(form, R.id.area_select);
        assertEquals(PrefectureChooseActivity.class.getName(), area.getComponent().getClassName());
        // The region code set here (420102000000) is later sent to the ear-tag chooser as
        // areaCode.
        shadowOf(form).receiveResult(area, Activity.RESULT_OK, new Intent()
                .putExtra("province", area(420000000000L, "湖北省")).putExtra("city", area(420100000000L, "武汉市"))
                .putExtra("region", area(420102000000L, "江岸区")));
        type(form, R.id.quantity, quantity);
        // The slaughterhouse list may still be loading. Each try clicks the row and checks for
        // exactly one radio option; an AssertionError, from that check or from choose, returns
        // false so waitFor tries again.
        TestEnv.waitFor(() -> {
            form.findViewById(R.id.butcher).performClick();
            try {
                // the slaughterhouses of the official's city only
                assertEquals(1, ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(com.mz.module_common.R.id.radio_dialog_group)).getChildCount());
                choose("武汉肉联屠宰场");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return form;
    }

    static AreaBean area(long value, String label) {
        AreaBean a = new AreaBean();
        a.setValue(value);
        a.setLabel(label);
        return a;
    }

    @Test
    public void tzjy1_tabsListTheVetsInspectionsWithPaging() {
        AdmissionInspectionListActivity list = Robolectric.buildActivity(AdmissionInspectionListActivity.class).setup().get();
        View all = tab(list, AdmissionInspectionAllFragment.class);
        // The first page shows 3 rows; loadMore must bring the total to 5, which proves paging.
        List<AdmissionInspectionListBean> rows = waitRows(all, R.id.recycler_view, 3);
        assertEquals("RC201905070005", rows.get(0).getNumber());
        loadMore(all, R.id.refresh_control);
        List<AdmissionInspectionListBean> all5 = waitRows(all, R.id.recycler_view, 5);
        assertEquals("RC201905110001", all5.get(4).getNumber());

        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(1);
        List<AdmissionInspectionListBean> waiting = waitRows(tab(list, AdmissionInspectionWaitFragment.class), R.id.recycler_view, 2);
        // The waiting tab holds status 0 (saved) rows, and the done tab holds status 1 (submitted)
        // rows.
        assertEquals(0, waiting.get(0).getStatus());
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(2);
        List<AdmissionInspectionListBean> done = waitRows(tab(list, AdmissionInspectionDoneFragment.class), R.id.recycler_view, 3);
        assertEquals(1, done.get(2).getStatus());

        Intent open = tap(list, all, R.id.recycler_view, 1);
        // The second row's click opens details with that inspection's id in admissionId.
        assertEquals(4L, open.getLongExtra("admissionId", 0));
    }

    /** An official from module 6's menu (入场查验) saves one and submits one; a slaughterhouse declares from the submitted one (TZJY-8). */
    @Test
    public void tzjy2_anOfficialAddsInspectionsFromTheMenu() {
        QuarantineDeclareActivity menu = module("official_vet", "检疫申报", QuarantineDeclareActivity.class);
        AdmissionInspectionListActivity list = open(menu.findViewById(android.R.id.content), "入场查验", AdmissionInspectionListActivity.class);
        // An empty owner: the toast is checked right after the click, so validation happens before
        // any request is sent.
        AdmissionInspectionDetailsActivity draft = newInspection(list, "", "2");
        draft.findViewById(R.id.submit).performClick();
        assertEquals("请输入货主", ShadowToast.getTextOfLatestToast());
        type(draft, R.id.owner, "赵六");
        draft.findViewById(R.id.save).performClick();
        TestEnv.waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving does not require ear tags; the draft is stored as id 7 with status 0.
        assertEquals(0, store().byId("admissionInspections", 7).get("status").getAsInt());

        AdmissionInspectionDetailsActivity form = newInspection(list, "李四", "3");
        form.findViewById(R.id.submit).performClick();
        // Submitting with quantity 3 and no ear tags is refused.
        assertEquals("请选择正确数量耳标号", ShadowToast.getTextOfLatestToast());
        Intent tags = started(form, R.id.ear_tags);
        assertEquals(SelectEarTagsForAdmissionActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals("420102000000", tags.getStringExtra("areaCode"));
        // The ear-tag chooser receives the region code and the quantity, so it can offer exactly
        // that many tags.
        assertEquals(3, tags.getIntExtra("quantity", 0));
        ArrayList<String> ears = new ArrayList<>(Arrays.asList("142010200000071", "142010200000072", "142010200000073"));
        shadowOf(form).receiveResult(tags, Activity.RESULT_OK, new Intent().putStringArrayListExtra("earMarks", ears));
        assertEquals("3", shown(form, R.id.ear_tags));
        type(form, R.id.cert_number, "4201000077");
        photo(form, R.id.cert_photos, "http://files.example:8002/fileoss/admission/cert77.jpg");
        form.findViewById(R.id.submit).performClick();
        TestEnv.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The submitted inspection gets id 8 with status 1, and its ear marks are stored in the
        // order they were returned.
        JsonObject saved = store().byId("admissionInspections", 8);
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals(6, saved.get("vetUserId").getAsInt());
        assertEquals("142010200000073", saved.getAsJsonArray("earMarkNumberList").get(2).getAsString());

        // the list's tabs, opened again
        AdmissionInspectionListActivity again = open(menu.findViewById(android.R.id.content), "入场查验", AdmissionInspectionListActivity.class);
        // Two rows in the all tab, with the submitted inspection expected first.
        assertEquals("李四", ((AdmissionInspectionListBean) waitRows(tab(again, AdmissionInspectionAllFragment.class), R.id.recycler_view, 2).get(0)).getOwner());
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(1);
        View waiting = tab(again, AdmissionInspectionWaitFragment.class);
        assertEquals("赵六", ((AdmissionInspectionListBean) waitRows(waiting, R.id.recycler_view, 1).get(0)).getOwner());
        // the draft, opened from its row, is saved again with what is typed (an update)
        AdmissionInspectionDetailsActivity edit = Robolectric.buildActivity(AdmissionInspectionDetailsActivity.class, tap(again, waiting, R.id.recycler_view, 0)).setup().get();
        TestEnv.waitFor(() -> "赵六".equals(shown(edit, R.id.owner)));
        type(edit, R.id.owner, "赵七");
        edit.findViewById(R.id.save).performClick();
        // The id stays 7 and only the owner changes, so saving an opened draft updates it instead
        // of creating a new one.
        TestEnv.waitFor(() -> "赵七".equals(store().byId("admissionInspections", 7).get("owner").getAsString()));
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(2);
        View done = tab(again, AdmissionInspectionDoneFragment.class);
        assertEquals("李四", ((AdmissionInspectionListBean) waitRows(done, R.id.recycler_view, 1).get(0)).getOwner());
        // the submitted one opens read-only
        AdmissionInspectionDetailsActivity view = Robolectric.buildActivity(AdmissionInspectionDetailsActivity.class, tap(again, done, R.id.recycler_view, 0)).setup().get();
        TestEnv.waitFor(() -> "李四".equals(shown(view, R.id.owner)));
        // A submitted inspection opens with the submit button hidden.
        assertEquals(View.GONE, view.findViewById(R.id.submit).getVisibility());

        // the slaughterhouse picks the submitted one in a new declaration
        ButcherListButcherActivity mine = module("butcher_manager", "屠宰检疫", ButcherListButcherActivity.class);
        mine.findViewById(R.id.base_right_button).performClick();
        ButcherDetailsActivity declare = HubKit.next(ButcherDetailsActivity.class);
        TestEnv.waitFor(() -> declare.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        Intent pick = started(declare, R.id.admission);
        SelectAdmissionActivity picker = Robolectric.buildActivity(SelectAdmissionActivity.class, pick).setup().get();
        View pickerRoot = picker.findViewById(android.R.id.content);
        List<AdmissionInspectionBean> offered = waitRows(pickerRoot, R.id.list, 3);
        // The picker offers 3 inspections, and the third has the number of the one submitted
        // above.
        assertEquals(saved.get("number").getAsString(), offered.get(2).getNumber());
        click(pickerRoot, R.id.list, 2);
        // Forwards the picker's result to the declaration, which copies the owner and quantity
        // from the chosen inspection.
        shadowOf(declare).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("李四", shown(declare, R.id.owner));
        assertEquals("3", shown(declare, R.id.quantity));
    }

    @Test
    public void unqualifiedAnimalsOfASubmittedInspectionOpenTheirHarmlessRecord() {
        AdmissionInspectionDetailsActivity form = newInspection(Robolectric.buildActivity(AdmissionInspectionListActivity.class).setup().get(), "李四", "2");
        type(form, R.id.unqualified_quantity, "1");
        // The qualified quantity is derived: 2 animals minus 1 unqualified leaves 1.
        assertEquals("1", shown(form, R.id.qualified_quantity));
        shadowOf(form).receiveResult(started(form, R.id.ear_tags), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("earMarks", new ArrayList<>(Arrays.asList("142010200000081", "142010200000082"))));
        type(form, R.id.cert_number, "4201000081");
        photo(form, R.id.cert_photos, "http://files.example:8002/fileoss/admission/cert81.jpg");
        form.findViewById(R.id.submit).performClick();
        // With unqualified animals, submitting opens another screen instead of only finishing.
        TestEnv.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        Intent harmless = shadowOf(form).getNextStartedActivity();
        assertEquals(HarmlessDetailsActivity.class.getName(), harmless.getComponent().getClassName());
        JsonObject record = store().byId("harmlesses", harmless.getLongExtra("harmlessId", 0));
        // The harmless record holds the unqualified count of 1, and the inspection's remainder is
        // 2 − 1 = 1.
        assertEquals(2, record.get("reportType").getAsInt());
        assertEquals(1, record.get("quantity").getAsInt());
        assertEquals(1, store().byId("admissionInspections", 7).get("remainder").getAsInt());
    }
}
