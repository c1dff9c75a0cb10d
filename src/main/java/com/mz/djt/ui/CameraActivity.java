/*
 * Gets one picture and hands it back to the caller. The camera writes into a fresh file under
 * FileUtil.PATH_APP_Image, or the user picks one from the album. onActivityResult resolves the
 * local path, checks that the file exists, and may stamp text lines on it. It then either finishes
 * at once with the path or uploads it, showing progress in the wait dialog, and finishes with the
 * URL or error. The camera file's path is kept across activity recreation through the saved
 * instance state.
 */
package com.mz.djt.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.utils.AliyunUploadFile;
import com.mz.djt.utils.FileUtil;
import com.mz.djt.utils.UploadInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Takes a photo with the device's camera (or picks one from the album when "showAlbum" is not
 * false), stamps the "markString" lines on it when "showMark" is true, then returns it: the local
 * path in offline mode, otherwise the URL after uploading it. Result extras: "isSuccess",
 * "result" (path or URL; the error text when isSuccess is false). Extra "Intent" 0 (the default)
 * opens the camera at once.
 */
public class CameraActivity extends BaseActivity {
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_PHOTO = 2;
    /**
     * Target file the camera app writes into. It is saved and restored with the instance state
     * because the activity may be recreated while the camera is open.
     */
    private File mPhoto;

    @Override
    public int getChildLayoutId() {
        return R.layout.view_camera;
    }

    @Override
    public void initView() {
        setToolBarVisibility(View.GONE);
        findViewById(R.id.camera_take).setOnClickListener(v -> openCamera());
        View album = findViewById(R.id.camera_album);
        // The album button is hidden only when "showAlbum" is explicitly false.
        album.setVisibility(getIntent().getBooleanExtra("showAlbum", true) ? View.VISIBLE : View.GONE);
        album.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_PHOTO);
        });
        findViewById(R.id.camera_cancel).setOnClickListener(v -> finishActivity());
        // Any other "Intent" value leaves the screen waiting for the user to press take, album or
        // cancel.
        if (getIntent().getIntExtra("Intent", 0) == 0) {
            openCamera();
        }
    }

    private void openCamera() {
        File dir = new File(FileUtil.PATH_APP_Image);
        dir.mkdirs();
        // The file name comes from the current time in milliseconds, so each capture gets its own
        // file.
        mPhoto = new File(dir, System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhoto);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI it was given.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhoto != null) {
            outState.putString("photo", mPhoto.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String photo = savedInstanceState.getString("photo");
        if (photo != null) {
            mPhoto = new File(photo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick keeps the screen open and sets no result.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // With EXTRA_OUTPUT the picture is in mPhoto rather than in data; a zero length means the
        // camera wrote nothing.
        if (requestCode == TAKE_PHOTO && mPhoto != null && mPhoto.length() > 0) {
            path = mPhoto.getAbsolutePath();
        } else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
            path = pickedPath(data.getData());
        }
        // A null path or a path to a missing file gives a toast and the screen stays open.
        if (path == null || !new File(path).exists()) {
            showToast("图片不存在");
            return;
        }
        if (getIntent().getBooleanExtra("showMark", false)) {
            path = stamp(path, getIntent().getStringArrayListExtra("markString"));
        }
        // Offline mode returns the local path and skips the upload.
        if (ImApplication.offlineMode) {
            finishWith(true, path);
        } else {
            upload(path);
        }
    }

    private String pickedPath(Uri uri) {
        // Reads the DATA column of the picked image; try-with-resources closes the cursor. A null
        // or empty cursor falls back to the URI's own path.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return uri.getPath();
    }

    /** Draws the lines at the picture's lower left and saves it as a new JPEG. */
    private String stamp(String path, List<String> lines) {
        // With no lines, or an undecodable file, the original path is returned unchanged.
        if (lines == null || lines.isEmpty()) {
            return path;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        Bitmap marked = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The text size is a thirtieth of the width, at least 12 px: a width of 1200 gives 40.
        paint.setTextSize(Math.max(12, marked.getWidth() / 30f));
        // Example: height 1600, size 40, 3 lines gives baselines at 1480, 1528 and 1576, each step
        // being 1.2 times the text size.
        float y = marked.getHeight() - paint.getTextSize() * lines.size();
        for (String line : lines) {
            canvas.drawText(line, paint.getTextSize() / 2, y, paint);
            y += paint.getTextSize() * 1.2f;
        }
        // The stamped copy goes beside the camera files as "mark_" plus the source name, so the
        // source file is left as it was.
        File out = new File(FileUtil.PATH_APP_Image, "mark_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            marked.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            // If writing fails, the unstamped original is returned instead.
            return path;
        }
    }

    private void upload(String path) {
        showWaitProgress("正在上传");
        AliyunUploadFile.uploadFile(path, new UploadInterface() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Example: 512 of 2048 bytes shows 25%. A zero total shows 100, which avoids
                // dividing by zero.
                runOnUiThread(() -> updateWaitProgress("已上传：" + (totalSize == 0 ? 100 : currentSize * 100 / totalSize) + "%"));
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                runOnUiThread(() -> {
                    hideWaitProgress();
                    finishWith(true, url);
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    hideWaitProgress();
                    showToast(error);
                    // A failure also closes the screen, with isSuccess false and the error text as
                    // the result.
                    finishWith(false, error);
                });
            }
        });
    }

    private void finishWith(boolean success, String result) {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", success);
        intent.putExtra("result", result);
        // RESULT_OK is set for failures too, so callers must read "isSuccess".
        setResult(RESULT_OK, intent);
        finishActivity();
    }
}
