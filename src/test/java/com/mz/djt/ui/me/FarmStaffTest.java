/*
 * Exercises the farm manager's staff screens against the stub server. It covers listing and
 * paging, adding through the form and its post picker, updating with the phone check, deleting,
 * and the form's refusals. Robolectric does not start the next activity or deliver results itself.
 * So each test takes the sent Intent with next(), starts that activity, and after the form
 * finishes calls back() so the list reloads. Every test sets farm 1, and an @After hook clears the
 * static farm bean so it cannot leak into the next test.
 */
package com.mz.djt.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static com.mz.djt.ui.me.MeKit.click;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.next;
import static com.mz.djt.ui.me.MeKit.rows;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.tap;
import static com.mz.djt.ui.me.MeKit.text;
import static com.mz.djt.ui.me.MeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME-13, ME-14: the farm manager's staff list and the staff form (add, update, delete). */
@RunWith(RobolectricTestRunner.class)
public class FarmStaffTest {

    /**
     * Logs in, sets farm 1 through MeKit and starts the list; farm 1's id is what an added member
     * is later saved with.
     */
    private static FarmStuffManagerActivity manager() {
        login("farm_manager");
        MeKit.farm(1);
        return start(FarmStuffManagerActivity.class, null);
    }

    @After
    public void noFarm() {
        // ImApplication.breedManagerBean is static and outlives a test, so it is reset after each
        // one.
        ImApplication.breedManagerBean = null;
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.staff_list);
    }

    private static List<JsonObject> staff(String name) {
        // Reads matching records straight from the store by realName; an empty list means none
        // exist.
        return StubServer.startOnce().store().find("farmStaffs", s -> name.equals(s.get("realName").getAsString()));
    }

    /** Hands the form's result back to the list, as the system does when the form closes. */
    private static void back(FarmStuffManagerActivity manager, Intent sent, Activity form) {
        // A result is delivered only from a form that has finished, as the system does. The result
        // code and data come from the form's shadow.
        assertTrue(form.isFinishing());
        shadowOf(manager).receiveResult(sent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private static void type(Activity a, int id, String value) {
        ((TextColLayout) a.findViewById(id)).setValue(value);
    }

    @Test
    public void me13_listShowsTheFarmsStaffAndReloadsAfterAnAdd() {
        FarmStuffManagerActivity manager = manager();
        RecyclerView list = list(manager);
        // Two staff for farm 1; a load more finds no further page and leaves two.
        TestEnv.waitFor(() -> rows(list) == 2);
        assertEquals("王建国", text(list, 0, R.id.list_staff_name));
        assertEquals("养殖场人员", text(list, 1, R.id.list_staff_dept));
        assertEquals("13800010002", text(list, 1, R.id.list_mobile));
        assertEquals("正常", text(list, 1, R.id.list_status));
        SmartRefreshLayout refresh = (SmartRefreshLayout) manager.findViewById(R.id.refresh_control);
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> !refresh.isLoading());
        assertEquals(2, rows(list));

        click(manager.findViewById(R.id.base_right_button));
        // next() returns the Intent the list just sent; it is kept so the form's result can be
        // handed back against it later.
        Intent add = next(manager, FarmStaffDetailsActivity.class);
        FarmStaffDetailsActivity form = start(FarmStaffDetailsActivity.class, add);
        assertEquals("阳光养殖场", ((TextColLayout) form.findViewById(R.id.farm_name)).getValue());
        type(form, R.id.name, "赵敏");
        type(form, R.id.mobile, "13900001111");
        click(form.findViewById(R.id.post));
        Intent pick = next(form, AreaChooseActivity.class);
        // The post picker runs as its own activity. Tapping row 1 and passing its result to the
        // form fills the post with 养殖场操作员.
        AreaChooseActivity posts = start(AreaChooseActivity.class, pick);
        tap((RecyclerView) posts.findViewById(R.id.rv_stablechoose), 1);
        shadowOf(form).receiveResult(pick, shadowOf(posts).getResultCode(), shadowOf(posts).getResultIntent());
        assertEquals("养殖场操作员", ((TextColForSelectLayout) form.findViewById(R.id.post)).getValue());
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(form::isFinishing);
        assertEquals("添加成功", toast());
        JsonObject saved = staff("赵敏").get(0);
        // The saved member carries farm 1's id, and the chosen post as its title.
        assertEquals(1, saved.get("factoryId").getAsLong());
        assertEquals("养殖场操作员", saved.get("title").getAsString());

        back(manager, add, form);
        // Only after the result is delivered does the list reload and show the new member last.
        TestEnv.waitFor(() -> rows(list) == 3);
        assertEquals("赵敏", text(list, 2, R.id.list_staff_name));
    }

    @Test
    public void me13_loadMoreAppendsTheNextPageOfStaff() {
        login("farm_manager");
        MeKit.farm(1);
        // Nineteen copies of 李小红, ids removed, make 21 staff. The first page shows 20, and load
        // more appends the 21st while 王建国 stays at row 0.
        for (int i = 0; i < 19; i++) {
            JsonObject copy = staff("李小红").get(0).deepCopy();
            copy.remove("id");
            StubServer.startOnce().store().insert("farmStaffs", copy);
        }
        FarmStuffManagerActivity manager = start(FarmStuffManagerActivity.class, null);
        RecyclerView list = list(manager);
        TestEnv.waitFor(() -> rows(list) == 20);
        SmartRefreshLayout refresh = (SmartRefreshLayout) manager.findViewById(R.id.refresh_control);
        refresh.autoLoadmore();
        TestEnv.waitFor(() -> !refresh.isLoading());
        assertEquals(21, rows(list));
        assertEquals("王建国", text(list, 0, R.id.list_staff_name));
    }

    @Test
    public void me14_aRowOpensTheMemberToUpdateOrDelete() {
        FarmStuffManagerActivity manager = manager();
        RecyclerView list = list(manager);
        TestEnv.waitFor(() -> rows(list) == 2);
        tap(list, 1);
        Intent edit = next(manager, FarmStaffDetailsActivity.class);
        FarmStaffDetailsActivity form = start(FarmStaffDetailsActivity.class, edit);
        // Opened from a row, the form hides submit and offers update and delete instead.
        assertEquals(View.GONE, form.findViewById(R.id.submit).getVisibility());
        assertEquals("李小红", ((TextColLayout) form.findViewById(R.id.name)).getValue());
        // A 7-digit number fails the 11-digit check and the form stays open.
        type(form, R.id.mobile, "1390000");
        click(form.findViewById(R.id.btn_update));
        assertEquals("请核对11位手机号", toast());
        assertFalse(form.isFinishing());
        type(form, R.id.mobile, "13900002222");
        click(form.findViewById(R.id.btn_update));
        TestEnv.waitFor(form::isFinishing);
        assertEquals("修改成功", toast());
        back(manager, edit, form);
        // After the result is delivered, the list reloads with the new phone in row 1, and the
        // store holds it too.
        TestEnv.waitFor(() -> "13900002222".equals(text(list, 1, R.id.list_mobile)));
        assertEquals("13900002222", staff("李小红").get(0).get("phone").getAsString());

        // The same row opens a new form for the delete; afterwards the store has no 李小红 and the
        // list one row.
        tap(list, 1);
        Intent again = next(manager, FarmStaffDetailsActivity.class);
        FarmStaffDetailsActivity delete = start(FarmStaffDetailsActivity.class, again);
        click(delete.findViewById(R.id.btn_delete));
        TestEnv.waitFor(delete::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(staff("李小红").isEmpty());
        back(manager, again, delete);
        TestEnv.waitFor(() -> rows(list) == 1);
    }

    @Test
    public void formChecksTheNameFirstAndTellsTheServersRefusal() {
        FarmStuffManagerActivity manager = manager();
        click(manager.findViewById(R.id.base_right_button));
        FarmStaffDetailsActivity form = start(FarmStaffDetailsActivity.class, next(manager, FarmStaffDetailsActivity.class));
        // A valid phone but no name: the name check is what fires.
        type(form, R.id.mobile, "13900001111");
        click(form.findViewById(R.id.submit));
        assertEquals("请输入姓名", toast());
        type(form, R.id.name, "赵敏");
        // With the session expired, the server refuses the add. The toast joins 添加失败 with the
        // server's 401 message, and the form stays open.
        MeKit.expireSession();
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(() -> toast().startsWith("添加失败"));
        assertEquals("添加失败，(401)登录已失效，请重新登录", toast());
        assertFalse(form.isFinishing());
    }
}
