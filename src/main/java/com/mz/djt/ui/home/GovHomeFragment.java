/*
 * Builds the government home screen: an auto-playing banner of three bundled images above a
 * container that holds one embedded list screen. The container gets either the two-tab quarantine
 * screen or a single quarantine list, depending on hasButcher. On each resume, whichever child
 * exists is told to reload, so returning to this screen refreshes its list.
 */
package com.mz.djt.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.cdjy.quarantine.QuarantineGovListFragment;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GovHomeFragment extends BaseFragment {
    private Banner mBanner;
    private FrameLayout mFrameLayout;
    private List<Integer> images = new ArrayList<>();
    private int pageNo = 1;
    private QuarantineGovListFragment fragment;
    private long mUserId;
    private boolean isLastPage = false;
    /**
     * The field starts as true and no shown code changes it, so initViews adds the two-tab screen.
     */
    private boolean hasButcher = true;
    private QuarantineWithButcherFragment quarantineWithButcherFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gov_home;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initViews(view);
        initBanner();
        mUserId = ImApplication.getLoginInfo().getUserId();
    }

    private void initViews(View view) {
        mBanner = view.findViewById(R.id.banner);
        mFrameLayout = view.findViewById(R.id.fragment);
        if (hasButcher) {
            quarantineWithButcherFragment = new QuarantineWithButcherFragment();
            // The child is added through getFragmentManager into this fragment's own R.id.fragment
            // container.
            getFragmentManager().beginTransaction().add(R.id.fragment, quarantineWithButcherFragment).show(quarantineWithButcherFragment).commit();
        }else {
            fragment = new QuarantineGovListFragment();
            Bundle b = new Bundle();
            b.putInt("flag", 2);
            fragment.setArguments(b);
            getFragmentManager().beginTransaction().add(R.id.fragment, fragment).show(fragment).commit();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only one of the two children is ever created, so only the non-null one is refreshed.
        if (fragment != null) {
            fragment.RefreshData();
        }

        if (null != quarantineWithButcherFragment) {
            quarantineWithButcherFragment.refresh();
        }
    }

    private void initBanner() {
        images.add(R.drawable.b1012_01);
        images.add(R.drawable.b1012_02);
        images.add(R.drawable.b1012_03);
        mBanner.setImages(images)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Banner entries are drawable resource ids, so the loader casts path back
                        // to Integer and loads the drawable directly.
                        imageView.setImageDrawable(getResources().getDrawable((Integer) path));
                    }
                })
                .start();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner does not cycle while the
        // screen is hidden.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

}
