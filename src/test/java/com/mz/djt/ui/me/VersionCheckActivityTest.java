/*
 * Opens the version screen after login and checks its title and version text. It then taps upgrade
 * until the screen starts a view intent for the newest download.
 */
package com.mz.djt.ui.me;

import android.content.Intent;

import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mz.djt.ui.me.MeKit.click;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ME-12: the version screen (in with UpdateUtil, which the start path brings). */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckActivityTest {

    @Test
    public void me12_versionScreenShowsTheVersionAndUpgradeOpensTheNewestDownload() {
        login("farm_manager");
        VersionCheckActivity version = start(VersionCheckActivity.class, null);
        assertEquals("当前版本", title(version));
        assertEquals("版本V正式1.0-1", ((android.widget.TextView) version.findViewById(R.id.version)).getText().toString());
        Intent[] opened = {null};
        // The newest version arrives asynchronously, so each poll taps again and checks for a
        // started activity, and the test does not depend on when the reply lands.
        TestEnv.waitFor(() -> {
            click(version.findViewById(R.id.upgrade));
            opened[0] = shadowOf(version).getNextStartedActivity();
            return opened[0] != null;
        });
        // The download opens as an ACTION_VIEW intent on the file's address.
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("http://files.example:8002/fileoss/app/djt-1.1.apk", opened[0].getDataString());
    }
}
