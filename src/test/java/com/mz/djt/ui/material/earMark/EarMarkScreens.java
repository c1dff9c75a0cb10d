package com.mz.djt.ui.material.earMark;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.UserLocalBean;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.material.earMark.loss.EarMarkLossVetListActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starting the ear-mark screens as their callers do, reading their lists, asking the stand-in server. */
public final class EarMarkScreens {

    /** Server, network client and the seeded user logged in (its region loaded for watchers, as MainActivity does). */
    public static JsonObject loginAs(String user) {
        TestEnv.server();
        TestEnv.network();
        JsonObject u = TestEnv.login(user);
        ImApplication.userLocalBean = null;
        if (user.endsWith("watcher")) {
            new UserInfoModelImp().getLocalInfo(u.get("userId").getAsLong(),
                    r -> ImApplication.userLocalBean = GsonUtil.json2Obj(r, UserLocalBean.class), e -> { });
            TestEnv.waitFor(() -> ImApplication.userLocalBean != null);
        }
        return u;
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Hosts a fragment that no screen hosts, in a plain screen's fragment container. */
    public static <F extends BaseFragment> F host(F fragment) {
        EarMarkLossVetListActivity host = start(EarMarkLossVetListActivity.class, intent(EarMarkLossVetListActivity.class));
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The fragment on the given tab of a screen built with TabsWithFragmentPagerAdapter. */
    public static Fragment tab(Activity activity, int position) {
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.pager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    public static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The text each data row shows in the view with the given id, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    public static List<String> column(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            int type = adapter.getItemViewType(p);
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) continue;
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, p);
            out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps the data row (0-based, after the header) as a user would. */
    public static void tapRow(RecyclerView list, int row) {
        int headers = ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(row + headers);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row + headers).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes one tap at a time). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The result of a call made straight to the stand-in server as the logged-in user. */
    public static JsonObject call(String form) {
        String sid = new PreferencesUtil(ImApplication.mAppContext).get("sessionId");
        JsonObject reply = JsonParser.parseString(TestEnv.post(TestEnv.BASE_URL + "/api", form + "&sid=" + sid)).getAsJsonObject();
        if (!reply.get("success").getAsBoolean()) throw new IllegalStateException(reply.toString());
        return reply.get("result").isJsonObject() ? reply.getAsJsonObject("result") : reply;
    }

    private EarMarkScreens() {
    }
}
