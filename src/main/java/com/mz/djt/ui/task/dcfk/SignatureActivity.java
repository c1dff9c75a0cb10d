package com.mz.djt.ui.task.dcfk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.AliyunUploadFile;
import com.mz.djt.utils.FileUtil;
import com.mz.djt.utils.UploadInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 电子签名：在签名板上手写，"确定" 将签名存为 PNG 并上传，以 "result"（图片地址；离线时为本地路径）
 * 返回给调用方；"重写" 清空签名板。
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
        setRightButtonVisibility(View.VISIBLE);
        setRightTextViewContent("确定");
        setRightButton(v -> confirm());
        mPad = findViewById(R.id.signature_pad);
        findViewById(R.id.signature_clear).setOnClickListener(v -> mPad.clear());
    }

    private void confirm() {
        if (mPad.isEmpty()) {
            showToast("请签名");
            return;
        }
        File dir = new File(FileUtil.PATH_APP_Image);
        dir.mkdirs();
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            mPad.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            showToast("签名保存失败");
            return;
        }
        if (ImApplication.offlineMode) {
            finishWith(file.getAbsolutePath());
            return;
        }
        showWaitProgress("正在上传");
        AliyunUploadFile.uploadFile(file.getAbsolutePath(), new UploadInterface() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                runOnUiThread(() -> {
                    hideWaitProgress();
                    finishWith(url);
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    hideWaitProgress();
                    showToast(error);
                });
            }
        });
    }

    private void finishWith(String result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finishActivity();
    }

    /** 签名板：记录手指轨迹并画出，可取出白底的签名图 */
    public static class SignatureView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        public SignatureView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPath.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mPath.lineTo(event.getX(), event.getY());
            } else if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        boolean isEmpty() {
            return mPath.isEmpty();
        }

        void clear() {
            mPath.reset();
            invalidate();
        }

        Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            return bitmap;
        }
    }
}
