/*
 * Runs one app update download, saving the response body to an apk file named after the version
 * and passing the outcome to the main thread. The apk field is the state shared between the
 * download and a later install event. The service joins the event bus in onCreate and leaves it in
 * onDestroy, so it can still receive event 11 after the download ends.
 */
package com.mz.djt.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.mz.djt.bean.MessageEvent;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.FileUtil;
import com.wellenia.RetrofitUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads a new version of the app (extras "downloadUrl", "versionName") and opens the
 * installer. Where installing from this app needs the user's permission (Android 8+), it asks the
 * main screen for it with MessageEvent(10) and installs on MessageEvent(11).
 */
public class DownloadService extends Service {
    private File apk;
    /**
     * Moves the download outcome onto the main thread, where the Toast and the install run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusUtil.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent, or a start without a URL, has nothing to fetch, so the
        // service stops at once.
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (url == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        FileUtil.initDir();
        // The file name comes from versionName: for example, 2.1 gives djt_2.1.apk.
        apk = new File(FileUtil.PATH_APP_ROOT, "djt_" + intent.getStringExtra("versionName") + ".apk");
        Toast.makeText(this, "正在下载新版本...", Toast.LENGTH_SHORT).show();
        RetrofitUtil.downloadFile(url, (current, total, done) -> {
        }, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is written inside onResponse, before posting. Only a successful,
                // non-null, fully written body counts as saved.
                boolean saved = response.isSuccessful() && response.body() != null && save(response.body());
                handler.post(() -> downloaded(saved));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.post(() -> downloaded(false));
            }
        });
        // Not sticky: a restart would bring no intent to fetch from.
        return START_NOT_STICKY;
    }

    private boolean save(ResponseBody body) {
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void downloaded(boolean saved) {
        if (!saved) {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
            stopSelf();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !getPackageManager().canRequestPackageInstalls()) {
            // The service is not stopped on this path, so it keeps apk and stays subscribed until
            // event 11 arrives.
            EventBusUtil.post(new MessageEvent(10));
        } else {
            install();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Checking apk first means an event 11 that arrives before any file is saved, or after the
        // file is gone, does nothing.
        if (event.what == 11 && apk != null && apk.exists()) {
            install();
        }
    }

    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Android 7 a file URI cannot be handed to another app, so a FileProvider content URI
        // is used; its authority must match the provider declared with the .fileprovider suffix.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
