/*
 * Binds video items: type 1 rows show a thumbnail taken from the item URL on a background thread,
 * and type 2 rows show the fixed add-image drawable in the same layout. convert calls
 * createVideoThumbnail with kind 1 and posts the bitmap back through the activity's UI thread.
 * createVideoThumbnail reads one frame with MediaMetadataRetriever, then scales or crops it
 * depending on kind.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.ui.BaseActivity;

import java.util.Hashtable;
import java.util.List;

/**
 * 上传视频相关adapter
 */

public class VideoAdapter extends BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder> {


    /**
     * Must be a BaseActivity, because type 1 binding casts it to post the thumbnail to the UI
     * thread.
     */
    private Context context;

    public VideoAdapter(Context context, List<PhotoItem> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.view_image);
        addItemType(2, R.layout.view_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The item is stored as the view's tag so the delayed result can tell whether this
                // recycled view still shows the same item.
                helper.getView(R.id.iv_image).setTag(item);
                if (!TextUtils.isEmpty(item.getUrl())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = createVideoThumbnail(item.getUrl(), 1);
                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A view rebound to another item while the frame was decoding
                                    // keeps its current image, so a late thread cannot paint the
                                    // wrong thumbnail.
                                    if (helper.getView(R.id.iv_image).getTag() == item) {
                                        helper.setImageBitmap(R.id.iv_image, bitmap);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                break;
            case 2:
                helper.setImageDrawable(R.id.iv_image, context.getResources().getDrawable(R.drawable.add_img));
                break;
            default:
                break;
        }
    }

    public static Bitmap createVideoThumbnail(String url, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network schemes use the overload that takes a header map, here an empty one; any
            // other string is treated as a local path.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("widevine://")) {
                retriever.setDataSource(url, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // A negative time lets the retriever pick a representative frame rather than one at a
            // fixed position.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (bitmap != null) {
            if (kind == 1) {//需要裁剪
                int max = 512;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int max_length = Math.max(width, height);
                if (max_length > max) {
                    // Example: a 1920x1080 frame has max_length 1920, so scale is 512/1920 and the
                    // result is 512x288; a frame whose longer side is 512 or less is kept as it
                    // is.
                    float scale = max / (float) max_length;
                    int new_width = Math.round(scale * width);
                    int new_height = Math.round(scale * height);
                    bitmap = Bitmap.createScaledBitmap(bitmap, new_width, new_height, true);
                }
            } else if (kind == 3) {
                // Kind 3 crops to a centred 96x96 thumbnail and recycles the source bitmap; any
                // other kind returns the frame unscaled.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        }
        // Null when the source could not be read or gave no frame.
        return bitmap;
    }

}
