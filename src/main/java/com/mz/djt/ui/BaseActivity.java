/*
 * Frames every screen that extends it. onCreate registers the activity with AppManager and sets
 * the shared base layout. It then looks up the tool bar views and inflates the subclass's child
 * layout into the container, and only after that calls initView, so subclass code can find its own
 * views and change the tool bar. Lifecycle and touch events are forwarded to BehaviorUtil. The
 * wait dialog is created on first use and shared by the show, update and hide calls. uploadFile
 * keeps a success count and a batch number across calls, both touched only on the main thread, so
 * several uploads can report one combined completion.
 */
package com.mz.djt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.midaria.behaviormonitor.util.BehaviorUtil;
import com.mz.djt.R;
import com.mz.djt.contract.UploadImg;
import com.mz.djt.utils.AliyunUploadFile;
import com.mz.djt.utils.AppManager;
import com.mz.djt.utils.UploadInterface;
import com.mz.djt.utils.ui.dialog.WaitProgressDialog;

/**
 * Base of the app's screens: a tool bar (left button with image and text, title, right button
 * with image and text) above the child layout from {@link #getChildLayoutId()}; {@link #initView()}
 * runs once that layout is in place. Also toasts, the wait dialog and file uploads.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Tool bar left button click. */
    public interface BaseLeftClickListener {
        void LeftButtonClick(View view);
    }

    /** Tool bar right button click. */
    public interface BaseRightClickListener {
        void RightButtonClick(View view);
    }

    private View mToolBar;
    private View mLeftButton;
    private ImageView mLeftImage;
    private TextView mLeftText;
    private TextView mTitle;
    private View mRightButton;
    private ImageView mRightImage;
    private TextView mRightText;
    /**
     * Stays null until the first showWaitProgress, which is why the update, hide and onDestroy
     * paths check for null before using it.
     */
    private WaitProgressDialog mWaitProgressDialog;
    /** Uploads of the current uploadFile batch that have succeeded. */
    private int mUploaded;
    /** Bumped when an upload fails, so late results of that batch are not counted. */
    private int mUploadBatch;

    /**
     * Layout resource inflated into base_child_container during onCreate, before initView runs.
     */
    public abstract int getChildLayoutId();

    /**
     * Called once, at the end of onCreate, when both the tool bar fields and the child layout's
     * views exist.
     */
    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so AppManager holds the activity only while it
        // is alive.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_base);
        mToolBar = findViewById(R.id.base_toolbar);
        mLeftButton = findViewById(R.id.base_left_button);
        mLeftImage = (ImageView) findViewById(R.id.base_left_image);
        mLeftText = (TextView) findViewById(R.id.base_left_text);
        mTitle = (TextView) findViewById(R.id.base_title);
        mRightButton = findViewById(R.id.base_right_button);
        mRightImage = (ImageView) findViewById(R.id.base_right_image);
        mRightText = (TextView) findViewById(R.id.base_right_text);
        // Default left button behaviour is to close the screen; setLeftButton replaces it, and
        // passing null there removes it so the button does nothing.
        mLeftButton.setOnClickListener(v -> finishActivity());
        FrameLayout container = (FrameLayout) findViewById(R.id.base_child_container);
        // attachToRoot is true, so the child views join this activity's hierarchy and findViewById
        // in initView reaches them.
        LayoutInflater.from(this).inflate(getChildLayoutId(), container, true);
        BehaviorUtil.onCreate(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BehaviorUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BehaviorUtil.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed is hidden first, before the
        // activity unregisters itself.
        if (mWaitProgressDialog != null && mWaitProgressDialog.isShowing()) {
            mWaitProgressDialog.hideProgress();
        }
        AppManager.getAppManager().removeActivity(this);
        BehaviorUtil.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Collection happens only when auto collection is on; the event is passed to super either
        // way, so touch handling is unchanged.
        if (BehaviorUtil.isIsAutoCollectEvent()) {
            BehaviorUtil.autoCollect(ev, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- tool bar ----

    public void setToolBarVisibility(int visibility) {
        mToolBar.setVisibility(visibility);
    }

    public void setChildTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftButton(BaseLeftClickListener listener) {
        mLeftButton.setOnClickListener(listener == null ? null : listener::LeftButtonClick);
    }

    public void setLeftButtonBackground(int resId) {
        mLeftImage.setImageResource(resId);
    }

    public void setLeftButtonVisibility(int visibility) {
        mLeftButton.setVisibility(visibility);
    }

    public void setLeftTextVisibility(int visibility) {
        mLeftText.setVisibility(visibility);
    }

    public void setLeftImageScaleX(float scale) {
        mLeftImage.setScaleX(scale);
    }

    public void setLeftImageScaleY(float scale) {
        mLeftImage.setScaleY(scale);
    }

    public void setRightButton(BaseRightClickListener listener) {
        mRightButton.setOnClickListener(listener == null ? null : listener::RightButtonClick);
    }

    public void setRightButtonBackground(int resId) {
        // Setting an image also makes the image visible, so one call is enough to show an icon on
        // the right.
        mRightImage.setImageResource(resId);
        mRightImage.setVisibility(View.VISIBLE);
    }

    public void setRightButtonVisibility(int visibility) {
        mRightButton.setVisibility(visibility);
    }

    public void setRightTextViewContent(String text) {
        mRightText.setText(text);
        // Like the image setter, giving text also makes the text view visible.
        mRightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextViewColor(int color) {
        mRightText.setTextColor(color);
    }

    // ---- messages and waiting ----

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showWaitProgress(String msg) {
        // Created lazily once and then reused, so repeated calls only change the message.
        if (mWaitProgressDialog == null) {
            mWaitProgressDialog = new WaitProgressDialog(this);
        }
        mWaitProgressDialog.showProgress(msg);
    }

    public void updateWaitProgress(String msg) {
        // Only changes the message of a dialog already showing; it never opens one.
        if (mWaitProgressDialog != null && mWaitProgressDialog.isShowing()) {
            mWaitProgressDialog.showProgress(msg);
        }
    }

    public void hideWaitProgress() {
        if (mWaitProgressDialog != null && mWaitProgressDialog.isShowing()) {
            mWaitProgressDialog.hideProgress();
        }
    }

    // ---- navigation ----

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle gives an intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void finishActivity() {
        finish();
    }

    // ---- uploads ----

    /**
     * Uploads one file of a batch of {@code total}; when the whole batch has gone up,
     * {@code callback.toNext()} runs on the main thread. A failed upload is told with a toast and
     * the batch does not complete.
     */
    public void uploadFile(String path, int total, UploadImg callback) {
        // The batch number at call time is captured so the callbacks can tell whether their batch
        // has since failed.
        final int batch = mUploadBatch;
        AliyunUploadFile.uploadFile(path, new UploadInterface() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                runOnUiThread(() -> {
                    // A result belonging to a batch that already failed is dropped and not
                    // counted.
                    if (batch != mUploadBatch) {
                        return;
                    }
                    mUploaded++;
                    // Example with total 3: three successes take mUploaded to 1, 2, 3; at 3 it
                    // resets to 0 and toNext runs once. The count is shared across calls, so every
                    // file of one batch must pass the same total.
                    if (mUploaded >= total) {
                        mUploaded = 0;
                        callback.toNext();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    // Only the first failure of a batch bumps the number. With batch 0 and two
                    // failures, the first sets it to 1 and the second sees 0 != 1, so it only
                    // toasts. Any later success of batch 0 is then ignored.
                    if (batch == mUploadBatch) {
                        mUploadBatch++;
                        mUploaded = 0;
                    }
                    showToast(error);
                });
            }
        });
    }
}
