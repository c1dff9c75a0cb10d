/*
 * Checks that FormsActivity's WebView loads the address held in the forms_url string resource. It
 * also checks that this address answers HTTP 200 with a page containing the farm-name label.
 */
package com.mz.module_common.pages;

import android.webkit.WebView;

import com.mz.djt.testutil.TestEnv;
import com.mz.module_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CORE-20: the form page loads the address of the forms_url setting, which this machine serves. */
@RunWith(RobolectricTestRunner.class)
public class FormsActivityTest {

    @Test
    public void loadsFormPageFromSetting() throws Exception {
        TestEnv.server();
        FormsActivity activity = Robolectric.buildActivity(FormsActivity.class).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(activity.getString(R.string.forms_url), url);

        // This connection can only succeed because TestEnv.server() ran first; without it the
        // request fails.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // response body as one token.
        String page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("养殖场名称"));
    }
}
