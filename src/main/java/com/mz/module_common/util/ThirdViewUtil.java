/*
 * Turns a layout tag name into the matching AutoLayout container, but only when the app's manifest
 * meta-data defines both design_width and design_height. When those keys are missing, or the name
 * is not one of three exact simple names, it returns null.
 */
package com.mz.module_common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ThirdViewUtil {
        /**
         * Exact simple class names compared against name. A fully qualified name such as
         * android.widget.FrameLayout does not match.
         */
        private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
        private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
        private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
        /**
         * 将布局名转换为对应的AutoLayout控件，未配置设计稿尺寸时返回null
         */
        public static View convertAutoView(String name, Context context, AttributeSet attrs) {
            // Stays null for any name that matches none of the three constants.
            View view = null;
            boolean flag = false;
            //检测当前的application里面是否配置了AutoLayout设计稿尺寸（宽度，高度）
            PackageManager packageManager = context.getPackageManager();
            try {
                // GET_META_DATA is needed here, because without it the returned metaData is not
                // filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String key1 = "design_width";
                String key2 = "design_height";
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    boolean containsKey1 = applicationInfo.metaData.containsKey(key1);
                    boolean containsKey2 = applicationInfo.metaData.containsKey(key2);
                    // Both keys are required, so a manifest with only design_width still leaves
                    // flag false.
                    if (containsKey1 && containsKey2) {
                        flag = true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // flag is also false when the package lookup threw, so that case returns null as well.
            if (!flag) {
                //如果此时没有配置设计稿尺寸的话
                return view;
            } else {
                // The three checks are independent ifs, but the names differ, so at most one
                // assigns view. A null name throws NullPointerException here, but only once flag
                // is true.
                if (name.equals(LAYOUT_FRAMELAYOUT)) {
                    view = new AutoFrameLayout(context, attrs);
                }
                if (name.equals(LAYOUT_LINEARLAYOUT)) {
                    view = new AutoLinearLayout(context, attrs);
                }
                if (name.equals(LAYOUT_RELATIVELAYOUT)) {
                    view = new AutoRelativeLayout(context, attrs);
                }
            }
            return view;
        }
}
