package com.mz.djt.ui.task.tzjy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.ButcherManagerBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.HubKit;
import com.mz.djt.ui.MainActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.YzdaTestKit;
import com.mz.djt.utils.GsonUtil;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the slaughter-quarantine tests share: roles, typing into form rows, dialogs and photos. */
final class SlaughterKit {

    /** The stand-in server with its seed records. */
    static void reset() {
        TestEnv.server();
        TestEnv.network();
    }

    /**
     * Logs the role in (the server keeps its records); a slaughterhouse role also gets its
     * slaughterhouse as the main screen keeps it.
     */
    static void loginAs(String user) {
        TestEnv.login(user);
        ImApplication.offlineMode = false;
        ImApplication.setBreedManagerBean(null);
        ImApplication.setButcherManagerBean(null);
        ImApplication.setGovUserInfoBean(null);
        if (user.startsWith("butcher")) {
            JsonObject factory = YzdaTestKit.store().byId("butcherFactories", 1);
            ImApplication.setButcherManagerBean(GsonUtil.json2Obj(factory.toString(), ButcherManagerBean.class));
        }
    }

    /**
     * From the launcher, logged in as the user (the server keeps its records), to the task grid's
     * module of that name.
     */
    static <T extends Activity> T module(String user, String name, Class<T> screen) {
        MainActivity main = HubKit.logIn(user);
        // what is left are the login screen's location permission requests: the system's, no screen of the app
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return open(HubKit.tab(main, R.id.navigation_rw).getView(), name, screen);
    }

    /** Taps the row of that name in a menu (the task grid, a module's menu) and follows the screen it starts. */
    static <T extends Activity> T open(View menu, String name, Class<T> screen) {
        RecyclerView list = menu.findViewById(R.id.rv_taskfragment);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_taskfragmeng_item_taskname)).getText())) {
                row.performClick();
                return HubKit.next(screen);
            }
        }
        throw new AssertionError("no row " + name);
    }

    static void type(Activity screen, int rowId, String text) {
        ((EditText) ((TextColLayout) screen.findViewById(rowId)).getChildAt(1)).setText(text);
    }

    static String shown(Activity screen, int rowId) {
        View row = screen.findViewById(rowId);
        return row instanceof TextColLayout ? ((TextColLayout) row).getValue() : ((TextColForSelectLayout) row).getValue();
    }

    /** Taps the option with this text in the radio dialog that is showing. */
    static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(com.mz.module_common.R.id.radio_dialog_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton option = (RadioButton) group.getChildAt(i);
            if (text.contentEquals(option.getText())) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /** Taps the add tile of a photo grid and hands back a photo from the camera. */
    static void photo(Activity screen, int gridId, String url) {
        RecyclerView grid = screen.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("isSuccess", true).putExtra("result", url));
    }

    /** Taps a view and waits for the screen it starts. */
    static Intent started(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        TestEnv.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private SlaughterKit() {
    }
}
