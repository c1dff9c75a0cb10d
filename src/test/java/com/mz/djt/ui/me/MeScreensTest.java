/*
 * Opens single personal-centre screens on their own with MeKit after a stub-server login, then
 * checks their titles, validation toasts and closing. The profile test starts from an empty host
 * activity through UserInfoDetailsActivity.actionStart, takes the intent that was sent, and opens
 * the screen with it. The feedback tests type into the form, tap submit and read the latest toast.
 * One of them does this with the network removed through a Robolectric shadow.
 */
package com.mz.djt.ui.me;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.login.FactoryUserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mz.djt.ui.me.MeKit.click;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.title;
import static com.mz.djt.ui.me.MeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME-9 profile view, ME-11 feedback, ME-15 the farm user's page. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @Test
    public void me9_actionStartOpensTheProfileViewWithTheUser() {
        login("farm_manager");
        // The Host has an empty layout and serves only as the context that actionStart starts
        // from.
        MeKit.Host from = start(MeKit.Host.class, null);
        // An empty bean is enough, since only its arrival as the userInfo extra and the screen
        // opening with it are checked.
        UserInfoDetailsActivity.actionStart(from, new FactoryUserInfoBean());
        Intent sent = MeKit.next(from, UserInfoDetailsActivity.class);
        assertNotNull(sent.getSerializableExtra("userInfo"));
        UserInfoDetailsActivity details = start(UserInfoDetailsActivity.class, sent);
        assertNotNull(details.findViewById(R.id.edit_button));
        // The left title button closes the details screen.
        click(details.findViewById(R.id.base_left_button));
        assertTrue(details.isFinishing());
    }

    private static void type(FeedBackActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void me11_feedbackNeedsTextAndContactThenReportsSuccessAndCloses() {
        login("farm_manager");
        FeedBackActivity feedback = start(FeedBackActivity.class, null);
        assertEquals("意见反馈", title(feedback));
        // Validation runs in order: a missing opinion is reported before a missing contact, so
        // each tap meets only the first unmet rule.
        click(feedback.findViewById(R.id.submit));
        assertEquals("请输入意见", toast());
        type(feedback, R.id.feed_back, "希望增加饲料报价");
        click(feedback.findViewById(R.id.submit));
        assertEquals("请输入联系方式", toast());
        type(feedback, R.id.mobile, "13800010001");
        click(feedback.findViewById(R.id.submit));
        // The submit is asynchronous; the screen closes on the server's reply, and the success
        // toast is read after that.
        TestEnv.waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void feedbackWithoutANetworkSaysSoAndStays() {
        login("farm_manager");
        FeedBackActivity feedback = start(FeedBackActivity.class, null);
        ConnectivityManager cm = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection when submit is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(feedback, R.id.feed_back, "希望增加饲料报价");
        type(feedback, R.id.mobile, "13800010001");
        click(feedback.findViewById(R.id.submit));
        assertEquals("网络异常，请检查网络", toast());
        // The screen stays open after the network error, unlike the successful submit above.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void me15_farmUsersPageHasItsTitleAndGoesBack() {
        // The farm user's page is opened under the operator's login, with no extras.
        login("operator");
        FarmUserInfoActivity page = start(FarmUserInfoActivity.class, null);
        assertEquals("我的", title(page));
        click(page.findViewById(R.id.base_left_button));
        assertTrue(page.isFinishing());
    }
}
