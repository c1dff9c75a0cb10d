/*
 * Robolectric tests that drive the slaughter-quarantine screens against the seeded server that
 * SlaughterKit.reset prepares. They cover the government list for one status group with paging,
 * the slaughterhouse's tabbed list, one declaration carried from creation through acceptance,
 * checks before and after slaughter to its certificates, and the certificate pages. Each test
 * picks a role with loginAs and builds the first activity. It follows each screen that a tap
 * starts by building the next activity from the captured intent, and hands picker results back
 * with receiveResult. Rows are read through YzdaTestKit helpers that wait for the asynchronous
 * loads.
 */
package com.mz.djt.ui.task.tzjy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionBean;
import com.mz.djt.bean.ButcherBean;
import com.mz.djt.bean.ButcherCertBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.QuarantineDeclareActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessDetailsActivity;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.task.tzjy.choose.SelectAdmissionActivity;
import com.mz.djt.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mz.djt.ui.task.tzjy.SlaughterKit.loginAs;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.shown;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.started;
import static com.mz.djt.ui.task.tzjy.SlaughterKit.type;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.loadMore;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.store;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.tap;
import static com.mz.djt.ui.task.yzda.YzdaTestKit.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TZJY-4 to TZJY-7: the declaration lists of both sides, one declaration the whole way, its certificates. */
@RunWith(RobolectricTestRunner.class)
public class ButcherQuarantineTest {

    /**
     * Runs before every test so each one starts from the seeded records; tzjy6 creates declaration
     * 9 and changes admission 2, and the other tests count rows on the seeded data only.
     */
    @Before
    public void setUp() {
        SlaughterKit.reset();
    }

    /** The slaughterhouse and gov profile a test kept are not the next test's. */
    @After
    public void tearDown() {
        // loginAs clears these profiles only when it is next called, and aGovernmentVet... sets
        // the gov profile after its loginAs, so without this the last profile would carry into
        // whatever test runs next in the same process.
        ImApplication.setButcherManagerBean(null);
        ImApplication.setGovUserInfoBean(null);
    }

    /** The government list as the task grid opens it (ButcherListActivity.actionStart). */
    static ButcherListActivity govList(String title, int id) {
        // The title and id extras pick the status group: this class pairs id 2 with the pending
        // title and id 5 with the issued title, and the row counts in tzjy4 depend on those pairs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ButcherListActivity.class).putExtra("title", title).putExtra("id", id);
        // setup() runs create, start and resume, so the first page has already been requested when
        // the caller starts waiting for rows.
        return Robolectric.buildActivity(ButcherListActivity.class, intent).setup().get();
    }

    /**
     * Builds the details screen and waits until either the submit button is visible, meaning the
     * form has loaded, or the screen is finishing, as it does when no slaughterhouse is bound;
     * callers assert which of the two happened.
     */
    static ButcherDetailsActivity details(Intent intent) {
        ButcherDetailsActivity screen = Robolectric.buildActivity(ButcherDetailsActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> screen.findViewById(R.id.submit).getVisibility() == View.VISIBLE || screen.isFinishing());
        return screen;
    }

    /** Opens the newest declaration of the list that a row of module 6's menu opens, as a tap on its first row does. */
    static ButcherDetailsActivity openFirst(QuarantineDeclareActivity menu, String row, long expected) {
        ButcherListActivity list = SlaughterKit.open(menu.findViewById(android.R.id.content), row, ButcherListActivity.class);
        View root = list.findViewById(android.R.id.content);
        // Rows arrive asynchronously, so this waits for at least one before reading row 0.
        TestEnv.waitFor(() -> !com.mz.djt.ui.task.yzda.YzdaTestKit.<ButcherBean>rows(root, R.id.butcher_list).isEmpty());
        // Checking the newest row's id makes the test fail here, rather than on some other record,
        // if the declaration being moved along is not at the top of this status list.
        assertEquals(expected, com.mz.djt.ui.task.yzda.YzdaTestKit.<ButcherBean>rows(root, R.id.butcher_list).get(0).getId());
        // tap returns the intent that the row click started, and details builds the screen from it
        // as the app would.
        return details(tap(list, root, R.id.butcher_list, 0));
    }

    /**
     * Switches the pager and returns the view of the fragment whose user-visible hint is set; this
     * relies on the pager marking only the current page visible, and throws if no loaded fragment
     * with a view has the hint.
     */
    static View tab(ButcherListButcherActivity host, int position) {
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(position);
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("tab " + position);
    }

