package com.mz.djt.testutil;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.interceptor.BuryingInterceptor;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.RetrofitClient;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test set-up: the stand-in server, a logged-in user, and waiting for replies. */
public final class TestEnv {
    public static final String BASE_URL = "http://server.example:8001";

    /** The running stand-in server, its records reloaded from the data file. */
    public static StubServer server() {
        StubServer server = StubServer.startOnce();
        server.reset();
        return server;
    }

    /**
     * Builds the app's network client as WelcomeActivity does (burying interceptor, base BASE_URL,
     * debug off). Screens started directly call it first.
     */
    public static void network() {
        new RetrofitClient.RetrofitClientBuilder(ImApplication.mAppContext)
                .addInterceptor(new BuryingInterceptor())
                .setBaseUrl(BASE_URL)
                .isDebug(false).build();
    }

    /**
     * Logs the seeded user in at the server and stores what login and the main screen store
     * (sessionId, loginInfo, isLogin, approleCode, approleName, and the configuration and
     * dictionary that MapConstants fetches after login), as a screen's real starter finds it.
     */
    public static JsonObject login(String userName) {
        String body = "pampasCall=app.ucenter.user.login&userName=" + enc(userName) + "&password=123456";
        JsonObject reply = JsonParser.parseString(post(BASE_URL + "/api", body)).getAsJsonObject();
        if (!reply.get("success").getAsBoolean()) {
            throw new IllegalStateException(reply.toString());
        }
        JsonObject user = reply.getAsJsonObject("result");
        PreferencesUtil sp = new PreferencesUtil(ImApplication.mAppContext);
        sp.put("isLogin", "true");
        sp.put("loginInfo", user.toString());
        sp.put("sessionId", user.get("sessionId").getAsString());
        JsonObject role = user.getAsJsonArray("appRole").get(0).getAsJsonObject();
        sp.put("approleCode", role.get("roleCode").getAsString());
        sp.put("approleName", role.get("roleName").getAsString());
        String sid = "&sid=" + enc(user.get("sessionId").getAsString());
        sp.put("configuration", result(post(BASE_URL + "/api", "pampasCall=app.system.configuration.query" + sid)).toString());
        JsonObject dict = result(post(BASE_URL + "/api", "pampasCall=app.system.dictionary.query" + sid)).getAsJsonObject();
        sp.put("dictionary", dict.get("dictionary").toString());
        sp.put("dictionaryVersion", dict.get("version").getAsString());
        ImApplication.getLoginInfo();
        return user;
    }

    private static com.google.gson.JsonElement result(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().get("result");
    }

    /**
     * Runs the main looper until the condition holds; fails after 30 s (a loaded machine is slow). The looper's clock moves on
     * by the real time that passed, so delayed posts (RetrofitUtil.post waits 0-99 ms) run too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long last = System.currentTimeMillis(), end = last + 30_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            long now = System.currentTimeMillis();
            looper.idleFor(Duration.ofMillis(now - last));
            last = now;
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the stand-in server has answered every request and the replies have run (a screen that asks twice). */
    public static void waitForReplies() {
        StubServer server = StubServer.startOnce();
        waitFor(() -> server.quietFor(100));
        waitFor(() -> true);
    }

    /** Pulls the list down once what it is showing has settled (a pull while it refreshes is dropped). */
    public static void refresh(com.scwang.smartrefresh.layout.SmartRefreshLayout layout) {
        waitForReplies();
        waitFor(() -> !layout.isRefreshing() && !layout.isLoading());
        layout.autoRefresh();
    }

    /** A plain form POST to the stand-in server (for set-up and checks, outside the app's code). */
    public static String post(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestEnv() {
    }
}
