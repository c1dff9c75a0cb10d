/*
 * Shows a list of pictures in a ViewPager filling a black full-screen dialog, with one ImageView
 * per page made on demand and loaded with Picasso; the adapter reads the caller's list directly,
 * and a tap on any page closes the dialog.
 */
package com.mz.djt.utils.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/** Full-screen pictures (URLs or local paths) to swipe through; a tap closes it. */
public class PhotosShowDialog extends Dialog {

    public PhotosShowDialog(Context context, List<String> urls) {
        this(context, urls, 0);
    }

    public PhotosShowDialog(Context context, List<String> urls, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty pager instead of failing.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = urls.get(index);
                // Null or empty entries leave a blank page that still closes on tap.
                if (url != null && !url.isEmpty()) {
                    // Anything starting with http, which includes https, is loaded as a URL;
                    // everything else is taken as a file path.
                    Uri uri = url.startsWith("http") ? Uri.parse(url) : Uri.fromFile(new File(url));
                    Picasso.with(context).load(uri).into(image);
                }
                image.setOnClickListener(v -> dismiss());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // An out-of-range start position leaves the pager on the first page.
        if (urls != null && position >= 0 && position < urls.size()) {
            pager.setCurrentItem(position);
        }
    }
}
