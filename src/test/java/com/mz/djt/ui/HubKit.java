package com.mz.djt.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.utils.AppUtil;
import com.mz.djt.utils.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start path as a user walks it: launch, log in, the main shell's tabs. */
public final class HubKit {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the phone's launcher does. */
    public static WelcomeActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** The next screen the app started, which must be a {@code cls}, started as the system would. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // a request of the system's own (e.g. for a permission) has no component: not a screen of the app
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** As after an earlier start: the guide has been seen. */
    public static void guideSeen() {
        PreferencesUtil sp = new PreferencesUtil(ImApplication.mAppContext);
        sp.put("isFirstOpen", "false");
        sp.put("versionCode", AppUtil.getVersionCode(ImApplication.mAppContext));
    }

    /** Types the account and password, ticks the boxes and taps 登录. */
    public static void typeLogin(LoginActivity login, String user, String password, boolean remember, boolean auto) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.remember_password)).setChecked(remember);
        ((CheckBox) login.findViewById(R.id.auto_login)).setChecked(auto);
        login.findViewById(R.id.tv_login_login).performClick();
    }

    /** From the launcher through the login screen to the user's main shell (a single-role user). */
    public static MainActivity loginAs(String user) {
        TestEnv.server();
        return logIn(user);
    }

    /** As loginAs, with the server's records as they are (a second user after the first one's work). */
    public static MainActivity logIn(String user) {
        guideSeen();
        launch();
        LoginActivity login = next(LoginActivity.class);
        typeLogin(login, user, "123456", true, false);
        TestEnv.waitFor(login::isFinishing);
        MainActivity main = next(MainActivity.class);
        TestEnv.waitForReplies();
        return main;
    }

    /** The role choice sheet when it is showing, else null. */
    public static android.app.Dialog roleSheet() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.mz.djt.utils.ui.BottomSelect && d.isShowing()) return d;
        }
        return null;
    }

    public static BottomNavigationView navigation(MainActivity main) {
        return (BottomNavigationView) main.findViewById(R.id.navigation);
    }

    /** The titles of the main shell's bottom menu. */
    public static List<String> menu(MainActivity main) {
        Menu menu = navigation(main).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    /** Taps the tab and returns the fragment now showing in the content frame. */
    public static Fragment tab(MainActivity main, int itemId) {
        navigation(main).setSelectedItemId(itemId);
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content) return f;
        }
        return null;
    }

    private HubKit() {
    }
}
