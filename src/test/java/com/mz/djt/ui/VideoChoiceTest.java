/*
 * Follows a video from the choice screen through the recorder and back, in offline mode. Setting
 * up SelectVideoActivity shows a bottom dialog. Its first entry starts VideoActivity for result
 * with request code 110. The recorded file's path travels back in the "result" extra, and the
 * choice screen finishes with that same path as its own result.
 */
package com.mz.djt.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CORE-15 choose a video (拍摄 → the recorder), CORE-16 record one and hand it back. */
@RunWith(RobolectricTestRunner.class)
public class VideoChoiceTest {

    @After
    public void online() {
        // offlineMode is static, so it is reset after each test to keep it from carrying over into
        // later tests in the same JVM.
        ImApplication.offlineMode = false;
    }

    @Test
    public void core15_16_aRecordedVideoGoesBackToTheForm() {
        ImApplication.offlineMode = true;
        SelectVideoActivity select = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_select_one).performClick();
        ShadowActivity.IntentForResult record = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(VideoActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(110, record.requestCode);

        // The recorder is built from the exact intent the choice screen sent, so any extras on it
        // reach VideoActivity as they would in the app.
        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class, record.intent).setup().get();
        recorder.findViewById(R.id.iv_video_start_stop).performClick(); // start
        recorder.findViewById(R.id.iv_video_start_stop).performClick(); // stop
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.rl_video_wps).getVisibility());
        recorder.findViewById(R.id.iv_video_finsh).performClick();
        assertTrue(recorder.isFinishing());
        Intent video = shadowOf(recorder).getResultIntent();
        assertTrue(video.getBooleanExtra("isSuccess", false));
        assertTrue(video.getStringExtra("result"), video.getStringExtra("result").endsWith(".mp4"));

        // receiveResult finds request code 110 from the recorded intent and delivers the
        // recorder's result to the choice screen as onActivityResult.
        shadowOf(select).receiveResult(record.intent, Activity.RESULT_OK, video);
        assertTrue(select.isFinishing());
        assertEquals(video.getStringExtra("result"), shadowOf(select).getResultIntent().getStringExtra("result"));
    }
}
