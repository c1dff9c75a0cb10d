/*
 * Lets the user get a video either by recording it in VideoActivity or by picking one from the
 * gallery, then hands its path back to the caller through setResult. initView shows a bottom sheet
 * with the two choices and a cancel option, and each choice starts a child activity for a result.
 * onActivityResult handles the reply by request code. A gallery pick is resolved to a file path
 * and checked on disk. Unless offline mode is on, the file is uploaded first, and the result then
 * carries the path reported by the upload callback.
 */
package com.mz.djt.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.utils.AliyunUploadFile;
import com.mz.djt.utils.UploadInterface;
import com.mz.djt.utils.ui.BottomSelect;

import java.io.File;

public class SelectVideoActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which child activity replied.
     */
    private static final int VIDEO = 110;
    private static final int VIDEO_FROM_ALUMB = 120;

    @Override
    public int getChildLayoutId() {
        return R.layout.view_cameraactivity;
    }

    @Override
    public void initView() {
        BottomSelect bottomSelect = new BottomSelect(this);
        bottomSelect.show();
        // Each choice hides the sheet before starting its child activity; cancel calls
        // finishActivity without setting a result.
        bottomSelect.setBottomSelectOne("\u62cd\u6444", (select) -> {
            select.hide();
            openVideo();
        });
        bottomSelect.setBottomSelectTwo("\u76f8\u518c", (select) -> {
            select.hide();
            openAlbum();
        });
        bottomSelect.setBottomCancle((select) -> {
            finishActivity();
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply other than RESULT_OK, such as backing out of the recorder or the picker, ends
        // this activity with no result set.
        if (resultCode != RESULT_OK) {
            finishActivity();
            return;
        }
        if (requestCode == VIDEO) {

            // VideoActivity reports its outcome in the isSuccess and result extras; on success
            // these are copied into a new result intent.
            boolean isSuccess = data.getBooleanExtra("isSuccess",false);
            if (isSuccess){
                String filePath =  data.getStringExtra("result");
                Intent intent = new Intent();
                intent.putExtra("isSuccess",true);
                intent.putExtra("result",filePath);
                setResult(RESULT_OK,intent);
                finishActivity();
            }
        } else if (VIDEO_FROM_ALUMB == requestCode) {

            // The picker returns a URI, and the DATA column of a query on it gives the file path.
            Uri temp = data.getData();
            String img_path;
            String[] proj = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(temp, proj, null, null, null);//返回一个cursor
            if (cursor != null && cursor.moveToFirst()) {

                //获得视频路径所在列的索引
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                //根据索引值获取视频路径
                img_path = cursor.getString(column_index);

            } else {
                // Used when the query gives no row; for a file URI this is the file path itself.
                img_path = temp.getPath();
            }
            // The path is checked on disk before use, so a missing or null path ends here with a
            // toast instead of an upload.
            if (img_path == null || !new File(img_path).exists()) {
                showToast("\u89c6\u9891\u4e0d\u5b58\u5728");
                finishActivity();
            } else {
                // In offline mode the local path is returned at once; otherwise the result is set
                // only later, from the upload callback.
                if (ImApplication.offlineMode){
                    Intent intent = new Intent();
                    intent.putExtra("result",img_path);
                    intent.putExtra("isSuccess",true);
                    setResult(RESULT_OK,intent);
                    finishActivity();
                }else {
                    uploadFile(img_path);
                }
            }
            // The cursor is closed only after the path has been read, whichever branch was taken
            // above.
            if (cursor != null)
                cursor.close();
        }
    }

    private void openVideo() {
        Intent intent1 = new Intent(this, VideoActivity.class);
        startActivityForResult(intent1, VIDEO);
    }

    private void openAlbum() {

        // ACTION_PICK with a video MIME type asks the system for a gallery item; the reply comes
        // back under VIDEO_FROM_ALUMB.
        Intent intent2 = new Intent(Intent.ACTION_PICK);
        intent2.setType("video/*");
        startActivityForResult(intent2, VIDEO_FROM_ALUMB);
    }

    private void uploadFile(String filePath) {
        // The progress dialog stays up until onSuccess or onFailure hides it. Each callback
        // switches to the UI thread before touching views or the result.
        showWaitProgress("\u6b63\u5728\u4e0a\u4f20");
        AliyunUploadFile.uploadFile(filePath, new UploadInterface() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                runOnUiThread(()->{
                    // Multiplying before dividing keeps whole-number precision: 512 of 2048 bytes
                    // gives 51200 / 2048 = 25. totalSize must be non-zero, since long division by
                    // zero throws.
                    int percent = (int)(currentSize * 100 / totalSize);
                    updateWaitProgress("\u5df2\u4e0a\u4f20\uff1a" + percent + "%");
                });
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String filePathi) {
                runOnUiThread(()->{
                    hideWaitProgress();
                    showToast("\u4e0a\u4f20\u6210\u529f");
                    Intent intent = new Intent();
                    // Returns the path passed to onSuccess by the uploader, not the local file
                    // path.
                    intent.putExtra("result",filePathi);
                    intent.putExtra("isSuccess",true);
                    setResult(RESULT_OK,intent);
                    finishActivity();
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(()->{
                    hideWaitProgress();
                    showToast(error);
                    // Failure still replies RESULT_OK, so callers must read isSuccess, which is
                    // false here, to tell the outcome.
                    Intent intent = new Intent();
                    intent.putExtra("isSuccess",false);
                    setResult(RESULT_OK,intent);
                    finishActivity();
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the activity through finishActivity instead of the default handling, and no
        // result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
