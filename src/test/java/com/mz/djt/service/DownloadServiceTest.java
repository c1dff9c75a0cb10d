package com.mz.djt.service;

import android.content.Intent;

import com.mz.djt.bean.MessageEvent;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.FileUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CORE-8: the new version is downloaded; installing asks for the permission first, then opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void on(MessageEvent e) {
        events.add(e.what);
    }

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.network();
        // FileUtil's folders were fixed when an earlier test first loaded it: the provider's storage root follows them
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtil.PATH_APP_ROOT).getParentFile().toPath());
    }

    @Test
    public void core8_theApkIsDownloadedAndInstalledOnceAllowed() throws Exception {
        EventBusUtil.register(this);
        // as the update dialog starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("downloadUrl", "http://files.example:8002/fileoss/app/djt-1.1.apk").putExtra("versionName", "1.1");
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        TestEnv.waitFor(() -> events.contains(10));
        assertEquals("djt 1.1\n", new String(Files.readAllBytes(new File(FileUtil.PATH_APP_ROOT, "djt_1.1.apk").toPath()), "UTF-8"));

        // the main screen answers 11 once the user allowed installing (delivered on the main thread)
        service.onMessage(new MessageEvent(11));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        EventBusUtil.unregister(this);
        service.onDestroy();
    }
}
