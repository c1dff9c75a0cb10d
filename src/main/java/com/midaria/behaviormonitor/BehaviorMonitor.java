/*
 * Keeps one process-wide instance that must be initialised with the Application before use. init
 * stores the context once and opens the LitePal database. The three getters read marker strings
 * from string resources, load each on first request and cache it in a static field. Calling a
 * getter before init throws a NullPointerException; ViewUtil depends on these strings to classify
 * tagged views.
 */
package com.midaria.behaviormonitor;

import android.app.Application;

import org.litepal.LitePal;

public class BehaviorMonitor {
    private static BehaviorMonitor mBehaviorMonitor = new BehaviorMonitor();
    private Application mContext;
    private static String mCollectionTag;
    private static String mCollectionIgnoreTag;
    private static String mCollectionEventPrefix;

    private BehaviorMonitor() {
    }

    public static BehaviorMonitor getInstance() {
        return mBehaviorMonitor;
    }

    public void init(Application context) {
        // Only the first call takes effect; a later call with another Application keeps the first
        // context and does not reinitialise LitePal.
        if (null == mContext) {
            mContext = context;
            LitePal.initialize(context);
            // Requesting the database here opens or creates it during init rather than on the
            // first save.
            LitePal.getDatabase();
        }
    }

    public String getCollectionTag() {
        if (null != mContext) {
            if (null == mCollectionTag) {
                mCollectionTag = mContext.getResources().getString(R.string.collection_tag);
            }

            return mCollectionTag;
        }

        throw new NullPointerException("please call BehaviorMonitor.init(Context context) first!");
    }

    public String getCollectionIgnoreTag() {
        if (null != mContext) {
            if (null == mCollectionIgnoreTag) {
                mCollectionIgnoreTag = mContext.getResources().getString(R.string.collection_ignore_tag);
            }

            return mCollectionIgnoreTag;
        }

        throw new NullPointerException("please call BehaviorMonitor.init(Context context) first!");
    }

    public String getCollectionEventPrefix() {
        if (null != mContext) {
            if (null == mCollectionEventPrefix) {
                mCollectionEventPrefix = mContext.getResources().getString(R.string.collection_event_prefix);
            }

            return mCollectionEventPrefix;
        }

        throw new NullPointerException("please call BehaviorMonitor.init(Context context) first!");
    }
}
