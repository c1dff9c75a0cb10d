/*
 * Lists video items by title and duration. A tap starts ShowVideoActivity with the item's URL in
 * the "uri" extra.
 */
package com.mz.djt.ui.video;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.VideoBean;

/** Tutorial videos, title and duration; a tap plays the video full screen (ShowVideoActivity). */
public class VideoListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    /**
     * Kept so that the click listener can start the player activity.
     */
    private final Context mContext;

    public VideoListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
        setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, ShowVideoActivity.class);
            // The item is taken from the adapter at tap time and cast to VideoBean.
            intent.putExtra("uri", ((VideoBean) adapter.getItem(position)).getUrl());
            mContext.startActivity(intent);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        helper.setText(R.id.tv_video_title, item.getTitle());
        // The duration is shown exactly as given, so it must already be display text.
        helper.setText(R.id.tv_video_duration, item.getDuration());
    }
}
