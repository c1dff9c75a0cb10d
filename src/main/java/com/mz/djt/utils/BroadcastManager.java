package com.mz.djt.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts by action name: one receiver per action ({@link #addAction}), released with
 * {@link #destroy}. A payload travels as the string extra "result".
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final LocalBroadcastManager mManager;
    private final Map<String, BroadcastReceiver> mReceivers = new HashMap<>();

    private BroadcastManager(Context context) {
        mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /** Registers the receiver for the action, replacing an earlier one. */
    public void addAction(String action, BroadcastReceiver receiver) {
        destroy(action);
        mReceivers.put(action, receiver);
        mManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void sendBroadcast(String action) {
        mManager.sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(String action, String data) {
        Intent intent = new Intent(action);
        intent.putExtra("result", data);
        mManager.sendBroadcast(intent);
    }

    /** Unregisters the action's receiver, if any. */
    public void destroy(String action) {
        BroadcastReceiver receiver = mReceivers.remove(action);
        if (receiver != null) {
            mManager.unregisterReceiver(receiver);
        }
    }
}