    @Test
    public void tzjy4_governmentListOfOneStatusGroupWithPaging() {
        // An official sees pending group 2 as three rows on the first page and a fourth after one
        // pull-up.
        loginAs("official_vet");
        ButcherListActivity list = govList("待受理", 2);
        View root = list.findViewById(android.R.id.content);
        List<ButcherBean> rows = waitRows(root, R.id.butcher_list, 3);
        assertEquals("TZ201905050007", rows.get(0).getNumber());
        // The status cell of a row shows the same text as the group title passed in.
        assertEquals("待受理", ((android.widget.TextView) com.mz.djt.ui.task.yzda.YzdaTestKit.rowView(root, R.id.butcher_list, 0, R.id.item_status)).getText().toString());
        loadMore(root, R.id.refresh_control);
        List<ButcherBean> four = waitRows(root, R.id.butcher_list, 4);
        // The row added by the first pull-up is record 1.
        assertEquals(1L, four.get(3).getId());
        loadMore(root, R.id.refresh_control);
        // A second pull-up finds no further page, so the count stays at exactly four.
        assertEquals(4, waitRows(root, R.id.butcher_list, 4).size());

        Intent open = tap(list, root, R.id.butcher_list, 1);
        assertEquals(6L, open.getLongExtra("butcherId", 0));
        // The default is true, so this fails if the extra is missing as well as when it is true;
        // the government list opens details with fromButcher false.
        assertFalse(open.getBooleanExtra("fromButcher", true));
        assertEquals(View.VISIBLE, list.findViewById(R.id.base_right_button).getVisibility());

        // Issued group 5 holds two declarations.
        ButcherListActivity licensed = govList("已出证", 5);
        assertEquals(2, waitRows(licensed.findViewById(android.R.id.content), R.id.butcher_list, 2).size());
    }

    @Test
    public void tzjy5_slaughterhouseTabsWithPaging() {
        // loginAs gives this role the slaughterhouse profile, which the tabbed list uses.
        loginAs("butcher_manager");
        ButcherListButcherActivity host = Robolectric.buildActivity(ButcherListButcherActivity.class).setup().get();
        // Tab 1 holds three rows before a pull-up and four after it.
        View waiting = tab(host, 1);
        waitRows(waiting, R.id.recycler_view, 3);
        loadMore(waiting, R.id.refresh_control);
        List<ButcherBean> rows = waitRows(waiting, R.id.recycler_view, 4);
        assertEquals("TZ201905140001", rows.get(3).getNumber());
        // Tab 3 lists statuses -1 and 5, in that order.
        List<ButcherBean> results = waitRows(tab(host, 3), R.id.recycler_view, 2);
        assertEquals(-1, results.get(0).getStatus());
        assertEquals(5, results.get(1).getStatus());

        View all = tab(host, 0);
        waitRows(all, R.id.recycler_view, 3);
        Intent open = tap(host, all, R.id.recycler_view, 0);
        // The newest declaration on the all tab is record 8.
        assertEquals(8L, open.getLongExtra("butcherId", 0));
        // The default is false, so this fails if the extra is missing; the slaughterhouse side
        // opens details with fromButcher true.
        assertTrue(open.getBooleanExtra("fromButcher", false));
        host.findViewById(R.id.base_right_button).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        // The add button starts details without butcherId, which is what makes the screen a new
        // declaration.
        assertFalse(add.hasExtra("butcherId"));
    }

