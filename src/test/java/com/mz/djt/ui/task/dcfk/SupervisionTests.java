package com.mz.djt.ui.task.dcfk;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.utils.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the supervision (dcfk) tests: starting screens, reading lists, the server. */
public final class SupervisionTests {

    /** The server reset, the app's network set up, and the user logged in. */
    public static void loginAs(String user) {
        TestEnv.server();
        TestEnv.network();
        TestEnv.login(user);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestEnv.waitFor(() -> true);
        return activity;
    }

    /** Waits until the list shows n data rows (header rows and the empty view not counted). */
    public static void waitRows(RecyclerView list, int n) {
        TestEnv.waitFor(() -> rowTexts(list, 0).size() == n);
    }

    /** The text of the view viewId in each laid-out data row (or the whole row's first text when viewId is 0). */
    public static List<String> rowTexts(RecyclerView list, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100000);
        List<String> out = new ArrayList<>();
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        if (adapter.getData().isEmpty()) {
            return out;
        }
        int header = adapter.getHeaderLayoutCount();
        for (int i = 0; i < adapter.getData().size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + header);
            out.add(holder == null ? null : viewId == 0 ? "" : ((TextView) holder.itemView.findViewById(viewId)).getText().toString());
        }
        return out;
    }

    /** Taps data row i. */
    public static void tapRow(RecyclerView list, int i) {
        rowTexts(list, 0);
        int header = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.findViewHolderForAdapterPosition(i + header).itemView.performClick();
    }

    /** Taps the view, then lets the main looper run (ButterKnife ignores a tap until its previous one is handled). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestEnv.waitFor(() -> true);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity started, as an Intent (null when none). */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hands the result of the screen started by intent back to the activity. */
    public static void reply(Activity activity, Intent started, Intent data) {
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        TestEnv.waitFor(() -> true);
    }

    /** A call to the stand-in server with the logged-in session; returns the result (fails on an error envelope). */
    public static JsonElement call(String pampasCall, String form) {
        String sid = new PreferencesUtil(ImApplication.mAppContext).get("sessionId");
        String reply = TestEnv.post(TestEnv.BASE_URL + "/api", "pampasCall=" + pampasCall + "&sid=" + sid + (form.isEmpty() ? "" : "&" + form));
        JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
        if (!o.get("success").getAsBoolean()) {
            throw new AssertionError(reply);
        }
        return o.get("result");
    }

    private SupervisionTests() {
    }
}
