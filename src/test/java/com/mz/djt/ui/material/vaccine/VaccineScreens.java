package com.mz.djt.ui.material.vaccine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.mz.djt.ui.material.vaccine.details.VaccineLossDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the vaccine screens: start a screen, read list rows, follow a started screen. */
public final class VaccineScreens {

    /** The server reloaded, the network client built, the user logged in. */
    public static void login(String user) {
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

    /** Starts the screen the activity started last (its intent as sent). */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return start(cls, next);
    }

    /** The text of view {@code id} in adapter row {@code pos}, rendered as the list renders it. */
    public static String text(RecyclerView list, int pos, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** Taps adapter row {@code pos} of a list on screen. */
    public static void tap(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /** The list in a fragment's or activity's base_list_layout. */
    public static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recycler_view);
    }

    /** The view of the manager's tab fragment of that class. */
    public static View tab(VaccineManagerActivity manager, Class<? extends Fragment> cls) {
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps tab {@code i} of the manager's tab strip. */
    public static void tapTab(VaccineManagerActivity manager, int i) {
        ((ViewGroup) ((ViewGroup) manager.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i).performClick();
        TestEnv.waitFor(() -> true);
    }

    /** Opens the vaccine dialog and picks batch {@code batch} of vaccine row {@code vaccine}. */
    public static void choose(VaccineLossDetailsActivity form, int vaccine, int batch, int batches) {
        click(form.findViewById(R.id.vaccine_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView names = (RecyclerView) dialog.findViewById(R.id.vaccine_name_list);
        TestEnv.waitFor(() -> ((BaseQuickAdapter) names.getAdapter()).getData().size() == 3);
        RecyclerView batchList = (RecyclerView) dialog.findViewById(R.id.vaccine_batch_list);
        Object before = ((BaseQuickAdapter) batchList.getAdapter()).getData();
        tap(names, vaccine);
        TestEnv.waitFor(() -> ((BaseQuickAdapter) batchList.getAdapter()).getData() != before);
        assertEquals(batches, ((BaseQuickAdapter) batchList.getAdapter()).getData().size());
        tap(batchList, batch);
        TestEnv.waitFor(() -> !dialog.isShowing());
    }

    /** The manager on its loss tab, and the form its "+" opens. */
    public static VaccineLossDetailsActivity newReport(VaccineManagerActivity manager) {
        tapTab(manager, 2);
        manager.findViewById(R.id.base_right_button).performClick();
        return follow(manager, VaccineLossDetailsActivity.class);
    }

    /**
     * Taps a view and runs what the tap posted (ButterKnife's click listener ignores further taps
     * until its posted re-enable has run).
     */
    public static void click(View v) {
        v.performClick();
        TestEnv.waitFor(() -> true);
    }

    /** Tab titles of a tab strip. */
    public static String tabs(View strip) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            b.append(i == 0 ? "" : "/").append(((TextView) tabs.getChildAt(i)).getText());
        }
        return b.toString();
    }

    /** Ends the stored session at the server, as a login elsewhere or a timeout would. */
    public static void expireSession() {
        stubserver.StubServer.startOnce().store().endSession(
                new com.mz.djt.utils.PreferencesUtil(com.mz.djt.ImApplication.mAppContext).get("sessionId"));
    }

    /** Pulls the list to refresh and waits for the failure toast the list shows. */
    public static void refreshFailsWithExpiredSession(RecyclerView list) {
        expireSession();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) list.getParent();
        TestEnv.refresh(refresh);
        TestEnv.waitFor(() -> "(401)登录已失效，请重新登录".equals(toast()) && !refresh.isRefreshing());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private VaccineScreens() {
    }
}
