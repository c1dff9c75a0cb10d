/*
 * Drives the start path in Robolectric, from the first launch through login and role choice, with
 * TestEnv.server() called before each test and HubKit stepping from screen to screen.
 * HubKit.next(...) returns the activity of the class it is given. Within one test, later launches
 * see what earlier logins stored in preferences and in ImApplication's static fields, and the
 * second-launch checks depend on that. Results are read from toasts, dialogs, preference values
 * and view contents.
 */
package com.mz.djt.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CORE-1 … CORE-5: launch and route, the guide, logging in, choosing a role, the offline entry. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @Test
    public void core1_2_aFreshStartShowsTheGuideAndThenLogin() {
        HubKit.launch();
        GuideActivity guide = HubKit.next(GuideActivity.class);
        // the pager moves on every 2 s, 2 s after the last page the guide hands over
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(guide.isFinishing());
        HubKit.next(LoginActivity.class);
        // the next start skips the guide
        HubKit.launch();
        HubKit.next(LoginActivity.class);
    }

    @Test
    public void core3_aWrongPasswordShowsTheServersMessage() {
        // With the guide marked as seen, launch goes straight to login, as it does on the second
        // launch in the first test.
        HubKit.guideSeen();
        HubKit.launch();
        LoginActivity login = HubKit.next(LoginActivity.class);
        HubKit.typeLogin(login, "farm_manager", "000000", false, false);
        // Login replies arrive asynchronously, so this polls for the toast. The "(1)" prefix is
        // part of the expected text, so changing how the screen formats server errors breaks this
        // equality.
        TestEnv.waitFor(() -> "(1)用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // empty fields are the screen's own message
        HubKit.typeLogin(login, "", "", false, false);
        // Checked with no wait: empty fields are rejected before any request is sent.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void core3_1_rememberedLoginWithAutoLoginGoesStraightToTheMainShellNextTime() {
        HubKit.guideSeen();
        HubKit.launch();
        LoginActivity login = HubKit.next(LoginActivity.class);
        // Both flags are on. Reaching MainActivity straight from the second launch, and finding
        // the fields filled once autoLogin is cleared, both follow from these flags.
        HubKit.typeLogin(login, "farm_manager", "123456", true, true);
        TestEnv.waitFor(login::isFinishing);
        HubKit.next(MainActivity.class);

        // second start: auto-login → main
        HubKit.launch();
        HubKit.next(MainActivity.class);

        // without auto-login the login screen comes back filled in, with the account remembered
        new PreferencesUtil(ImApplication.mAppContext).put("autoLogin", "false");
        HubKit.launch();
        login = HubKit.next(LoginActivity.class);
        assertEquals("farm_manager", ((EditText) login.findViewById(R.id.et_login_account)).getText().toString());
        assertEquals("123456", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        // typing part of it offers the remembered accounts
        ((EditText) login.findViewById(R.id.et_login_account)).setText("farm");
        // getLatestPopupWindow returns null if no popup was shown, so a missing suggestion list
        // throws here rather than failing the assertion.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void core4_anAccountWithTwoRolesChoosesOne() {
        HubKit.guideSeen();
        HubKit.launch();
        LoginActivity login = HubKit.next(LoginActivity.class);
        HubKit.typeLogin(login, "two_roles", "123456", false, false);
        // roleSheet stays null until the login reply brings up the role dialog, so waiting for it
        // to be non-null covers the network round trip.
        TestEnv.waitFor(() -> HubKit.roleSheet() != null);
        TextView second = (TextView) HubKit.roleSheet().findViewById(R.id.bottom_select_two);
        assertEquals("散户", second.getText().toString());
        second.performClick();
        MainActivity main = HubKit.next(MainActivity.class);
        TestEnv.waitForReplies(); // the household's record has come: no way back to login
        assertFalse(main.isFinishing());
        // The chosen role is kept as its code: picking the second sheet entry stores "3".
        assertEquals("3", new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        assertEquals("统计", HubKit.menu(main).get(3));
    }

    @Test
    public void core5_withoutNetworkAVillageVetEntersOffline() {
        HubKit.loginAs("village_vet");
        // no network now
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        HubKit.launch();
        LoginActivity login = HubKit.next(LoginActivity.class);
        HubKit.typeLogin(login, "village_vet", "123456", true, false);
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前网络状况差，是否进入离线模式？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before MainActivity is looked for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HubKit.next(MainActivity.class);
        assertTrue(ImApplication.offlineMode);
    }
}
