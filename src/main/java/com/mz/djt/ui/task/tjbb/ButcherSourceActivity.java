/*
 * Shows a chart web page in a WebView, with the logged-in user's id and optional filters passed as
 * query parameters. initView sets up the title bar, reads the user id, loads the first URL and
 * configures the WebView. The filter button opens ScreenActivity. Its result arrives in
 * onActivityResult, which fills the date and animal-type fields and reloads the page. getUrl is
 * the one place that turns those fields into a URL, so the first load and every reload are built
 * the same way. Without login info the screen closes before anything loads.
 */
package com.mz.djt.ui.task.tjbb;

import android.content.Intent;
import android.os.Bundle;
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
import com.mz.djt.ui.task.yzda.analysis.ScreenActivity;

public class ButcherSourceActivity extends BaseActivity {

    private static final int REQUEST_CODE = 11;
    /**
     * Ends with "?" so getUrl can append "userId=" directly; every later parameter starts with
     * "&".
     */
    private static final String BASE_URL = "http://stats.example:8002/chartkill?";
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    private Unbinder mUnbinder;

    /** 开始时间 */
    private long startDate;
    /** 结束时间 */
    private long endDate;
    /** 动物第一分类 */
    private int animalFirstType;
    /** 动物第二分类 */
    private int animalSecondType;
    /**
     * Read once when the screen is set up, so every URL this screen builds carries the same
     * user id.
     */
    private long userId;

    @Override
    public void initView() {
        setChildTitle("屠宰畜禽来源图");

        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.filter);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "屠宰畜禽来源图");
                bundle.putInt("type", 5);
                // REQUEST_CODE tags this launch so onActivityResult can recognise the reply.
                startActivityForResult(ScreenActivity.class, bundle,REQUEST_CODE);
            }
        });

        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        // Must run before mWebView or mProgressBar is used below, because those fields are null
        // until bound.
        mUnbinder = ButterKnife.bind(this);

        // Without login info there is no user id to put in the URL, so the screen closes and
        // nothing is loaded.
        if (ImApplication.getLoginInfo() == null) {
            finishActivity();
            return;
        }
        userId = ImApplication.getLoginInfo().getUserId();

        // All filter fields are still 0 here, so the first URL carries only userId.
        mWebView.loadUrl(getUrl());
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
                // WebChromeClient reports 0 to 100. Below 100 the bar is shown with that value; at
                // 100 it is hidden.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current fields and page unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                if (data != null) {
                    animalSecondType = data.getIntExtra("breedId", 0);
                    // The first type is derived from the breed id. For example, breedId 105 gives
                    // animalFirstType 1, while 30 gives 2. A missing extra reads as 0 and also
                    // gives 2.
                    if (animalSecondType > 100) {
                        animalFirstType = 1;
                    } else {
                        animalFirstType = 2;
                    }
                    // A missing date extra falls back to the current time, so after an accepted
                    // result both dates are nonzero and are sent.
                    startDate = data.getLongExtra("fromDate", System.currentTimeMillis());
                    endDate = data.getLongExtra("toDate", System.currentTimeMillis());
                    mWebView.loadUrl(getUrl());
                }
                break;
        }
    }

    private String getUrl() {
        // Any field equal to 0 is left out. For example, userId 7, startDate 1000, endDate 2000
        // and breedId 105 append
        // userId=7&startTime=1000&endTime=2000&animalOneType=1&animalTwoType=105 to the base.
        return BASE_URL +
                "userId=" + userId +
                (startDate == 0 ? "" : "&startTime=" + startDate) +
                (endDate == 0 ? "" : "&endTime=" + endDate) +
                (animalFirstType == 0 ? "" : "&animalOneType=" + animalFirstType) +
                (animalSecondType == 0 ? "" : "&animalTwoType=" + animalSecondType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView.
        mUnbinder.unbind();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_butcher_source;
    }
}
