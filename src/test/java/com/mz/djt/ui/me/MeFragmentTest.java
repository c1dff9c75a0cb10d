/*
 * Drives the main shell's personal-centre tab through HubKit logins and checks what the tab shows
 * and does. The three scenarios are a government vet's name and hidden rows, a two-role user
 * switching roles with the task tab following, and clearing the cache before logging out. Each
 * test logs in, either directly or through the login screen and its role sheet, reaches the tab's
 * view through me(), and clicks its rows. It then waits on TestEnv until asynchronous replies
 * land. Results are read from the view, PreferencesUtil, ImApplication's login info and the stub
 * server.
 */
package com.mz.djt.ui.me;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.TaskModule;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.HubKit;
import com.mz.djt.ui.MainActivity;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.ui.task.yzda.YzdaTestKit;
import com.mz.djt.utils.FileUtil;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ME-4 personal centre, ME-5 switch role, ME-6 log out, ME-7 clear cache — in the main shell. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Every test reaches the personal-centre tab only through this lookup by its bottom-navigation
     * id, so a change of that id is made here alone.
     */
    private static View me(MainActivity main) {
        Fragment f = HubKit.tab(main, R.id.navigation_wd);
        return f.getView();
    }

    @Test
    public void me4_theOfficialsNameShowsAndOnlyTheFarmManagerHasStaff() {
        MainActivity main = HubKit.loginAs("official_vet");
        View me = me(main);
        // The name arrives in an asynchronous reply, so the text is polled until it matches
        // instead of being read once.
        TestEnv.waitFor(() -> "杨光".equals(((TextView) me.findViewById(R.id.user_name)).getText().toString()));
        // The official sees neither the staff row nor the role-switch row, as the test name says
        // only the farm manager has staff.
        assertEquals(View.GONE, me.findViewById(R.id.rl_me_yggl).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_role_choose).getVisibility());
    }

    @Test
    public void me5_aUserWithTwoRolesSwitchesAndTheMenuFollows() {
        // This test walks the full start path instead of HubKit.loginAs, because the role sheet
        // belongs to that path: reset the server, mark the guide as seen, launch, then reach the
        // login screen.
        TestEnv.server();
        HubKit.guideSeen();
        HubKit.launch();
        LoginActivity login = HubKit.next(LoginActivity.class);
        HubKit.typeLogin(login, "two_roles", "123456", false, false);
        // The sheet shows only after the login reply, so the test waits for it before picking the
        // first option.
        TestEnv.waitFor(() -> HubKit.roleSheet() != null);
        HubKit.roleSheet().findViewById(R.id.bottom_select_one).performClick();
        MainActivity main = HubKit.next(MainActivity.class);
        // Picking the first option stores role code "1", the value that the switch later replaces.
        assertEquals("1", new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        TestEnv.waitForReplies(); // the farm's record, whose animal the modules follow
        // Five modules are counted for the first role before the switch, so the later one-item
        // list proves the menu changed.
        assertEquals(5, tasks(main).size());

        View me = me(main);
        // The same role sheet opens from the role-switch row, this time to pick the second option.
        me.findViewById(R.id.rl_role_choose).performClick();
        HubKit.roleSheet().findViewById(R.id.bottom_select_two).performClick();
        // Waiting on the stored code rather than asserting at once covers the asynchronous switch.
        TestEnv.waitFor(() -> "3".equals(new PreferencesUtil(ImApplication.mAppContext).get("approleCode")));
        // The login info held by ImApplication is updated too, with the new role first in its role
        // list.
        assertEquals(3, ImApplication.getLoginInfo().getAppRole().get(0).getRoleCode());
        TestEnv.waitForReplies(); // each role's farm record has come: no way back to login
        // A finishing main screen here would mean the switch sent the user back to log in.
        assertFalse(main.isFinishing());
        // 工作任务 follows the new role: 散户's one module, as a fresh login lists it
        assertEquals(Arrays.asList("产地检疫"), tasks(main));
    }

    /** The module titles that 工作任务 lists. */
    private static List<String> tasks(MainActivity main) {
        List<String> titles = new ArrayList<>();
        // Each row of the task tab's list is a TaskModuleBean, and only its name is kept, so the
        // asserts compare titles in list order.
        for (TaskModule.TaskModuleBean m : YzdaTestKit.<TaskModule.TaskModuleBean>rows(HubKit.tab(main, R.id.navigation_rw).getView(), R.id.rv_taskfragment)) {
            titles.add(m.getTaskModuleName());
        }
        return titles;
    }

    @Test
    public void me6_7_clearingTheCacheEmptiesTheFoldersAndLoggingOutReturnsToLogin() throws Exception {
        // initDir makes the app's folders so the image can be created there; createNewFile returns
        // false if the file already exists, which the assert catches.
        MainActivity main = HubKit.loginAs("farm_manager");
        FileUtil.initDir();
        File photo = new File(FileUtil.PATH_APP_Image, "a.jpg");
        assertTrue(photo.createNewFile());
        View me = me(main);
        // The file is checked right after the tap, with no wait in between.
        me.findViewById(R.id.rl_me_deleteCache).performClick();
        assertFalse(photo.exists());

        // The session id is kept before logout so the server can be asked about that exact session
        // afterwards.
        String sid = new PreferencesUtil(ImApplication.mAppContext).get("sessionId");
        me.findViewById(R.id.tv_me_loginout).performClick();
        // Logout finishes the main screen, and the login screen must be the one started next.
        TestEnv.waitFor(main::isFinishing);
        HubKit.next(LoginActivity.class);
        // The push alias is cleared as part of logout.
        assertNull(JPushInterface.getAlias());
        // the session is over at the server
        String reply = TestEnv.post(TestEnv.BASE_URL + "/api", "pampasCall=app.ucenter.user.gov.userId.query&userId=6&sid=" + sid);
        // A query with the old sid must fail, and the reply is passed as the assert message so a
        // failing run shows it.
        assertTrue(reply, reply.contains("\"success\":false"));
    }
}
