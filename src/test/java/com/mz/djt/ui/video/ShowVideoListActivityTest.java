/*
 * Robolectric tests of the tutorial video list, whose contents depend on the approleCode
 * preference. open stores a role, builds ShowVideoListActivity and forces its RecyclerView to lay
 * out rows. Role 1 gets 13 videos, and tapping the first starts ShowVideoActivity with a "uri"
 * extra that ends up on its VideoView. Role 6 gets 3 videos and role 15 gets none.
 */
package com.mz.djt.ui.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CORE-13 tutorial videos by role, CORE-14 a tap plays one. */
@RunWith(RobolectricTestRunner.class)
public class ShowVideoListActivityTest {

    private static RecyclerView open(String roleCode) {
        // The role has to be stored before the activity is built, because the list is read from it
        // on creation.
        new PreferencesUtil(ImApplication.mAppContext).put("approleCode", roleCode);
        ShowVideoListActivity screen = Robolectric.buildActivity(ShowVideoListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_video_list);
        // Without a measure and layout pass the RecyclerView has no child rows, so getChildAt(0)
        // would return null. The 20000-pixel height leaves room for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void core13_14_aFarmUserGetsTheFarmVideosAndATapPlaysOne() {
        RecyclerView list = open("1");
        assertEquals(13, list.getAdapter().getItemCount());
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_video_title);
        assertEquals("登录和基础栏舍建设视频教程", first.getText().toString());

        list.getChildAt(0).performClick();
        // The row's context is the activity, cast back so its shadow's started-intent queue can be
        // read.
        Intent play = shadowOf((ShowVideoListActivity) list.getContext()).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://media.example/VIDEO2018/04/08/%E7%99%BB%E5%BD%95.mp4", play.getStringExtra("uri"));
        // the player starts on the address it was given
        ShowVideoActivity player = Robolectric.buildActivity(ShowVideoActivity.class, play).setup().get();
        // Compares against the intent's own extra, so the check is that the player uses exactly
        // the address it was handed.
        assertEquals(play.getStringExtra("uri"), shadowOf((android.widget.VideoView) player.findViewById(R.id.mVideoView)).getVideoURIString());
    }

    @Test
    public void officialsGetThreeVideosAndOtherRolesNone() {
        assertEquals(3, open("6").getAdapter().getItemCount());
        // The count is 0 for a role that has no videos.
        assertEquals(0, open("15").getAdapter().getItemCount());
    }
}
