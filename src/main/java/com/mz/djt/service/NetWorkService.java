/*
 * Shows a toast on each change of connectivity, keeping the last known state in connected.
 */
package com.mz.djt.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.widget.Toast;

import com.wellenia.utils.NetUtil;

/**
 * Network watch of the online roles: tells the user when the connection is lost and when it is
 * back.
 */
public class NetWorkService extends Service {
    private BroadcastReceiver receiver;
    /**
     * Boxed so that null means no state is known yet. The first broadcast only records the state;
     * later ones show a toast only when it has changed.
     */
    private Boolean connected;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean now = NetUtil.isConnected(context);
                // The null check has to come first, because comparing with now unboxes connected.
                if (connected != null && connected != now) {
                    Toast.makeText(context, now ? "网络已连接" : "网络无连接，请检查网络!", Toast.LENGTH_SHORT).show();
                }
                connected = now;
            }
        };
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
