/*
 * Tests the dealer's archive tab and the screens its menu opens: staff qualifications with a
 * detail view and long-press delete, the inspection archive with its add form, and the dealer's
 * own enterprise records. Each test starts from archivesTab(), which logs in as the operator,
 * stores the enterprise record in preferences, and hosts the fragment alone in MeKit.Host. Menu
 * taps are followed into the started screen with MeKit.follow. Lists are read through their
 * adapters and rendered rows, and server changes are checked in the stub server's store.
 */
package com.mz.djt.ui.opratorArchives;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DrugPersonBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.account.ducha.SaveDrugActivity;
import com.mz.djt.ui.account.ducha.TestDrugActivity;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.mz.djt.ui.me.MeKit.click;
import static com.mz.djt.ui.me.MeKit.follow;
import static com.mz.djt.ui.me.MeKit.host;
import static com.mz.djt.ui.me.MeKit.itemView;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.next;
import static com.mz.djt.ui.me.MeKit.rows;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.tap;
import static com.mz.djt.ui.me.MeKit.text;
import static com.mz.djt.ui.me.MeKit.title;
import static com.mz.djt.ui.me.MeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ME-16, ME-17 and the dealer's 档案 tab (OperatorArchivesManagerFragment): staff qualifications
 * with delete, the inspection archive with its add form, the enterprise's supervision records.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorArchivesTest {

    /** The dealer logged in with its enterprise stored (as the main screen stores it); its 档案 tab. */
    private static RecyclerView archivesTab() {
        login("operator");
        // The enterprise record is stored as JSON text before the fragment is hosted, so it is
        // already there when the fragment is created.
        new PreferencesUtil(ImApplication.mAppContext).put("enterpry",
                StubServer.startOnce().store().byId("securityEnterprises", 1).toString());
        OperatorArchivesManagerFragment tab = new OperatorArchivesManagerFragment();
        host(tab);
        // The menu's context is the Host activity, which the tests cast to Activity to follow the
        // screens the menu starts.
        return (RecyclerView) tab.getView().findViewById(R.id.rv_taskfragment);
    }

    @Test
    public void me16_qualificationsListTheStaffAndATapOpensOne() {
        RecyclerView menu = archivesTab();
        // Row 0 of the menu is the qualifications entry.
        assertEquals("人员资质", text(menu, 0, R.id.tv_taskfragmeng_item_taskname));
        tap(menu, 0);
        QualificationArchiveActivity archive = follow((Activity) menu.getContext(), QualificationArchiveActivity.class);
        RecyclerView staff = (RecyclerView) archive.findViewById(R.id.rv_staff);
        // Staff load asynchronously, and two rows come from the stub data.
        TestEnv.waitFor(() -> rows(staff) == 2);
        // The double space between name and title is part of the rendered text.
        assertEquals("林燕  药师", text(staff, 1, R.id.tv_taskfragmeng_item_taskname));
        assertEquals("执业兽医资格证  ZY420102017", text(staff, 1, R.id.tv_taskfragmeng_item_taskdec));

        tap(staff, 1);
        // The staff row opens its detail for a result with request code 999, and the intent
        // carries that row's DrugPersonBean, here user 19.
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(archive).getNextStartedActivityForResult();
        assertEquals(999, sent.requestCode);
        Intent open = sent.intent;
        assertEquals(19, ((DrugPersonBean) open.getSerializableExtra("drugPersonBean")).getUserId());
        StaffDetailActivity detail = start(StaffDetailActivity.class, open);
        assertEquals("ZY420102017", ((TextColLayout) detail.findViewById(R.id.number)).getValue());
    }

    @Test
    public void me16_longPressAsksThenDeletesAndTheWaitDialogCloses() {
        RecyclerView menu = archivesTab();
        tap(menu, 0);
        QualificationArchiveActivity archive = follow((Activity) menu.getContext(), QualificationArchiveActivity.class);
        RecyclerView staff = (RecyclerView) archive.findViewById(R.id.rv_staff);
        TestEnv.waitFor(() -> rows(staff) == 2);
        // A long press asks for confirmation in a snackbar, whose action button is found through
        // the window's decor view.
        itemView(staff, 0).performLongClick();
        TestEnv.waitFor(() -> true);
        View action = archive.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("确定", ((android.widget.TextView) action).getText().toString());
        action.performClick();
        // The wait covers both the toast and the shorter list, which need not arrive together.
        TestEnv.waitFor(() -> "删除成功".equals(toast()) && rows(staff) == 1);
        assertEquals("林燕  药师", text(staff, 0, R.id.tv_taskfragmeng_item_taskname));
        // The deleted row was user 18, whom the store no longer holds, and the former second row
        // now leads the list.
        assertTrue(StubServer.startOnce().store().find("drugPersons", p -> p.get("userId").getAsLong() == 18).isEmpty());
        // The latest dialog is the wait dialog from the delete, and it must be closed once the
        // reply is in.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertFalse(wait.isShowing());
    }

    @Test
    public void me17_archiveRowsAndAnAddedRecordThatTheListThenShows() {
        RecyclerView menu = archivesTab();
        tap(menu, 1);
        DrugArchiveActivity archive = follow((Activity) menu.getContext(), DrugArchiveActivity.class);
        assertEquals("检查档案", title(archive));
        RecyclerView list = (RecyclerView) archive.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> rows(list) == 2);
        assertEquals("林燕", text(list, 0, R.id.operator_name));
        assertEquals("不合格", text(list, 0, R.id.inspection_state));
        assertEquals("合格", text(list, 1, R.id.inspection_state));
        assertEquals("2019-05-01", text(list, 1, R.id.date));
        // Tapping an existing row also starts AddDrugArchiveActivity.
        tap(list, 0);
        next(archive, AddDrugArchiveActivity.class);

        // The right title button opens the add form for a result, and that intent is kept to
        // return the result later.
        click(archive.findViewById(R.id.base_right_button));
        Intent add = shadowOf(archive).getNextStartedActivityForResult().intent;
        AddDrugArchiveActivity form = start(AddDrugArchiveActivity.class, add);
        // The form fills in the operator's name by itself.
        assertEquals("高峰", ((TextColLayout) form.findViewById(R.id.operator_name)).getValue());
        ((TextColLayout) form.findViewById(R.id.address)).setValue("江岸区后湖大道12号");
        click(form.findViewById(R.id.submit));
        // Submit is refused while no inspection result is chosen.
        assertEquals("请选择检查结果", toast());
        click(form.findViewById(R.id.inspection_state));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        AreaChooseActivity states = start(AreaChooseActivity.class, pick);
        // Chooser row 0 gives 合格, which the new record then shows at the top of the list.
        tap((RecyclerView) states.findViewById(R.id.rv_stablechoose), 0);
        shadowOf(form).receiveResult(pick, shadowOf(states).getResultCode(), shadowOf(states).getResultIntent());
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(form::isFinishing);
        assertEquals("提交成功", toast());
        // The store now holds three archives: the two seeded ones and the new one.
        assertEquals(3, StubServer.startOnce().store().list("drugArchives").size());
        // Handing the form's result back to the archive screen makes its list grow to three, with
        // the new record first.
        shadowOf(archive).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TestEnv.waitFor(() -> rows(list) == 3);
        assertEquals("高峰", text(list, 0, R.id.operator_name));
        assertEquals("合格", text(list, 0, R.id.inspection_state));
    }

    @Test
    public void dealersRecordsOpenForItsOwnEnterprise() {
        RecyclerView menu = archivesTab();
        tap(menu, 2);
        // Row 2 starts SaveDrugActivity with no enterpryBensinesBean extra.
        assertFalse(next((Activity) menu.getContext(), SaveDrugActivity.class).hasExtra("enterpryBensinesBean"));
        tap(menu, 3);
        TestDrugActivity records = follow((Activity) menu.getContext(), TestDrugActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        // Row 3's records list loads a single record for this enterprise.
        TestEnv.waitFor(() -> rows(list) == 1);
        assertEquals("兽药经营许可证", text(list, 0, R.id.number));
    }
}
