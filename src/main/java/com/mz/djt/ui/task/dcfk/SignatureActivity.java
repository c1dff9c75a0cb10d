/*
 * Lets the user draw a signature on a touch pad, saves it as a PNG in the cache directory, uploads
 * it through AliyunUploadFile and returns the resulting URL. The pad keeps a single Path built
 * from touch events. save checks that the path is not empty, draws it onto a white bitmap, writes
 * the file and starts the upload. The upload callbacks switch to the UI thread before they touch
 * the dialog or finish the screen.
 */
package com.mz.djt.ui.task.dcfk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.AliyunUploadFile;
import com.mz.djt.utils.UploadInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 签名：在画板上手写，确定后把签名图片上传，以 "result"（图片地址）返回 RESULT_OK。
 */
public class SignatureActivity extends BaseActivity {
    private SignatureView mPad;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    public void initView() {
        setChildTitle("签名");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        // The pad is created in code and added to the signature_pad frame, so that container sets
        // its size.
        mPad = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.signature_pad)).addView(mPad);
        findViewById(R.id.signature_clear).setOnClickListener(v -> mPad.clear());
        findViewById(R.id.signature_ok).setOnClickListener(v -> save());
    }

    /**
     * Steps run in this order: reject an empty pad, write the PNG, then upload. A failed write
     * returns before any progress dialog appears.
     */
    private void save() {
        if (mPad.isEmpty()) {
            showToast("请签名");
            return;
        }
        // The millisecond timestamp gives each save attempt its own file name in the cache
        // directory.
        File file = new File(getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            mPad.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            showToast("签名保存失败");
            return;
        }
        showWaitProgress("签名上传中...");
        AliyunUploadFile.uploadFile(file.getPath(), new UploadInterface() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                // runOnUiThread moves the dialog, result and finish work onto the main thread,
                // where views must be changed.
                runOnUiThread(() -> {
                    hideWaitProgress();
                    Intent intent = new Intent();
                    intent.putExtra("result", url);
                    setResult(RESULT_OK, intent);
                    finishActivity();
                });
            }

            @Override
            public void onFailure(String error) {
                // On failure the screen stays open and the drawing is kept, so the user can press
                // OK again.
                runOnUiThread(() -> {
                    hideWaitProgress();
                    showToast(error);
                });
            }
        });
    }

    /** 手写画板：按下、移动连成笔画。 */
    static class SignatureView extends View {
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A down event starts a new stroke at the touch point with no connecting line, and
            // each move event adds a straight segment. Other actions, such as up, add nothing but
            // still trigger a redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPath.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mPath.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the following move events reach this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        boolean isEmpty() {
            // The path is empty until the first down event, so a new or cleared pad counts as
            // unsigned.
            return mPath.isEmpty();
        }

        void clear() {
            mPath.reset();
            invalidate();
        }

        Bitmap toBitmap() {
            // Width and height are clamped to at least 1 because createBitmap rejects zero sizes,
            // which a view has before layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Fills the bitmap with white first, so the saved PNG has an opaque background behind
            // the black strokes.
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            return bitmap;
        }
    }
}
