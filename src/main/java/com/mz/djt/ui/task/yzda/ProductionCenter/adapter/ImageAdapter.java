/*
 * Renders a grid of photo tiles from PhotoItem values, where the item's type picks between showing
 * a picture and the add tile. Pictures are loaded asynchronously through Picasso, from either a
 * web address or a local file, depending on the url's prefix.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.PhotoItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * A photo grid: type 1 shows the picture at the item's url (a web address or a local path),
 * type 2 the add-photo tile.
 */
public class ImageAdapter extends BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder> {
    private final Context context;

    public ImageAdapter(Context context, List<PhotoItem> data) {
        super(data);
        this.context = context;
        // Both types inflate the same view_image layout; convert tells them apart by view type
        // alone.
        addItemType(1, R.layout.view_image);
        addItemType(2, R.layout.view_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItem item) {
        ImageView image = helper.getView(R.id.iv_image);
        // A type 2 item always shows the add tile, whatever its url holds.
        if (helper.getItemViewType() == 2) {
            image.setImageResource(R.drawable.add_img);
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            String url = item.getUrl();
            Uri uri = url.startsWith("http") ? Uri.parse(url) : Uri.fromFile(new File(url));
            Picasso.with(context).load(uri).into(image);
        }
    }
}
