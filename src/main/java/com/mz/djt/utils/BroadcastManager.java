package com.mz.djt.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app broadcasts by action name: every receiver added for an action ({@link #addAction}) gets
 * it (the tabs of one screen listen to the same filter action), all released together with
 * {@link #destroy}. A payload travels as the string extra "result".
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final LocalBroadcastManager mManager;
    private final Map<String, List<BroadcastReceiver>> mReceivers = new HashMap<>();

    private BroadcastManager(Context context) {
        mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /** Registers the receiver for the action, beside those added before. */
    public void addAction(String action, BroadcastReceiver receiver) {
        if (!mReceivers.containsKey(action)) {
            mReceivers.put(action, new ArrayList<>());
        }
        mReceivers.get(action).add(receiver);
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

    /** Unregisters the action's receivers, if any. */
    public void destroy(String action) {
        List<BroadcastReceiver> receivers = mReceivers.remove(action);
        if (receivers != null) {
            for (BroadcastReceiver receiver : receivers) {
                mManager.unregisterReceiver(receiver);
            }
        }
    }
}
