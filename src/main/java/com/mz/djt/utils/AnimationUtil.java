package com.mz.djt.utils;

import android.app.Activity;

import com.mz.djt.R;

/** Screen transitions. */
public class AnimationUtil {

    /** Fades the next screen in while the current one stays. */
    public static void AnimationFadeToHold(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
    }
}
