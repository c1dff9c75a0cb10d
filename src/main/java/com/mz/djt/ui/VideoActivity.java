/*
 * Records a short video with camera 0 onto a full-screen preview, shows a thumbnail for review,
 * and returns the file path, uploading the file first unless offline mode is on. Two panels
 * alternate: show1 reopens the camera for preview and recording, and show2 shows the review panel
 * with a thumbnail of videoPath. One button toggles between startRecord and stopRecord, and
 * recording also stops once the chronometer passes ten seconds. The surface callbacks open the
 * camera when the surface exists and release it, along with any recorder, when the surface goes
 * away. mCamera, mediaRecorder and isRecording form shared state that these methods change
 * together.
 */
package com.mz.djt.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.utils.AliyunUploadFile;
import com.mz.djt.utils.AppUtil;
import com.mz.djt.utils.FileUtil;
import com.mz.djt.utils.UploadInterface;

import java.io.IOException;

public class VideoActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "VideoActivity";

    private SurfaceView mSurfaceview;
    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder mediaRecorder;
    private Camera mCamera;
    /**
     * Set only after prepare and start succeed, and cleared in stopRecord; a failed prepare leaves
     * it false.
     */
    private boolean isRecording;
    /**
     * rl_video_ps holds the record controls and rl_video_wps the review controls; show1 and show2
     * swap their visibility.
     */
    private RelativeLayout rl_video_wps, rl_video_ps;

    private ImageView iv_video_start_stop, iv_video_thumb;
    private Chronometer chronomter_video;
    /**
     * Output file of the latest recording, set in setMediaRecord. It keeps that value after cancel
     * until the next recording replaces it.
     */
    private String videoPath;

    @Override
    public int getChildLayoutId() {
        return R.layout.view_videoactivity;
    }

    @Override
    public void initView() {
        setToolBarVisibility(View.GONE);
        initViews();
    }

    void initViews() {

        mSurfaceview = (SurfaceView) findViewById(R.id.sv_video);
        rl_video_wps = (RelativeLayout) findViewById(R.id.rl_video_wps);
        rl_video_ps = (RelativeLayout) findViewById(R.id.rl_video_ps);
        iv_video_thumb = (ImageView)findViewById(R.id.iv_video_thumb);
        chronomter_video = (Chronometer) findViewById(R.id.chronomter_video);
        iv_video_start_stop = (ImageView) findViewById(R.id.iv_video_start_stop);
        iv_video_start_stop.setOnClickListener(this);
        findViewById(R.id.iv_video_cancel).setOnClickListener(this);
        findViewById(R.id.iv_video_finsh).setOnClickListener(this);

        chronomter_video.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                // Fires on the first tick where more than 10000 ms have passed since the base set
                // in startRecord. Ticks come about once a second, so the stop lands shortly after
                // 10 s.
                if(SystemClock.elapsedRealtime()-chronometer.getBase()>10*1000){
                    stopRecord();
                }
            }
        });

        // The surface callback is registered before show1 opens the camera. surfaceCreated opens
        // it again later, which works because initCamera first releases any open camera.
        initSurfaceHolder();
        show1();
    }
    /**
     * Returns to the record panel and reopens the camera for preview.
     */
    void show1(){
        rl_video_wps.setVisibility(View.GONE);
        rl_video_ps.setVisibility(View.VISIBLE);
        initCamera();
    }

    void show2(){
        rl_video_wps.setVisibility(View.VISIBLE);
        rl_video_ps.setVisibility(View.GONE);
        // If no frame can be read from videoPath, the previous thumbnail stays in place.
        if (getVideoThumbnail(videoPath)!=null){
            iv_video_thumb.setImageBitmap(getVideoThumbnail(videoPath));
        }
    }

    private void initSurfaceHolder() {
        mSurfaceHolder = mSurfaceview.getHolder();
        // PUSH_BUFFERS is the surface type older platforms need for camera preview; newer ones set
        // it on their own.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setFixedSize(AppUtil.getScreenWidth(this), AppUtil.getScreenHeight(this));
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
    }

    private void initCamera() {
        // The open camera is released first, because Camera.open fails while the same camera is
        // still held.
        if (mCamera != null) {
            stopCamera();
        }
        mCamera = Camera.open(0);
        if(mCamera == null){
            Toast.makeText(this,"\u672a\u80fd\u83b7\u53d6\u5230\u76f8\u673a\uff01",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            Camera.Parameters parameters = mCamera.getParameters();
            // Portrait rotates the preview 90 degrees to match the screen; landscape needs no
            // rotation.
            if(getResources().getConfiguration().orientation!= Configuration.ORIENTATION_LANDSCAPE){
                parameters.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
            }else{
                parameters.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);
            }
            // Continuous video focus and the recording hint tune the preview for MediaRecorder;
            // stabilization is turned on only when reported as supported.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            parameters.setRecordingHint(true);
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Clears the preview callback and stops the preview before release. The null check lets this
     * run when no camera is open.
     */
    private void stopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startRecord() {
        // Reopens the camera so recording starts from a fresh preview, for example after a cancel.
        show1();
        // MediaRecorder can only use the camera after it is unlocked, and setMediaRecord must run
        // before prepare.
        mCamera.unlock();
        setMediaRecord();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the recorder is released and dropped. isRecording stays false and the
            // start button is left as it was.
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        // Set only after prepare() and start() succeeded.
        isRecording = true;
        iv_video_start_stop.setBackgroundResource(R.drawable.recordvideo_stop);
        chronomter_video.setBase(SystemClock.elapsedRealtime());
        chronomter_video.start();

    }

    public void stopRecord() {
        // The guard lets the chronometer, the button and surfaceDestroyed call this when nothing
        // is recording; the UI reset below runs either way.
        if (isRecording && mediaRecorder != null) {
            // The error listener and the preview are detached before stop, so no callback reaches
            // a recorder that is being torn down.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                // stop throws a RuntimeException when no valid data was captured, for example when
                // stopped right after start. The error is logged and teardown continues.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.d(TAG, "Error stopping recorder: " + e.getMessage());
            }
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
        }
        chronomter_video.stop();
        // Resetting the base makes the display read zero until the next start.
        chronomter_video.setBase(SystemClock.elapsedRealtime());
        iv_video_start_stop.setBackgroundResource(R.drawable.recordvideo_start);
        show2();
    }

    private void setMediaRecord() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(mCamera);
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                // Only resets the recorder passed to the callback; isRecording and the UI are not
                // changed here.
                if (mr != null) {
                    try {
                        mr.reset();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

        // MediaRecorder requires the sources before the output format, and the encoders after it.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The same 10 s limit as the chronometer check in initViews.
        mediaRecorder.setMaxDuration(1000 * 10);
        mediaRecorder.setAudioEncodingBitRate(44100);
        // The video bit rate is 10 * 1024 * 1024 = 10,485,760 bits per second.
        mediaRecorder.setVideoEncodingBitRate(10 * 1024 * 1024);
        // Marks the file to be played rotated 90 degrees, matching the portrait preview rotation.
        mediaRecorder.setOrientationHint(90);
        // The timestamp in milliseconds gives each recording its own file name in the app video
        // folder.
        videoPath = FileUtil.PATH_APP_Video + "/" + System.currentTimeMillis() + ".mp4";
        mediaRecorder.setOutputFile(videoPath);
    }
    /**
     * Returns the frame picked by getFrameAtTime with no time argument, or null when setDataSource
     * throws. The retriever is released on both paths.
     */
    public static Bitmap getVideoThumbnail(String filePath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();

        try {
            media.setDataSource(filePath);
            return media.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder from the callback replaces the one saved in initSurfaceHolder, and the camera
        // is opened against it.
        mSurfaceHolder = holder;
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mSurfaceHolder.getSurface() == null) {
            return;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released with the surface. The holder is assigned again in surfaceCreated.
        if (isRecording) {
            // An active recording is finished first, so its file is closed before its camera is
            // released.
            stopRecord();
        }
        stopCamera();
        mSurfaceview = null;
        mSurfaceHolder = null;
    }

    /**
     * Uploads the recorded file and replies to the caller from the UI thread. Success returns the
     * uploader's path, and failure returns isSuccess false; both use RESULT_OK.
     */
    private void uploadFile(String filePath) {
        showWaitProgress("\u6b63\u5728\u4e0a\u4f20");
        AliyunUploadFile.uploadFile(filePath, new UploadInterface() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Whole-number percent: 3 of 12 bytes gives 3 * 100 / 12 = 25. totalSize
                        // must be non-zero.
                        int percent = (int)(currentSize * 100 / totalSize);
                        updateWaitProgress("\u5df2\u4e0a\u4f20\uff1a" + percent + "%");
                    }
                });
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitProgress();
                        showToast("\u4e0a\u4f20\u6210\u529f");
                        Intent intent = new Intent();
                        intent.putExtra("result",filePath);
                        intent.putExtra("isSuccess",true);
                        setResult(RESULT_OK,intent);
                        finishActivity();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitProgress();
                        showToast(error);
                        Intent intent = new Intent();
                        intent.putExtra("isSuccess",false);
                        setResult(RESULT_OK,intent);
                        finishActivity();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_start_stop:
                // The same button starts or stops recording, depending on isRecording.
                if (isRecording){
                    stopRecord();
                }else {
                    startRecord();
                }
                break;
            case R.id.iv_video_cancel:
                // Cancel only returns to the record panel with a reopened camera; the file stays
                // on disk and videoPath is kept.
                show1();
                break;
            case R.id.iv_video_finsh:
                // In offline mode the local path is returned as it is; otherwise the result waits
                // for the upload callback.
                if (ImApplication.offlineMode){
                    Intent intent = new Intent();
                    intent.putExtra("result",videoPath);
                    intent.putExtra("isSuccess",true);
                    setResult(RESULT_OK,intent);
                    finishActivity();
                }else {
                    uploadFile(videoPath);
                }
                break;
            default:
                break;
        }
    }
}
