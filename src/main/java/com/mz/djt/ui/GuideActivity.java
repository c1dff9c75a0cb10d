/*
 * Shows an auto-advancing intro pager of three full-screen banner images with a row of dot
 * indicators, then opens either the main screen or the login screen. initView builds everything in
 * order: it looks up the pager and the dot container, fills the drawable id array, creates one
 * ImageView per id and then one dot per id, so both arrays share the same length and index. A
 * single Handler drives both the page advance every 2000 ms and the delayed exit from the last
 * page. onPause clears every pending callback and onResume restarts the chain from currentItem.
 * skip reads the stored login flag to pick the next activity and finishes this one.
 */
package com.mz.djt.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.utils.PreferencesUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class GuideActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager viewPager;
    /**
     * One ImageView per entry of imageId, created once and reused by the adapter; the index equals
     * the page position.
     */
    private ImageView[] imageViews;

    /**
     * Dot indicators in the same order as imageViews; its length also serves as the page count
     * when checking for the last page.
     */
    private TextView PositionImgs[];
    private int imageId[];
    private LinearLayout viewGroup;
    /**
     * Index the auto-advance has reached. Only scrollToNextPage increments it and nothing resets
     * it, so once the last page is reached it stays at length - 1.
     */
    private int currentItem = 0;
    /**
     * Created on the main thread, so posted runnables run on the UI thread. It is shared by the
     * auto-advance and the delayed exit so that one call in onPause cancels both.
     */
    private final Handler handler = new Handler();

    @Override
    public int getChildLayoutId() {
        return R.layout.view_guide;
    }

    @Override
    public void initView() {

        setToolBarVisibility(View.GONE);

        // Order matters: initImages and initPositionImg both read imageId, and initPositionImg
        // adds its dots to viewGroup, which initView1 must look up first.
        initView1();
        initImageId();
        initImages();
        initPositionImg();

        MyPager myPager = new MyPager();
        viewPager.setAdapter(myPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the dot whose index equals the selected page is checked. For example,
                // position 1 gives nocheck, check, nocheck.
                for (int i = 0; i < PositionImgs.length; i++) {
                    if (position == i){
                        PositionImgs[i].setBackgroundResource(R.drawable.check);
                    }else {
                        PositionImgs[i].setBackgroundResource(R.drawable.nocheck);
                    }
                    // 到达最后一页后延时跳转
                    if(i == PositionImgs.length-1 && position == i){
                        // Reached only for the last index, so one 2000 ms exit is posted each time
                        // the last page is selected.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The handler already runs on the UI thread, so runOnUiThread
                                // calls skip at once rather than posting again.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        skip();
                                    }
                                });
                            }
                        },2000);

                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the 2000 ms auto-advance from currentItem, since onPause removed any pending
        // step.
        scrollToNextPage();
        // If the pager was already on the last page before pausing, onPause cancelled the delayed
        // exit, so it is posted again here.
        if(currentItem== PositionImgs.length-1){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skip();
                }
            },2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending runnable of this handler, including both the
        // next-page step and any delayed skip.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Advances one page every 2000 ms by re-posting itself after each step, and stops once
     * currentItem is the last index. With three pages, page 0 moves to 1 after 2 s, then to 2
     * after 4 s, and the chain then ends.
     */
    private void scrollToNextPage(){

        if(currentItem== PositionImgs.length-1){
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(viewPager!=null){
                            // Changing the page fires onPageSelected, which updates the dots and,
                            // on the last page, posts the delayed skip.
                            viewPager.setCurrentItem(++currentItem);
                        }

                        // The recursive call checks the new index first, so no further step is
                        // posted after the last page.
                        scrollToNextPage();
                    }
                });
            }
        },2000);
    }


    private void initView1() {

        viewGroup = findViewById(R.id.viewGroup);
        viewPager = findViewById(R.id.vp_main_guide);
        findViewById(R.id.tv_guideactivity_shiyong).setOnClickListener(this);
    }
    //1 准备图片资源
    private void initImageId() {
        // This array sets both the page order and the number of pages and dots.
        imageId = new int[]{R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};
    }
    //2 准备图片
    private void initImages() {

        imageViews = new ImageView[imageId.length];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));//设置布局
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置scaleType属性 拉伸图片
            imageViews[i]=imageView;
            // Each drawable is loaded without reading or writing Picasso's memory cache, in
            // RGB_565, which uses two bytes per pixel instead of four.
            Picasso.with(this).load(imageId[i]).memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).into(imageView);//设置图片源
        }
    }

    //4准备小圆点
    private void initPositionImg() {
        // Sized from imageId, which has the same length as imageViews, so dot i matches page i.
        PositionImgs = new TextView[imageId.length];
        for (int i = 0; i < PositionImgs.length; i++) {
            TextView textView = new TextView(this);
            PositionImgs[i] = textView;
            if(i==0){
                PositionImgs[i].setBackgroundResource(R.drawable.check);
            }else {
                PositionImgs[i].setBackgroundResource(R.drawable.nocheck);
            }
            //设置小圆点大小和间距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(21,21));
            // Sizes and margins are raw pixels, not dp. Each 21 x 21 dot gets 7 on each side, so
            // the left edges of neighbouring dots are 35 px apart.
            layoutParams.leftMargin=7;
            layoutParams.rightMargin=7;
            viewGroup.addView(textView,layoutParams);
        }

    }

    //3 设置适配器
    public class MyPager extends PagerAdapter{
        @Override
        public int getCount() {
            // The page count follows the image array, which holds three here.
            return imageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view==o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the prebuilt ImageView without discarding it, so the same view can be added
            // again later.
            container.removeView(imageViews[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view for this position and returns it as the key that
            // isViewFromObject matches.
            container.addView(imageViews[position]);
            return imageViews[position];
        }
    }

    //屏蔽所有触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch event before it reaches any view. The pager
        // therefore cannot be swiped, and pages change only through scrollToNextPage.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_guideactivity_shiyong:
                skip();
                break;
            default:
                break;
        }
    }
    private void skip() {
        // The stored isLogin value must equal the string "true" to open MainActivity; any other
        // value opens LoginActivity. Both branches finish this activity, so going back does not
        // return to the guide.
        if(new PreferencesUtil(this).get("isLogin").equals("true")){
            startActivity(MainActivity.class,null);
            finish();
        }else {
            startActivity(LoginActivity.class,null);
            finish();
        }
    }
}
