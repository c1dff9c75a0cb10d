package com.mz.djt.ui.task.shda;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the retail-farm archive tests. */
public final class Shda {

    /** Hosts a fragment that no screen in the build hosts yet, with the intent its host would have. */
    public static class Host extends BaseActivity {
        @Override
        public int getChildLayoutId() {
            return R.layout.view_empty;
        }

        @Override
        public void initView() {
        }
    }

    public static Host host(Fragment fragment, Intent intent) {
        Host host = Robolectric.buildActivity(Host.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.base_child_container, fragment).commitNow();
        return host;
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The farm as the farm list hands it on (row tap, phone label). */
    public static RetailsFarmListItemBean farm(long farmsId, String farmsName, String linkman, String phone) {
        RetailsFarmListItemBean bean = new RetailsFarmListItemBean();
        bean.setFarmsId(farmsId);
        bean.setFarmsName(farmsName);
        bean.setLinkman(linkman);
        bean.setPhone(phone);
        bean.setStatus(1);
        return bean;
    }

    public static RetailsFarmListItemBean farm1() {
        return farm(1, "张大山养殖户", "张大山", "13800010003");
    }

    /** The item views of a list (no header, no empty view), laid out. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            RecyclerView.ViewHolder holder = list.getChildViewHolder(child);
            int type = holder.getItemViewType();
            if (type != BaseQuickAdapter.HEADER_VIEW && type != BaseQuickAdapter.EMPTY_VIEW) rows.add(child);
        }
        return rows;
    }

    public static String text(View root, int id) {
        View v = root.findViewById(id);
        if (v instanceof TextColLayout) return ((TextColLayout) v).getValue();
        if (v instanceof TextColForSelectLayout) return ((TextColForSelectLayout) v).getValue();
        return ((TextView) v).getText().toString();
    }

    public static void type(View root, int id, String value) {
        View v = root.findViewById(id);
        if (v instanceof TextColLayout) ((TextColLayout) v).setValue(value);
        else ((TextView) v).setText(value);
    }

    /**
     * Clicks a view bound with ButterKnife's @OnClick. Its listener ignores clicks until a posted
     * runnable re-enables it (a process-wide flag), so the flag is set and the looper run here.
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tab of the activity's tab strip (R.id.tabs). */
    public static void tab(Activity activity, int index) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index).performClick();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast reads the text. */
    public static void waitToast(String text) {
        TestEnv.waitFor(() -> text.equals(toast()));
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static List<JsonObject> records(StubServer server, String coll, long farmsId) {
        return server.store().find(coll, o -> o.get("farmsId").getAsLong() == farmsId);
    }

    private Shda() {
    }
}
