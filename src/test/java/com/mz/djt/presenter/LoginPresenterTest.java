/*
 * Drives LoginPresenter.Login against the stub server through FakeView, which supplies typed
 * credentials, both check boxes ticked and an empty location. FakeView also records every error,
 * success and progress toggle it receives. Each test resets the server and builds the network
 * client in setUp, then starts a login. It runs the main looper with TestEnv.waitFor until the
 * view reports the expected outcome, and only then checks what the presenter stored in
 * preferences. The cases are a single-role success, a wrong password, an empty user name, and a
 * two-role account whose chosen role moves to the front of appRole.
 */
package com.mz.djt.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.contract.ILogin;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.BottomSelect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** CORE-3/4 logic: LoginPresenter → LoginModelImp → stand-in server, with the view LoginActivity implements. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private StubServer server;
    private PreferencesUtil sp;

    @Before
    public void setUp() {
        // Kept so tests can look stored sessions up on the server; reset reloads the seeded
        // records first.
        server = TestEnv.server();
        TestEnv.network();
        sp = new PreferencesUtil(ImApplication.mAppContext);
    }

    @Test
    public void loginStoresSessionAndLoginInfo() {
        FakeView view = new FakeView("farm_manager", "123456");
        new LoginPresenter(view).Login();
        TestEnv.waitFor(() -> view.successes == 1);

        String sid = sp.get("sessionId");
        // The stored sessionId must be live on the server, where it maps back to the seeded user
        // with id 1.
        assertEquals(1L, server.store().sessionUser(sid).get("id").getAsLong());
        JsonObject info = JsonParser.parseString(sp.get("loginInfo")).getAsJsonObject();
        assertEquals(sid, info.get("sessionId").getAsString());
        assertEquals(1, ImApplication.getLoginInfo().getAppRole().get(0).getRoleCode());
        assertEquals("true", sp.get("isLogin"));
        assertEquals("farm_manager", sp.get("loginName"));
        assertEquals("123456", sp.get("loginPassword"));
        assertEquals("true", sp.get("autoLogin"));
        // Progress must be shown once and then hidden once, in that order, with no extra toggles.
        assertEquals("[true, false]", view.progress.toString());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        FakeView view = new FakeView("farm_manager", "654321");
        new LoginPresenter(view).Login();
        TestEnv.waitFor(() -> !view.errors.isEmpty());

        // The view receives the server's message prefixed with a bracketed code, exactly one time.
        assertEquals("[(1)用户名或密码错误]", view.errors.toString());
        assertEquals(0, view.successes);
        assertEquals("", sp.get("sessionId"));
    }

    @Test
    public void emptyNameStopsBeforeAnyRequest() {
        FakeView view = new FakeView("", "123456");
        new LoginPresenter(view).Login();
        // With no request expected there is no condition to wait on, so the looper is run for 300
        // ms of real time to let any request started by mistake surface.
        long end = System.currentTimeMillis() + 300;
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);

        assertTrue(view.progress.isEmpty());
        assertTrue(view.errors.isEmpty());
        assertEquals("", sp.get("isLogin"));
    }

    @Test
    public void secondRoleChosenMovesToFront() {
        FakeView view = new FakeView("two_roles", "123456");
        new LoginPresenter(view).Login();
        // An account with two roles gets the BottomSelect sheet instead of an immediate success.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSelect);

        BottomSelect select = (BottomSelect) ShadowDialog.getLatestDialog();
        assertEquals(0, view.successes);
        // The tap reports success at once and reorders appRole in the stored loginInfo, so
        // roleCode 3 now comes before 1.
        select.findViewById(R.id.bottom_select_two).performClick();

        assertEquals(1, view.successes);
        JsonObject info = JsonParser.parseString(sp.get("loginInfo")).getAsJsonObject();
        assertEquals(3, info.getAsJsonArray("appRole").get(0).getAsJsonObject().get("roleCode").getAsInt());
        assertEquals(1, info.getAsJsonArray("appRole").get(1).getAsJsonObject().get("roleCode").getAsInt());
    }

    /** The view side as LoginActivity provides it: typed credentials, check boxes, no location. */
    private static class FakeView implements ILogin.LoginViewI {
        final String name, password;
        /**
         * getContext hands the presenter a real Activity that Robolectric has built and set up.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> progress = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        int successes;

        FakeView(String name, String password) {
            this.name = name;
            this.password = password;
        }

        @Override public void showErrorMsg(String e) { errors.add(e); }
        @Override public void loginSuccess() { successes++; }
        @Override public Activity getContext() { return activity; }
        @Override public String getUserName() { return name; }
        @Override public String getLatitude() { return ""; }
        @Override public String getLongitude() { return ""; }
        @Override public String getAddress() { return ""; }
        @Override public String getPassword() { return password; }
        /**
         * Both boxes are ticked, which is why a successful login stores the password and autoLogin
         * as true.
         */
        @Override public boolean getRememberPassword() { return true; }
        @Override public boolean isAutoLogin() { return true; }
        @Override public void isShowProgress(Boolean isShow) { progress.add(isShow); }
    }
}
