/*
 * Robolectric tests of VideoAdapter, the grid of media tiles. A video tile shows a frame taken
 * from its file, and the add tile shows the add_img drawable. createVideoThumbnail returns null
 * for a file it cannot read.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mz.djt.R;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.FarmHarmlessCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** YZDA-24: the grid of video tiles, a frame of each video and the add tile last. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {

    /**
     * Type 1 is a video tile with a file path; type 2 is the add tile and takes no url.
     */
    private static PhotoItem tile(int type, String url) {
        PhotoItem w = new PhotoItem();
        w.setItemType(type);
        w.setUrl(url);
        return w;
    }

    private static ImageView image(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // this helper may only be called after the grid's layout.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_image);
    }

    @Test
    public void yzda24_eachVideoShowsAFrameAndTheLastTileAddsOne() {
        // Registers a 1024x576 bitmap as the frame the shadow retriever returns for this path at
        // time -1.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/DCIM/v1.mp4", -1, Bitmap.createBitmap(1024, 576, Bitmap.Config.ARGB_8888));
        // a screen of the app, as the forms that use the grid host it
        FarmHarmlessCheckActivity screen = Robolectric.buildActivity(FarmHarmlessCheckActivity.class).setup().get();
        // The grid is hosted in a real activity of the app so that the adapter works with an
        // activity context.
        RecyclerView grid = new RecyclerView(screen);
        grid.setLayoutManager(new GridLayoutManager(screen, 4));
        List<PhotoItem> tiles = new ArrayList<>();
        tiles.add(tile(1, "/sdcard/DCIM/v1.mp4"));
        tiles.add(tile(2, null));
        grid.setAdapter(new VideoAdapter(screen, tiles));
        ((FrameLayout) screen.findViewById(android.R.id.content)).addView(grid);
        // Measuring and laying out to 720x400 makes the RecyclerView create and bind the view
        // holders for both tiles.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 400);

        TestEnv.waitFor(() -> image(grid, 0).getDrawable() instanceof BitmapDrawable);
        Bitmap frame = ((BitmapDrawable) image(grid, 0).getDrawable()).getBitmap();
        // The shown frame is 512x288, half of the 1024x576 source in each dimension.
        assertEquals(512, frame.getWidth());
        assertEquals(288, frame.getHeight());
        assertEquals(R.drawable.add_img, shadowOf(image(grid, 1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVideoThatCannotBeReadGivesNoFrame() {
        // No frame is registered for this path, so no thumbnail comes back.
        assertNull(VideoAdapter.createVideoThumbnail("/sdcard/DCIM/missing.mp4", 1));
    }
}
