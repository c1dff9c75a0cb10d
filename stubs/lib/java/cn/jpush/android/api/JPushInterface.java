// Stand-in for the JPush push SDK (a push service outside this project): keeps the alias the app
// registers, so a run can see which user the device would receive messages for.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The alias registered now, or null. */
    public static String getAlias() {
        return alias;
    }
}
