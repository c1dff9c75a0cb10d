/*
 * Loads a single chart page for the logged-in user into a WebView and shows its loading progress.
 * There are no filters, so the URL is built once in initView from the user id. initView binds the
 * views before using them. When no login info exists, it shows a message and closes the screen.
 */
package com.mz.djt.ui.task.tjbb;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

/** 畜禽养殖结构图 */
public class FeedStructureActivity extends BaseActivity {

    private static final int REQUEST_CODE = 11;
    /**
     * Base address of the chart. The current user id is appended each time the chart loads.
     */
    private static final String BASE_URL = "http://stats.example:8002/chartbreed?userId=";
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    private Unbinder mUnbinder;

    @Override
    public void initView() {
        setChildTitle("畜禽养殖结构图");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        // The back button only closes the screen.
        setLeftButton(v -> finishActivity());

        mUnbinder = ButterKnife.bind(this);

        // Checked before the id is read, so a missing login ends setup with a message instead of
        // loading a page.
        if (ImApplication.getLoginInfo() == null) {
            showToast("用户信息未获取到，请联系后台管理员");
            finishActivity();
            return;
        }
        // The id is appended directly after "userId="; for example, user 42 gives
        // ...chartbreed?userId=42.
        mWebView.loadUrl(BASE_URL + ImApplication.getLoginInfo().getUserId());
        WebSettings settings = mWebView.getSettings();
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // 设置支持Js
        settings.setJavaScriptEnabled(true);
        // 支持viewport
        settings.setUseWideViewPort(true);
        // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar shows the current value; once the page reports 100 it is
                // hidden.
                if(newProgress < 100){
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }else{
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView.
        mUnbinder.unbind();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_feed_structure;
    }
}
