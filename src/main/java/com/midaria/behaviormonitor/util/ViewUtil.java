/*
 * Finds which view in an activity's hierarchy was tapped and builds a dotted path to it.
 * searchClickView walks down from the decor view through views whose screen bounds contain the
 * touch, appending the class name and child index to the ClickView path. It stops early at views
 * tagged with BehaviorMonitor's ignore or collection markers and at lists. One ClickView is
 * carried and mutated through the whole recursion.
 */
package com.midaria.behaviormonitor.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.midaria.behaviormonitor.BehaviorMonitor;
import com.midaria.behaviormonitor.entry.ClickView;

public class ViewUtil {

    private static boolean isInView(View view, MotionEvent me) {
        // Views that are not VISIBLE never match, so invisible or gone views are skipped together
        // with their children.
        if (null != view && view.getVisibility() == View.VISIBLE) {
            int x = (int) me.getRawX();
            int y = (int) me.getRawY();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();

            // The bounds are strict: with left 100 and width 50, only x from 101 to 149 hits, so
            // touches exactly on an edge miss.
            if ((x > left && x < right) && (y > top && y < bottom)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 查找被点击的view
     */
    public static ClickView searchClickView(ClickView cv, MotionEvent me, int position) {
        View view = cv.getView();

        if (isInView(view, me)) {
            // level counts the hit views entered so far and is never lowered when a branch later
            // fails.
            cv.setLevel(cv.getLevel() + 1);
            // Raising filterLevelCount at depth 2 can make the check below leave this view out of
            // the path unless it is a LinearLayout.
            if (cv.getLevel() == 2 && !"LinearLayout".equals(view.getClass().getSimpleName())) {
                cv.setFilterLevelCount(cv.getFilterLevelCount() + 1);
            }

            if (cv.getLevel() > cv.getFilterLevelCount()) {
                // Example: a Button at child index 3 appends .Button[3] to the path built so far.
                String viewTree = cv.getViewTree() + "." + view.getClass().getSimpleName() + "[" + position + "]";
                cv.setViewTree(viewTree);
            }

            Object object = view.getTag();
            if (object != null) {
                String tag = view.getTag().toString();
                BehaviorMonitor bm = BehaviorMonitor.getInstance();
                // The ignore marker is checked first, so a tag that starts with both markers is
                // ignored; these getters throw if BehaviorMonitor.init has not run.
                if (tag.startsWith(bm.getCollectionIgnoreTag())) {
                    return null;
                } else if (tag.startsWith(bm.getCollectionTag())) {
                    String specifyTag = null;
                    String prefix = bm.getCollectionEventPrefix();
                    // replace strips every occurrence of the prefix, not just the leading one:
                    // with prefix evt_, the tag evt_login becomes login.
                    if (tag.startsWith(prefix)) {
                        specifyTag = tag.replace(prefix, "");
                        cv.setSpecifyTag(specifyTag);
                    }
                    return cv;
                }
            }

            if (view instanceof ViewGroup) {
                if (view instanceof AbsListView) {
                    BehaviorUtil.d("AbsListView");
                    // Touches inside any list or grid produce no record.
                    return null;
                }
                ViewGroup contentView = (ViewGroup) view;

                int childCount = contentView.getChildCount();

                if (childCount == 0) {
                    // An empty layout counts as the clicked view itself.
                    return cv;
                }

                childCount -= 1;

                // Children are tried from the last index down, so the child drawn on top wins
                // where siblings overlap; the index becomes the [n] in the path.
                for (int i = childCount; i >= 0; i--) {
                    cv.setView(contentView.getChildAt(i));
                    ClickView result = searchClickView(cv, me, i);
                    if (result != null) {
                        return result;
                    }
                }
            } else {
                // A non-group view that contains the touch is the clicked view.
                return cv;
            }
        }

        // Reached when the touch is outside this view or no child resolved.
        return null;
    }
}
