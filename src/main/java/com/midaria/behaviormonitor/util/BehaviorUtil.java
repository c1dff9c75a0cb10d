/*
 * Turns Android lifecycle callbacks and taps into stored records. The public onCreate, onResume,
 * onPause and onDestroy overloads build a CollectScene whose file tree is the package plus class
 * names, and save it through LitePal. autoCollect takes a finished tap, asks ViewUtil which view
 * was hit and saves a CollectEvent with that view's path, text, tag and id. Everything is static,
 * so the flags are shared across the process.
 */
package com.midaria.behaviormonitor.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.midaria.behaviormonitor.constants.Component;
import com.midaria.behaviormonitor.constants.LifeCircle;
import com.midaria.behaviormonitor.entry.ClickView;
import com.midaria.behaviormonitor.entry.CollectEvent;
import com.midaria.behaviormonitor.entry.CollectScene;

import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BehaviorUtil {
    private static final String TAG = "BehaviorUtil";
    /**
     * Gates the output of d() and the record dumps logged after each save; clickEvent logs
     * regardless of this flag.
     */
    private static boolean isLog = false;
    private static boolean isToast = false;
    private static boolean isAutoCollectEvent;

    public static boolean isIsToast() {
        return isToast;
    }

    public static void setIsToast(boolean isToast) {
        BehaviorUtil.isToast = isToast;
    }

    public static boolean isIsAutoCollectEvent() {
        return isAutoCollectEvent;
    }

    public static void setIsAutoCollectEvent(boolean isAutoCollectEvent) {
        BehaviorUtil.isAutoCollectEvent = isAutoCollectEvent;
    }

    public static void clickEvent(String str) {
        Log.d(TAG, "click event:" + str);
    }

    public static boolean isIsLog() {
        return isLog;
    }

    public static void setIsLog(boolean isLog) {
        BehaviorUtil.isLog = isLog;
    }

    public static void d(String msg) {
        if (isLog) {
            Log.d(TAG, "collect debug:" + msg);
        }
    }

    /**
     * This and collectEvent silently drop a null record or one with an empty file tree instead of
     * saving it.
     */
    private static void collectScene(CollectScene collectScene) {
        if (collectScene != null && !TextUtils.isEmpty(collectScene.getFileTree())) {
            collectScene.save();
        }
    }

    private static void collectEvent(CollectEvent collectEvent) {
        if (collectEvent != null && !TextUtils.isEmpty(collectEvent.getFileTree())) {
            collectEvent.save();
        }
    }

    /**
     * Each overload passes a fixed LifeCircle code, so a host component has to call all four from
     * its own callbacks to record a full lifecycle.
     */
    public static void onCreate(Fragment fragment) {
        autoCollectScene(fragment, LifeCircle.ON_CREATE);
    }

    public static void onResume(Fragment fragment) {
        autoCollectScene(fragment, LifeCircle.ON_RESUME);
    }

    public static void onPause(Fragment fragment) {
        autoCollectScene(fragment, LifeCircle.ON_PAUSE);
    }

    public static void onDestroy(Fragment fragment) {
        autoCollectScene(fragment, LifeCircle.ON_DESTROY);
    }

    public static void onCreate(Activity activity) {
        autoCollectScene(activity, LifeCircle.ON_CREATE);
    }

    public static void onResume(Activity activity) {
        autoCollectScene(activity, LifeCircle.ON_RESUME);
    }

    public static void onPause(Activity activity) {
        autoCollectScene(activity, LifeCircle.ON_PAUSE);
    }

    public static void onDestroy(Activity activity) {
        autoCollectScene(activity, LifeCircle.ON_DESTROY);
    }

    private static void autoCollectScene(Activity activity, int lifeCircle) {
        // Example: MainActivity in an app whose package is com.example.app gives
        // com.example.app.MainActivity. Only the simple class name is used, so same-named classes
        // share a tag.
        String tag = activity.getPackageName() + "." + activity.getClass().getSimpleName();
        CollectScene cs = new CollectScene();
        cs.setFileTree(tag);
        cs.setDate(new Date());
        cs.setType(lifeCircle);
        cs.setComponent(Component.ACTIVITY);
        collectScene(cs);
        if (isLog) {
            Log.e(TAG, "autoCollectScene: " + cs.toString());
        }
    }

    private static void autoCollectScene(Fragment fragment, int lifeCircle) {
        // getActivity() must be non-null here, so this has to run while the fragment is attached;
        // the tag adds the fragment class, e.g. com.example.app.MainActivity.HomeFragment.
        String tag = fragment.getActivity().getPackageName() + "." + fragment.getActivity().getClass().getSimpleName() + "." + fragment.getClass().getSimpleName();
        CollectScene cs = new CollectScene();
        cs.setFileTree(tag);
        cs.setDate(new Date());
        cs.setType(lifeCircle);
        cs.setComponent(Component.FRAGMENT);
        collectScene(cs);
        if (isLog) {
            Log.e(TAG, "autoCollectScene: " + cs.toString());
        }
    }

    public static void autoCollect(MotionEvent me, Activity activity) {
        // Only the release of a touch counts as a click, so each gesture yields at most one
        // record.
        if (me.getAction() != MotionEvent.ACTION_UP) {
            return;
        }

        ClickView clickView = findClickView(me, activity);
        // Null means the touch was outside the window, hit a view tagged with the ignore marker,
        // fell inside a list, or no child view could be resolved.
        if (clickView == null) {
            return;
        }

        CollectEvent collectEvent = new CollectEvent();
        collectEvent.setFileTree(clickView.getViewTree());

        View view = clickView.getView();
        // Buttons and other TextView subclasses contribute their current label text.
        if (view instanceof TextView) {
            collectEvent.setText(((TextView) view).getText().toString());
        }

        if (!TextUtils.isEmpty(clickView.getSpecifyTag())) {
            collectEvent.setSpecifyTag(clickView.getSpecifyTag());
        }

        // 0 and View.NO_ID (-1) both leave viewId and viewHexId unset; otherwise, for example, id
        // 2131230800 is stored with hex 7f080050.
        int id = view.getId();
        if (id != 0 && id != View.NO_ID) {
            collectEvent.setViewId(id);
            collectEvent.setViewHexId(Integer.toHexString(id));
        }
        collectEvent.setDate(new Date());
        collectEvent(collectEvent);

        if (isLog) {
            Log.e(TAG, "autoCollect: " + collectEvent.toString());
        }
    }

    private static ClickView findClickView(MotionEvent me, Activity activity) {
        Window window = activity.getWindow();
        View currentView = window.getDecorView();

        // The activity's package and class name seed the view path that searchClickView extends.
        String root = activity.getPackageName() + "." + activity.getClass().getSimpleName();

        ClickView clickView = new ClickView(currentView, root);
        // The search starts at the window's decor view with position 0.
        clickView = ViewUtil.searchClickView(clickView, me, 0);

        return clickView;
    }

    public static List<CollectScene> getCollectScenes() {
        // Returns every stored scene row, with no filter or ordering applied here.
        return DataSupport.findAll(CollectScene.class);
    }
}
