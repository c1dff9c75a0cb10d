/*
 * Robolectric tests of the test entrance screen, run after TestEnv.server() and TestEnv.network()
 * in setUp. Each button click only queues an intent on the entrance's shadow. The test takes that
 * intent and builds the target activity from it itself. The first test follows a role button into
 * TestMainActivity, then checks a second button's target. The second test saves an account in
 * preferences, opens NetTestActivity and waits for its login toast.
 */
package com.mz.djt.ui.test;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.dcfk.other.SupervisionDrugOperatorActivity;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CORE-17 test entrance, CORE-18 test shell, CORE-19 network test. */
@RunWith(RobolectricTestRunner.class)
public class TestEntranceActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
    }

    @Test
    public void core17_18_aTestRoleOpensTheTestShellWithItsTabs() {
        TestEntranceActivity entrance = Robolectric.buildActivity(TestEntranceActivity.class).setup().get();
        entrance.findViewById(R.id.village_vet_temp).performClick();
        // getNextStartedActivity removes and returns the oldest queued intent, so the target
        // activity does not run until the test builds it.
        Intent shell = shadowOf(entrance).getNextStartedActivity();
        // The default of 0 makes a missing ROLE extra fail the assertion instead of throwing.
        assertEquals(15, shell.getIntExtra(TestMainActivity.ROLE, 0));
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class, shell).setup().get();
        // TestMainActivity copies the role from the intent into preferences as the string "15".
        // ShowVideoListActivityTest sets this same approleCode key to choose a role.
        assertEquals("15", new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        assertEquals(4, ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().size());

        // The first intent was already taken off the queue, so the next one read is the one this
        // click queued.
        entrance.findViewById(R.id.drug_operator).performClick();
        assertEquals(SupervisionDrugOperatorActivity.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void core19_theNetworkTestLogsInWithTheSavedAccount() {
        PreferencesUtil sp = new PreferencesUtil(ImApplication.mAppContext);
        // The account must be saved before the entrance is built, so the login button can find it.
        sp.put("loginName", "farm_manager");
        sp.put("loginPassword", "123456");
        TestEntranceActivity entrance = Robolectric.buildActivity(TestEntranceActivity.class).setup().get();
        entrance.findViewById(R.id.net_test).performClick();
        NetTestActivity test = Robolectric.buildActivity(NetTestActivity.class, shadowOf(entrance).getNextStartedActivity()).setup().get();
        test.findViewById(R.id.btn_login).performClick();
        // The test polls instead of asserting at once, because the "login succeeded" toast only
        // shows once the login answer has come back.
        TestEnv.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