    @Test
    public void tzjy6_oneDeclarationGoesTheWholeWay() {
        // the slaughterhouse declares from an admission (TZJY-8 picks it)
        loginAs("butcher_manager");
        // No butcherId extra, so this is a new declaration, and the slaughterhouse row is filled
        // from the profile that loginAs set.
        ButcherDetailsActivity declare = details(new Intent(RuntimeEnvironment.getApplication(), ButcherDetailsActivity.class));
        assertEquals("武汉肉联屠宰场", shown(declare, R.id.butcher));
        // Submitting before an admission is picked is refused with a toast and no record is
        // created.
        declare.findViewById(R.id.submit).performClick();
        assertEquals("请选择入场单据", ShadowToast.getTextOfLatestToast());
        Intent pick = started(declare, R.id.admission);
        assertEquals(SelectAdmissionActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the same intent the declaration sent, so it reads that intent's
        // extras.
        SelectAdmissionActivity picker = Robolectric.buildActivity(SelectAdmissionActivity.class, pick).setup().get();
        View pickerRoot = picker.findViewById(android.R.id.content);
        List<AdmissionInspectionBean> admissions = waitRows(pickerRoot, R.id.list, 2);
        assertEquals("RC201905100002", admissions.get(1).getNumber());
        com.mz.djt.ui.task.yzda.YzdaTestKit.click(pickerRoot, R.id.list, 1);
        // Feeding the picker's own result back under the original intent simulates the picker
        // returning to the declaration.
        shadowOf(declare).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The quantity is prefilled with the picked admission's remainder of 4.
        assertEquals("4", shown(declare, R.id.quantity));
        type(declare, R.id.quantity, "5");
        declare.findViewById(R.id.submit).performClick();
        // 5 is more than the remainder of 4, so submit is refused.
        assertEquals("数量超出可申报数", ShadowToast.getTextOfLatestToast());
        type(declare, R.id.quantity, "2");
        declare.findViewById(R.id.submit).performClick();
        // 2 is within the remainder, so the screen saves and finishes.
        TestEnv.waitFor(declare::isFinishing);
        JsonObject made = store().byId("butcherQuarantines", 9);
        assertEquals(1, made.get("status").getAsInt());
        assertEquals(2, made.get("quantity").getAsInt());
        // The admission's remainder drops by the declared amount: 4 - 2 = 2.
        assertEquals(2, store().byId("admissionInspections", 2).get("remainder").getAsInt());

        // an official takes it each step from module 6's menu: accepts it (待受理 → 宰前检查)
        QuarantineDeclareActivity menu = SlaughterKit.module("official_vet", "检疫申报", QuarantineDeclareActivity.class);
        // The new declaration, id 9, heads the pending list; the official's submit button reads
        // accept.
        ButcherDetailsActivity accept = openFirst(menu, "屠宰检疫", 9);
        assertEquals("受理", ((android.widget.Button) accept.findViewById(R.id.submit)).getText().toString());
        accept.findViewById(R.id.save).performClick();
        // Save needs a handling opinion, but submit (accept) does not.
        assertEquals("请输入处理意见", ShadowToast.getTextOfLatestToast());
        accept.findViewById(R.id.submit).performClick();
        TestEnv.waitFor(accept::isFinishing);
        // Acceptance stores the logged-in official's name as surveyUserName and moves the status
        // from 1 to 2.
        assertEquals("杨光", store().byId("butcherQuarantines", 9).get("surveyUserName").getAsString());
        assertEquals(2, store().byId("butcherQuarantines", 9).get("status").getAsInt());

        // checks before slaughter: one of two is unqualified
        ButcherDetailsActivity before = openFirst(menu, "宰前检查", 9);
        // The qualified quantity starts at the declared 2.
        assertEquals("2", shown(before, R.id.before_qualified_quantity));
        type(before, R.id.before_unqualified_quantity, "1");
        // Qualified is derived as total minus unqualified: 2 - 1 = 1.
        assertEquals("1", shown(before, R.id.before_qualified_quantity));
        before.findViewById(R.id.submit).performClick();
        // With one animal unqualified, submit opens the harmless-treatment screen instead of only
        // finishing.
        TestEnv.waitFor(() -> shadowOf(before).peekNextStartedActivity() != null);
        Intent harmless = shadowOf(before).getNextStartedActivity();
        assertEquals(HarmlessDetailsActivity.class.getName(), harmless.getComponent().getClassName());
        // The new harmless record has reportType 5, and the declaration moves to status 3.
        assertEquals(5, store().byId("harmlesses", harmless.getLongExtra("harmlessId", 0)).get("reportType").getAsInt());
        assertEquals(3, store().byId("butcherQuarantines", 9).get("status").getAsInt());

        // then after slaughter, and issues the certificates
        ButcherDetailsActivity after = openFirst(menu, "同步检疫", 9);
        // At this step the submit button reads as issuing certificates.
        assertEquals("发证", ((android.widget.Button) after.findViewById(R.id.submit)).getText().toString());
        type(after, R.id.trichina_exam_quantity, "3");
        after.findViewById(R.id.submit).performClick();
        // A trichina exam count of 3 is more than the total, so it is refused with a toast.
        assertEquals("旋毛虫镜检数量不能大于总数", ShadowToast.getTextOfLatestToast());
        type(after, R.id.trichina_exam_quantity, "1");
        after.findViewById(R.id.submit).performClick();
        TestEnv.waitFor(after::isFinishing);
        // An exam count of 1 is accepted and the declaration moves to status 4.
        assertEquals(4, store().byId("butcherQuarantines", 9).get("status").getAsInt());

        // the issuing declaration shows its certificates (TZJY-7)
        ButcherListActivity issued = SlaughterKit.open(menu.findViewById(android.R.id.content), "出证中、已出证", ButcherListActivity.class);
        View root = issued.findViewById(android.R.id.content);
        // Declaration 9 is first among the issuing and issued declarations.
        List<ButcherBean> issuing = waitRows(root, R.id.butcher_list, 3);
        assertEquals(9L, issuing.get(0).getId());
        ButcherDetailsActivity done = Robolectric.buildActivity(ButcherDetailsActivity.class, tap(issued, root, R.id.butcher_list, 0)).setup().get();
        // The qualified-certificate count shows 1 only once that data has loaded, so the test
        // waits for it before tapping.
        TestEnv.waitFor(() -> "1".equals(shown(done, R.id.qualified_cert)));
        Intent certs = started(done, R.id.qualified_cert);
        ButcherCertPagesActivity pages = Robolectric.buildActivity(ButcherCertPagesActivity.class, certs).setup().get();
        List<ButcherCertBean> rows = waitRows(pages.findViewById(android.R.id.content), R.id.list, 1);
        // The first certificate's number is the declaration number followed by 001.
        assertEquals(made.get("number").getAsString() + "001", rows.get(0).getCertNumber());

        // and the slaughterhouse sees it in progress
        loginAs("butcher_manager");
        // Back on the slaughterhouse side, tab 2 shows the declaration with status 4 first.
        ButcherListButcherActivity mine = Robolectric.buildActivity(ButcherListButcherActivity.class).setup().get();
        assertEquals(4, ((ButcherBean) waitRows(tab(mine, 2), R.id.recycler_view, 2).get(0)).getStatus());
    }

    @Test
    public void tzjy7_certificatesOfASlaughterReport() {
        // Report 4 has two seeded certificates.
        loginAs("official_vet");
        ButcherCertPagesActivity pages = Robolectric.buildActivity(ButcherCertPagesActivity.class,
                new Intent().putExtra("butcherReportId", 4L)).setup().get();
        View root = pages.findViewById(android.R.id.content);
        List<ButcherCertBean> rows = waitRows(root, R.id.list, 2);
        assertEquals("孙七", rows.get(1).getOwner());
        com.mz.djt.ui.task.yzda.YzdaTestKit.click(root, R.id.list, 1);
        // Tapping a certificate row opens a dialog that is showing.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Without butcherReportId the screen shows the missing-report toast and finishes itself.
        ButcherCertPagesActivity none = Robolectric.buildActivity(ButcherCertPagesActivity.class).setup().get();
        assertEquals("屠宰单据不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void tzjy7_certificatesBeyondTheFirstPageLoadOnPullingUp() {
        loginAs("official_vet");
        // Adds 16 copies of certificate 2, so report 4 ends up with 2 + 16 = 18 certificates.
        for (int i = 0; i < 16; i++) {
            JsonObject copy = store().byId("butcherCerts", 2).deepCopy();
            // The id is removed before insert so that no copy carries certificate 2's id.
            copy.remove("id");
            store().insert("butcherCerts", copy);
        }
        ButcherCertPagesActivity pages = Robolectric.buildActivity(ButcherCertPagesActivity.class,
                new Intent().putExtra("butcherReportId", 4L)).setup().get();
        View root = pages.findViewById(android.R.id.content);
        // The first load shows at least sixteen rows, which leaves two for the pull-up.
        waitRows(root, R.id.list, 16);
        loadMore(root, R.id.refresh_control);
        // Waits for loading to end so that the count is read after the second page has been
        // appended.
        TestEnv.waitFor(() -> !((com.scwang.smartrefresh.layout.SmartRefreshLayout) root.findViewById(R.id.refresh_control)).isLoading());
        // All 18 rows are present after one pull-up.
        assertEquals(18, com.mz.djt.ui.task.yzda.YzdaTestKit.rows(root, R.id.list).size());
    }

    @Test
    public void aGovernmentVetDeclaresForTheSlaughterhouseHeWorksAt() {
        loginAs("official_butcher");
        // loginAs clears the gov profile, so the profile of gov user 5 is set after it, the way
        // the app would hold it.
        ImApplication.setGovUserInfoBean(GsonUtil.json2Obj(store().find("govUsers", u -> u.get("userId").getAsLong() == 5).get(0).toString(), GovUserInfoBean.class));
        ButcherListActivity list = govList("待受理", 2);
        list.findViewById(R.id.base_right_button).performClick();
        // The add button on the government list opens a new declaration for the slaughterhouse
        // this user is bound to, with the declarant filled from the profile.
        ButcherDetailsActivity declare = details(shadowOf(list).getNextStartedActivity());
        assertEquals("武汉肉联屠宰场", shown(declare, R.id.butcher));
        assertEquals("陈明", shown(declare, R.id.use_name));

        loginAs("official_vet");
        // Gov user 6 is bound to no slaughterhouse.
        ImApplication.setGovUserInfoBean(GsonUtil.json2Obj(store().find("govUsers", u -> u.get("userId").getAsLong() == 6).get(0).toString(), GovUserInfoBean.class));
        ButcherDetailsActivity none = details(new Intent(RuntimeEnvironment.getApplication(), ButcherDetailsActivity.class));
        // A new declaration for this user finishes at once with the no-slaughterhouse toast.
        assertTrue(none.isFinishing());
        assertEquals("没有绑定屠宰场", ShadowToast.getTextOfLatestToast());
    }
}
