/*
 * Robolectric tests of how RetrofitUtil turns server answers into callbacks, driven mostly through
 * UserInfoModelImp. Every call passes ok::add and failed::add, so results pile up as strings in
 * the two lists. Assertions then compare those lists whole. The cases covered are a success that
 * is cached and replayed offline, offline with nothing cached, a success:false envelope, a 404
 * status, and the update check's fields. Going offline is done by clearing the
 * ConnectivityManager's active network.
 */
package com.wellenia;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request paths of RetrofitUtil as handleResponse reads the stand-in server's answers. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {
    /**
     * JUnit makes a new instance for each test method, so both lists start empty in every test.
     */
    private final List<String> ok = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
    }

    /** success:true hands on result and caches it; offline, the cached result stands in. */
    @Test
    public void successIsCachedAndServedOffline() {
        // The user id comes from the answer to TestEnv.login for the official_vet account.
        long userId = TestEnv.login("official_vet").get("userId").getAsLong();
        new UserInfoModelImp().getGovUserInfo(userId, ok::add, failed::add);
        TestEnv.waitFor(() -> !ok.isEmpty());
        JsonObject gov = JsonParser.parseString(ok.get(0)).getAsJsonObject();
        assertEquals("杨光", gov.get("realName").getAsString());

        offline();
        new UserInfoModelImp().getGovUserInfo(userId, ok::add, failed::add);
        // No waitFor comes before this check, so while offline the cached answer must reach ok
        // before getGovUserInfo returns. It must also be identical to the first answer.
        assertEquals(ok.get(0), ok.get(1));
        assertTrue(failed.isEmpty());
    }

    @Test
    public void offlineWithoutCacheFails() {
        long userId = TestEnv.login("official_vet").get("userId").getAsLong();
        offline();
        new UserInfoModelImp().getGovUserInfo(userId, ok::add, failed::add);
        // toString of a one-element list gives "[message]", so this also proves exactly one
        // failure was reported.
        assertEquals("[网络无连接，请检查网络!]", failed.toString());
        assertTrue(ok.isEmpty());
    }

    /** success:false comes out as "(code)message". */
    @Test
    public void failureEnvelopeGivesCodeAndMessage() {
        // This test does no login, and the expected 401 comes out as "(401)" followed by the
        // server's message.
        new UserInfoModelImp().getGovUserInfo(6, ok::add, failed::add);
        TestEnv.waitFor(() -> !failed.isEmpty());
        assertEquals("[(401)登录已失效，请重新登录]", failed.toString());
    }

    @Test
    public void non200GivesStatusAndBody() {
        // Calls RetrofitUtil directly on a path with no handler. The expected text is the status
        // in parentheses followed by the response body.
        new RetrofitUtil().setUrl("http://appupdate.example:8001/none").Success(ok::add).Failure(failed::add).getNews();
        TestEnv.waitFor(() -> !failed.isEmpty());
        assertEquals("[(404)Not Found: appupdate.example/none]", failed.toString());
    }

    /** The update host answers in the success envelope; MainActivity reads updateUrl and version. */
    @Test
    public void updateCheckReadsNewestVersion() {
        new UserInfoModelImp().checkDrugAppVersion("6", ok::add, failed::add);
        TestEnv.waitFor(() -> !ok.isEmpty());
        JsonObject v = JsonParser.parseString(ok.get(0)).getAsJsonObject();
        assertEquals("1.1", v.get("version").getAsString());
        assertEquals("http://files.example:8002/app/shouyaodian-1.1.apk", v.get("updateUrl").getAsString());
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) ImApplication.mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the code under test see no connection, while
        // the server keeps running.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
