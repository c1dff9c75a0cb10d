/*
 * Covers editing one's own profile and changing the password against the stub server, checking
 * both the toasts on screen and the records the server stores. Each test logs in through MeKit and
 * loads what the form needs, either a profile fetched with UserInfoModelImp or the farm placed in
 * ImApplication. It then opens the form through its static starter and MeKit.follow, fills
 * TextColLayout fields and taps submit. Pick-lists are driven by hand: the chooser starts with the
 * sent intent, a row is tapped, and the chooser's result is fed back to the form.
 */
package com.mz.djt.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.FactoryUserInfoBean;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.me.MeKit.click;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.next;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.tap;
import static com.mz.djt.ui.me.MeKit.title;
import static com.mz.djt.ui.me.MeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME-8 edit own profile, ME-10 change password (both then send the user to log in again). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * ImApplication.breedManagerBean is static, so without this reset a farm set by MeKit.farm
     * would carry over into later tests in the same process.
     */
    @After
    public void noFarm() {
        ImApplication.breedManagerBean = null;
    }

    /**
     * The form's fields are TextColLayout views rather than EditTexts, so values go in through
     * setValue.
     */
    private static void type(Activity a, int id, String value) {
        ((TextColLayout) a.findViewById(id)).setValue(value);
    }

    /**
     * Asks the stub server directly, without the app, whether this user and password log in, so
     * the password change can be verified at the server; the answer is the reply's success flag.
     */
    private static boolean logsIn(String user, String password) {
        String reply = TestEnv.post(TestEnv.BASE_URL + "/api",
                "pampasCall=app.ucenter.user.login&userName=" + user + "&password=" + password);
        return JsonParser.parseString(reply).getAsJsonObject().get("success").getAsBoolean();
    }

    @Test
    public void me10_theNewPasswordReplacesTheOldOneAndTheUserLogsInAgain() {
        login("farm_staff");
        ModifyPasswordActivity form = start(ModifyPasswordActivity.class, null);
        assertEquals("修改密码", title(form));
        // With every field empty, the first rule hit is the missing old password.
        click(form.findViewById(R.id.submit));
        assertEquals("原密码不能为空", toast());
        type(form, R.id.origin_password, "123456");
        // The new password equals the old one, which is refused before the confirmation is
        // compared.
        type(form, R.id.new_password, "123456");
        type(form, R.id.new_password_confirm, "123456");
        click(form.findViewById(R.id.submit));
        assertEquals("新密码不能与原密码相同", toast());
        type(form, R.id.new_password, "654321");
        // New and old now differ, but the confirmation differs from the new password in its last
        // digit.
        type(form, R.id.new_password_confirm, "654320");
        click(form.findViewById(R.id.submit));
        assertEquals("新密码两次输入不同", toast());
        // Every local check passes now, but the old password is wrong, so the error comes from the
        // server reply and the form stays open.
        type(form, R.id.origin_password, "111111");
        type(form, R.id.new_password_confirm, "654321");
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(() -> toast().startsWith("修改密码错误"));
        assertEquals("修改密码错误,error:(1)原密码错误", toast());
        assertFalse(form.isFinishing());

        // The right old password is put into preferences before the successful try; after success
        // it is expected to be cleared to an empty string.
        new PreferencesUtil(ImApplication.mAppContext).put("loginPassword", "123456");
        type(form, R.id.origin_password, "123456");
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(() -> "修改密码成功，请重新登录".equals(toast()));
        assertTrue(form.isFinishing());
        next(form, LoginActivity.class);
        assertEquals("", new PreferencesUtil(ImApplication.mAppContext).get("loginPassword"));
        // The server now refuses the old password and accepts the new one.
        assertFalse(logsIn("farm_staff", "123456"));
        assertTrue(logsIn("farm_staff", "654321"));
    }

    @Test
    public void me8_aGovUserChangesNameGenderAndIdCardThenLogsInAgain() {
        login("official_vet");
        // A one-element array lets the callback lambda hand back the profile, since a lambda
        // cannot assign a local variable.
        GovUserInfoBean[] profile = {null};
        // The profile of user 6 is fetched first because actionGovStart takes the bean it shows.
        new UserInfoModelImp().getGovUserInfo(6, r -> profile[0] = GsonUtil.json2Obj(r, GovUserInfoBean.class), e -> { });
        TestEnv.waitFor(() -> profile[0] != null);
        MeKit.Host me = start(MeKit.Host.class, null);
        UserInfoEditActivity.actionGovStart(me, profile[0]);
        UserInfoEditActivity form = MeKit.follow(me, UserInfoEditActivity.class);
        assertEquals("个人资料", title(form));
        assertEquals("杨光", ((TextColLayout) form.findViewById(R.id.name)).getValue());
        // A government user's form hides the department row.
        assertEquals(View.GONE, form.findViewById(R.id.department).getVisibility());

        click(form.findViewById(R.id.sex_select));
        // The gender row starts the chooser for a result, and the sent intent carries the title
        // that the chooser shows.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("一般处理", pick.getStringExtra(AreaChooseActivity.TITLE));
        AreaChooseActivity genders = start(AreaChooseActivity.class, pick);
        // Row 1 is picked; the form then shows 女, and the server later stores gender 2.
        tap((RecyclerView) genders.findViewById(R.id.rv_stablechoose), 1);
        // Robolectric does not pass results between activities by itself, so the chooser's result
        // code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(genders).getResultCode(), shadowOf(genders).getResultIntent());
        assertEquals("女", ((TextColForSelectLayout) form.findViewById(R.id.sex_select)).getValue());

        type(form, R.id.name, "杨晓光");
        type(form, R.id.id_card, "110105194912310021");
        click(form.findViewById(R.id.submit));
        // The toast is read with no wait, so this ID number is rejected by the form itself.
        assertEquals("身份证号不正确", toast());
        // The accepted number differs from the rejected one only in its last character.
        type(form, R.id.id_card, "11010519491231002X");
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(() -> "更新成功,请重新登录".equals(toast()));
        next(form, LoginActivity.class);
        // The new name is saved in both the government record and the user record.
        JsonObject gov = StubServer.startOnce().store().byId("govUsers", 3);
        assertEquals("杨晓光", gov.get("realName").getAsString());
        assertEquals(2, gov.get("gender").getAsInt());
        assertEquals("11010519491231002X", gov.get("idcard").getAsString());
        assertEquals("杨晓光", StubServer.startOnce().store().byId("users", 6).get("realName").getAsString());
    }

    @Test
    public void me8_aFactoryUsersDepartmentRowIsNotItsName() {
        login("butcher_manager");
        FactoryUserInfoBean[] profile = {null};
        // A factory user's profile is fetched the same way, for user 11.
        new UserInfoModelImp().getFactoryUserInfo(11, r -> profile[0] = GsonUtil.json2Obj(r, FactoryUserInfoBean.class), e -> { });
        TestEnv.waitFor(() -> profile[0] != null);
        MeKit.Host me = start(MeKit.Host.class, null);
        UserInfoEditActivity.actionFactoryStart(me, profile[0]);
        UserInfoEditActivity form = MeKit.follow(me, UserInfoEditActivity.class);
        assertEquals("徐海", ((TextColLayout) form.findViewById(R.id.name)).getValue());
        // The department row is empty rather than repeating the user's name.
        assertEquals("", ((TextColLayout) form.findViewById(R.id.department)).getValue());
    }

    @Test
    public void me8_aFarmUserSeesItsFarmsCodeImageAndSavesItsName() {
        login("farm_manager");
        // Farm 1 is put into ImApplication as the main screen would keep it, before the form
        // opens.
        MeKit.farm(1);
        FactoryUserInfoBean[] profile = {null};
        new UserInfoModelImp().getFactoryUserInfo(1, r -> profile[0] = GsonUtil.json2Obj(r, FactoryUserInfoBean.class), e -> { });
        TestEnv.waitFor(() -> profile[0] != null);
        MeKit.Host me = start(MeKit.Host.class, null);
        UserInfoEditActivity.actionFactoryStart(me, profile[0]);
        UserInfoEditActivity form = MeKit.follow(me, UserInfoEditActivity.class);
        // With a farm present, the form's header is the farm's code image.
        assertEquals("一场一码", ((android.widget.TextView) form.findViewById(R.id.head_title)).getText().toString());
        assertEquals("13800010001", ((TextColLayout) form.findViewById(R.id.phone)).getValue());
        type(form, R.id.name, "王建军");
        click(form.findViewById(R.id.submit));
        TestEnv.waitFor(() -> "更新成功,请重新登录".equals(toast()));
        // Only the name is changed, and the server's user 1 record now holds it.
        assertEquals("王建军", StubServer.startOnce().store().byId("users", 1).get("realName").getAsString());
    }
}
