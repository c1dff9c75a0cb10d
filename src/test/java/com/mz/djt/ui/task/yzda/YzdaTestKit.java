package com.mz.djt.ui.task.yzda;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the breeding-archive tests share: a logged-in role, the lists' rows, taps and paging. */
public final class YzdaTestKit {

    /** The stand-in server with its seed records, the app's network client and the role logged in. */
    public static void loginAs(String user) {
        TestEnv.server();
        TestEnv.network();
        TestEnv.login(user);
        ImApplication.offlineMode = false;
        ImApplication.setBreedManagerBean(null);
    }

    /** The farm of a farm role, as the main screen keeps it after the farm query (seed farm 1 or 2). */
    public static void onFarm(long farmId) {
        JsonObject farm = store().byId("farms", farmId).deepCopy();
        farm.addProperty("farmsId", farmId);
        ImApplication.setBreedManagerBean(GsonUtil.json2Obj(farm.toString(), BreedManagerBean.class));
    }

    public static Store store() {
        return StubServer.startOnce().store();
    }

    /** The rows of the list in {@code root}. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(View root, int recyclerId) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(recyclerId)).getAdapter()).getData();
    }

    /** Waits until the list shows {@code count} rows, with no refresh or load-more under way, and returns them. */
    public static <T> List<T> waitRows(View root, int recyclerId, int count) {
        TestEnv.waitFor(() -> rows(root, recyclerId).size() == count && idle(root));
        return rows(root, recyclerId);
    }

    private static boolean idle(View view) {
        if (view instanceof SmartRefreshLayout) {
            SmartRefreshLayout layout = (SmartRefreshLayout) view;
            return !layout.isRefreshing() && !layout.isLoading();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!idle(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Taps row {@code index} (a header, if any, comes before it). */
    public static void click(View root, int recyclerId, int index) {
        RecyclerView list = root.findViewById(recyclerId);
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        layout(list);
        list.findViewHolderForAdapterPosition(header + index).itemView.performClick();
    }

    /** Taps row {@code index} and returns what the screen then started. */
    public static Intent tap(Activity activity, View root, int recyclerId, int index) {
        click(root, recyclerId, index);
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A view of row {@code index} (after the header, if any), laid out. */
    public static View rowView(View root, int recyclerId, int index, int viewId) {
        RecyclerView list = root.findViewById(recyclerId);
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        layout(list);
        return list.findViewHolderForAdapterPosition(header + index).itemView.findViewById(viewId);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    /** Pulls up for the next page. */
    public static void loadMore(View root, int refreshId) {
        ((SmartRefreshLayout) root.findViewById(refreshId)).autoLoadmore();
    }

    /** Pulls down to reload from page 1. */
    public static void refresh(View root, int refreshId) {
        TestEnv.refresh(((SmartRefreshLayout) root.findViewById(refreshId)));
    }

    /** Inserts {@code count} copies of a seed record (as effective records of other days) for paging. */
    public static void copies(String collection, long seedId, int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject r = store().byId(collection, seedId).deepCopy();
            r.remove("id");
            r.addProperty("date", r.get("date").getAsLong() - i * 86_400_000L);
            store().insert(collection, r);
        }
    }

    /**
     * Opens a record form with the intent its caller sends, types the texts and picks the options
     * (key, then a String to type or the Integer index of the option to pick, in pairs), taps 提交
     * (or 暂存 when {@code draft}) and waits until the form closes.
     */
    public static <A extends RecordFormActivity> A save(Class<A> form, Intent intent, boolean draft, Object... keyValues) {
        A activity = Robolectric.buildActivity(form, intent).setup().get();
        fill(activity, keyValues);
        activity.findViewById(draft ? R.id.btn_record_save : R.id.btn_record_submit).performClick();
        TestEnv.waitFor(activity::isFinishing);
        return activity;
    }

    /** A new record, as the farm's "+" opens the form (no extras). */
    public static <A extends RecordFormActivity> A submitNew(Class<A> form, Object... keyValues) {
        return save(form, new Intent(RuntimeEnvironment.getApplication(), form), false, keyValues);
    }

    /** Types texts and picks options in the open form (see {@link #save}). */
    @SuppressWarnings("unchecked")
    public static void fill(Activity form, Object... keyValues) {
        View container = form.findViewById(R.id.form_container);
        for (int i = 0; i < keyValues.length; i += 2) {
            TextView value = container.findViewWithTag(keyValues[i]);
            if (keyValues[i + 1] instanceof String) {
                value.setText((String) keyValues[i + 1]);
            } else {
                value.performClick();
                Intent pick = shadowOf(form).getNextStartedActivity();
                List<OptionItem> options = (List<OptionItem>) pick.getSerializableExtra("BreedArea");
                shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                        new Intent().putExtra("Q", options.get((Integer) keyValues[i + 1])));
            }
        }
    }

    /** The value a form row shows. */
    public static String shown(Activity form, String key) {
        return ((TextView) form.findViewById(R.id.form_container).findViewWithTag(key)).getText().toString();
    }

    /** Drops the receivers a test's screens left registered, so they do not hear the next test. */
    public static void releaseBroadcasts() {
        for (String action : new String[]{"govBreedFileFilter", "RefreshPollRecord", "RefreshDrugsRecord",
                "RefreshDisinfectRecord"}) {
            BroadcastManager.getInstance(ImApplication.mAppContext).destroy(action);
        }
    }

    private YzdaTestKit() {
    }
}
