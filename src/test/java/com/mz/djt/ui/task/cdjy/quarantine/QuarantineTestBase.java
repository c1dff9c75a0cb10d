package com.mz.djt.ui.task.cdjy.quarantine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.cdjy.choose.StableAndQuantitySelectActivity;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.utils.GsonUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the origin-quarantine tests: users as the main screen loads them, and view helpers. */
public abstract class QuarantineTestBase {
    protected StubServer server;

    @Before
    public void setUpServer() {
        server = TestEnv.server();
        TestEnv.network();
        ImApplication.setBreedManagerBean(null);
        ImApplication.setGovUserInfoBean(null);
        ImApplication.setQuarantineOwners(null);
    }

    /** Logs a farm user in and loads its farm as the main screen does. */
    protected void farmer(String user) {
        TestEnv.login(user);
        ImApplication.setBreedManagerBean(null);
        new UserInfoModelImp().getBreedManagerInfo(ImApplication.getLoginInfo().getUserId(),
                s -> ImApplication.setBreedManagerBean(GsonUtil.json2Obj(s, BreedManagerBean.class)), e -> { });
        TestEnv.waitFor(() -> ImApplication.breedManagerBean != null);
    }

    /** Logs a government user in and loads its profile as the main screen does. */
    protected void gov(String user) {
        TestEnv.login(user);
        ImApplication.setGovUserInfoBean(null);
        new UserInfoModelImp().getGovUserInfo(ImApplication.getLoginInfo().getUserId(),
                s -> ImApplication.setGovUserInfoBean(GsonUtil.json2Obj(s, GovUserInfoBean.class)), e -> { });
        TestEnv.waitFor(() -> ImApplication.govUserInfoBean != null);
    }

    /** Opens a declaration as MVPQuarantineDetailsActivity.actionStart does and waits for its details. */
    protected MVPQuarantineDetailsActivity open(long id, boolean fromFarm) {
        Intent intent = new Intent(ImApplication.mAppContext, MVPQuarantineDetailsActivity.class);
        intent.putExtra(MVPQuarantineDetailsActivity.QUARANTINE_ID, id);
        intent.putExtra(MVPQuarantineDetailsActivity.FROM_FARM, fromFarm);
        MVPQuarantineDetailsActivity a = Robolectric.buildActivity(MVPQuarantineDetailsActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> a.quarantineBean != null || a.isFinishing());
        return a;
    }

    /** A new declaration as the farm's own entry starts it: no extras. */
    protected MVPQuarantineDetailsActivity newDeclaration() {
        MVPQuarantineDetailsActivity a = Robolectric.buildActivity(MVPQuarantineDetailsActivity.class,
                new Intent(ImApplication.mAppContext, MVPQuarantineDetailsActivity.class)).setup().get();
        TestEnv.waitFor(() -> "后湖动物检疫申报点".equals(value(a, R.id.quarantine_report_station))
                && a.findViewById(R.id.quarantine_quantity_select).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Fills a new declaration: owner, 3 animals split over the two stables, their ear tags, the slaughterhouse. */
    protected void fillDeclaration(MVPQuarantineDetailsActivity a) {
        type(a, R.id.quarantine_owner, "张三丰");
        type(a, R.id.quarantine_owner_mobile, "13912345678");
        type(a, R.id.quarantine_owner_id_card, "420102199001011236");

        // quantity split by stable
        a.findViewById(R.id.quarantine_quantity_select).performClick();
        Intent toStables = started(a);
        StableAndQuantitySelectActivity stables = Robolectric.buildActivity(StableAndQuantitySelectActivity.class, toStables).setup().get();
        LinearLayout rows = stables.findViewById(R.id.stable_rows);
        TestEnv.waitFor(() -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.stable_quantity)).setText("2");
        ((EditText) rows.getChildAt(1).findViewById(R.id.stable_quantity)).setText("1");
        right(stables);
        answer(a, toStables, shadowOf(stables).getResultIntent());
        assertEquals("3", value(a, R.id.quarantine_quantity_select));

        // ear tags from the farm's stock, the first three offered
        a.findViewById(R.id.quarantine_ear_tags).performClick();
        Intent toTags = started(a);
        assertEquals(3, toTags.getIntExtra("quantity", 0));
        EarTagsSelectActivity tags = Robolectric.buildActivity(EarTagsSelectActivity.class, toTags).setup().get();
        TestEnv.waitFor(() -> "3".equals(((android.widget.TextView) tags.findViewById(R.id.selected_quantity)).getText().toString()));
        right(tags);
        answer(a, toTags, shadowOf(tags).getResultIntent());
        assertEquals("3", value(a, R.id.quarantine_ear_tags));

        a.findViewById(R.id.quarantine_butchery).performClick();
        pick("武汉肉联屠宰场");
    }

    protected JsonObject record(long id) {
        return server.store().byId("quarantines", id);
    }

    protected JsonObject flow(long reportId) {
        return server.store().find("quarantineChecks", f -> f.get("reportId").getAsLong() == reportId).get(0);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextColLayout) a.findViewById(id)).setValue(text);
    }

    protected static String value(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextColLayout ? ((TextColLayout) v).getValue() : ((TextColForSelectLayout) v).getValue();
    }

    protected static Button button(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Taps a button after forgetting earlier toasts, so that the next toast is this tap's. */
    protected static void press(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    /** Taps the option with that text in the dialog on screen. */
    protected static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup group = dialog.findViewById(com.mz.module_common.R.id.radio_dialog_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            if (b.getText().toString().equals(text)) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    protected static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.mz.module_common.R.id.radio_dialog_title)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with that text. */
    protected static void waitToast(String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the activity started for a result, and hands that screen's result back to it. */
    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    protected static void answer(Activity a, Intent started, Intent data) {
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** Taps the item of a list (laying the list out first when it has not been yet). */
    protected static void tap(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            h = rv.findViewHolderForAdapterPosition(position);
        }
        h.itemView.performClick();
    }

    /** Confirms the snackbar on screen with its action. */
    protected static void confirmSnackbar(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    /** A photo the camera screen took and uploaded, as its result. */
    protected static Intent photo(String name) {
        return new Intent().putExtra("isSuccess", true).putExtra("result", "http://files.example:8002/fileoss/" + name + ".jpg");
    }

    protected static void right(Activity a) {
        a.findViewById(R.id.base_right_button).performClick();
    }
}
