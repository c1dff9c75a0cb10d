/*
 * Tests of the forgotten-password screen against the test server: fill starts a new screen, types
 * account, mobile, new password and confirmation, and taps submit. A reset with the registered
 * mobile finishes the screen, and the new password is then checked by calling the login API
 * directly; a wrong mobile shows the server's error and unequal passwords are refused.
 */
package com.mz.djt.ui.login;

import android.widget.EditText;

import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The forgotten-password screen of the login page (CORE-3's link). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordTest {

    @Before
    public void setUp() {
        // Sets up the server and the network before each test, since fill sends its request as
        // soon as submit is tapped.
        TestEnv.server();
        TestEnv.network();
    }

    private static ForgetPassWord fill(String account, String mobile, String password, String confirm) {
        // Every call builds a new activity, so each fill starts from empty fields.
        ForgetPassWord screen = Robolectric.buildActivity(ForgetPassWord.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_forget_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_forget_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_forget_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_forget_confirm)).setText(confirm);
        screen.findViewById(R.id.tv_forget_submit).performClick();
        return screen;
    }

    @Test
    public void theRegisteredMobileSetsTheNewPassword() {
        ForgetPassWord screen = fill("farm_manager", "13800010001", "654321", "654321");
        TestEnv.waitFor(screen::isFinishing);
        assertEquals("密码已重置，请使用新密码登录", ShadowToast.getTextOfLatestToast());
        // Logs in through the API with the new password, which only works if the reset was stored
        // by the server.
        String reply = TestEnv.post(TestEnv.BASE_URL + "/api", "pampasCall=app.ucenter.user.login&userName=farm_manager&password=654321");
        assertTrue(reply, reply.contains("\"success\":true"));
    }

    @Test
    public void anotherMobileGetsTheServersMessageAndUnequalPasswordsAreRefused() {
        fill("farm_manager", "13800019999", "654321", "654321");
        // The server's reply comes in asynchronously, so the test waits for its toast, which
        // includes the error code.
        TestEnv.waitFor(() -> "(1)账号与手机号不符".equals(ShadowToast.getTextOfLatestToast()));
        fill("farm_manager", "13800010001", "654321", "111111");
        // Read right after the click with no wait, so this refusal has to happen before any
        // request is sent.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
