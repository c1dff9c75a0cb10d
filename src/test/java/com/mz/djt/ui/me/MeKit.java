package com.mz.djt.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the personal-centre, ledger, quotation, tracing and archive screen tests: log in, start or host a screen, read and tap list rows. */
public final class MeKit {

    /** Hosts a fragment on its own, outside its real host (MainActivity). */
    public static class Host extends BaseActivity {
        @Override
        public int getChildLayoutId() {
            return R.layout.view_empty;
        }

        @Override
        public void initView() {
        }
    }

    /** The server reloaded, the network client built, the user logged in. */
    public static void login(String user) {
        TestEnv.server();
        TestEnv.network();
        TestEnv.login(user);
    }

    public static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.base_child_container, fragment).commitNow();
        TestEnv.waitFor(() -> true);
        return host;
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestEnv.waitFor(() -> true);
        return activity;
    }

    /** The intent the activity started last, checked to open {@code cls}. */
    public static Intent next(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return next;
    }

    /** Starts the screen the activity started last, with the intent it sent. */
    public static <A extends Activity> A follow(Activity from, Class<A> cls) {
        return start(cls, next(from, cls));
    }

    public static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The text of view {@code id} in data row {@code pos}, as the list renders it (after any header). */
    public static String text(RecyclerView list, int pos, int id) {
        return ((TextView) itemView(list, pos).findViewById(id)).getText().toString();
    }

    /** The same, bound off screen (for rows beyond what a laid-out list holds). */
    public static String bound(RecyclerView list, int pos, int id) {
        BaseQuickAdapter a = (BaseQuickAdapter) list.getAdapter();
        int p = pos + a.getHeaderLayoutCount();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(p));
        a.bindViewHolder(h, p);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** Lays the list out and taps data row {@code pos}. */
    public static void tap(RecyclerView list, int pos) {
        itemView(list, pos).performClick();
        TestEnv.waitFor(() -> true);
    }

    public static View itemView(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(pos + ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount()).itemView;
    }

    public static void click(View v) {
        v.performClick();
        TestEnv.waitFor(() -> true);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.base_title)).getText().toString();
    }

    /** The farm manager's farm as the main screen keeps it after login (the farms record with its farmsId). */
    public static void farm(long id) {
        com.google.gson.JsonObject f = stubserver.StubServer.startOnce().store().byId("farms", id).deepCopy();
        f.addProperty("farmsId", id);
        com.mz.djt.ImApplication.breedManagerBean = com.mz.djt.utils.GsonUtil.json2Obj(f.toString(), com.mz.djt.bean.BreedManagerBean.class);
    }

    /** Ends the stored session at the server, as a login elsewhere or a timeout would. */
    public static void expireSession() {
        stubserver.StubServer.startOnce().store().endSession(
                new com.mz.djt.utils.PreferencesUtil(com.mz.djt.ImApplication.mAppContext).get("sessionId"));
    }

    private MeKit() {
    }
}
