/*
 * Pushes locally kept immunisation and stock records to the server whenever the device is online,
 * on each start and on each connectivity broadcast. sendKept scans both LitePal tables and starts
 * one request per pending record. It notes each record's key in sending, so a second scan during
 * an open request does not send it again. Success changes the offline flag and saves the row;
 * failure clears the key so the next scan retries, and shows a toast.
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

import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailImmuneBean;
import com.mz.djt.model.CRetailImmuneModel;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.wellenia.utils.NetUtil;

import org.litepal.crud.DataSupport;

import java.util.HashSet;
import java.util.Set;

/**
 * Network watch of the roles that work offline (village vet, farm epidemic officer): whenever the
 * network is there, the retail records kept locally while offline go to the server: immunisations
 * entered offline (offline 2) are created, ones edited offline (3) updated, stock entries (offLine 1)
 * created; each is then marked as sent.
 */
public class NetImmuneService extends Service {
    private BroadcastReceiver receiver;
    /**
     * Keys of records with a request in flight. The key is "i" plus the id for immunisations and
     * "b" plus the id for stock entries, so equal ids from the two tables never clash.
     */
    private final Set<String> sending = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetUtil.isConnected(context)) {
                    sendKept();
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (NetUtil.isConnected(this)) {
            sendKept();
        }
        // Sticky, so the system restarts the watch if it is killed; the intent is never read, so a
        // null one on restart is harmless.
        return START_STICKY;
    }

    private void sendKept() {
        for (RetailImmuneBean bean : DataSupport.findAll(RetailImmuneBean.class)) {
            // add returns false when the key is already present, so a record already being sent is
            // skipped.
            if (bean.getOffline() == 2 && sending.add("i" + bean.getId())) {
                CRetailImmuneModel.getInstance().createRetailImmune(bean, r -> sent(bean), e -> {
                    sending.remove("i" + bean.getId());
                    failed(e);
                });
            } else if (bean.getOffline() == 3 && sending.add("i" + bean.getId())) {
                CRetailImmuneModel.getInstance().updateRetailImmune(bean, r -> sent(bean), e -> {
                    sending.remove("i" + bean.getId());
                    failed(e);
                });
            }
        }
        for (RetailBreedFileBean bean : DataSupport.findAll(RetailBreedFileBean.class)) {
            if (bean.getOffLine() == 1 && sending.add("b" + bean.getId())) {
                new RetailBreedFileModelImp().createBreedFile(bean, r -> {
                    // A sent stock entry goes back to 0, while a sent immunisation goes to 1;
                    // either value keeps the row out of the next scan.
                    bean.setOffLine(0);
                    bean.update(bean.getId());
                    sending.remove("b" + bean.getId());
                }, e -> {
                    sending.remove("b" + bean.getId());
                    failed(e);
                });
            }
        }
    }

    private void sent(RetailImmuneBean bean) {
        bean.setOffline(1);
        bean.update(bean.getId());
        sending.remove("i" + bean.getId());
    }

    private void failed(String error) {
        Toast.makeText(this, "离线数据提交失败：" + error, Toast.LENGTH_SHORT).show();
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
