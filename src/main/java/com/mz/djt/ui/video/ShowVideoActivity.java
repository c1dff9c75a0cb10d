/*
 * Plays the video named by the "uri" intent extra in full screen with standard media controls. A
 * wait dialog shows from creation until the player is prepared or reports an error. onStop saves
 * the playback position and onStart seeks back to it, so returning from the background resumes
 * near where playback stopped.
 */
package com.mz.djt.ui.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mz.djt.R;
import com.mz.djt.utils.ui.dialog.WaitProgressDialog;

public class ShowVideoActivity extends Activity {
    private WaitProgressDialog waitProgressDialog;
    /**
     * Last position in milliseconds recorded in onStop; 0 means start from the beginning.
     */
    private int mSavedPosition;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Window window = getWindow();
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_show_video);

        showWaitProgress("正在加载");

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground. It sets the URI
        // again and resumes from the saved position, but the dialog is only shown once, in onCreate.
        VideoView mVideoView = (VideoView) findViewById(R.id.mVideoView);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                hideWaitProgress();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                hideWaitProgress();
                // Returning false leaves the error unhandled here, so VideoView goes on with its
                // own error handling.
                return false;
            }
        });
        MediaController mc = new MediaController(this);
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("uri")));
        // Skipped on the first start, when no position has been saved yet.
        if (mSavedPosition > 0) {
            mVideoView.seekTo(mSavedPosition);
        }
        mVideoView.setMediaController(mc);
        mc.setMediaPlayer(mVideoView);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    @Override
    public void onStop() {
        VideoView mVideoView = (VideoView) findViewById(R.id.mVideoView);
        int position = mVideoView.getCurrentPosition();
        // A position of 0, as before playback begins, keeps the earlier saved value instead of
        // overwriting it.
        if (position > 0) {
            mSavedPosition = position;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Closes the dialog before the window goes away, so it is not left attached to a destroyed
        // activity.
        hideWaitProgress();
        super.onDestroy();
    }

    /**
     * 显示进度对话框.
     */
    public void showWaitProgress(String msg) {
        // One dialog is created lazily and reused. If it is already showing, it is hidden first
        // and then shown again with the new message.
        if (waitProgressDialog == null) {
            waitProgressDialog = new WaitProgressDialog(this);
        }
        if (waitProgressDialog.isShowing()) {
            waitProgressDialog.hideProgress();
        }
        waitProgressDialog.showProgress(msg);
    }

    /**
     * 取消弹对话框.
     */
    public void hideWaitProgress() {
        if (waitProgressDialog != null) {
            waitProgressDialog.hideProgress();
        }
    }
}
