/*
 * Shows a chart of where livestock goes, in a WebView, for the logged-in user with optional date
 * and animal-type filters. initView binds the views, checks the login, stores the user id and
 * loads the chart with only that id. The filter button opens ScreenActivity with type 5.
 * onActivityResult derives both animal types from the returned breed id, takes the dates and
 * reloads. getUrl builds every URL and has its own rule for when the second animal type is sent.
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

/** 出栏畜禽去向图 */
public class SlaughterWhereaboutsActivity extends BaseActivity {

    private static final int REQUEST_CODE = 11;
    /**
     * Ends with "?" so getUrl appends "userId=" directly.
     */
    private static final String BASE_URL = "http://stats.example:8002/chartmove?";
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
        setChildTitle("出栏畜禽去向图");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        setRightButtonBackground(R.drawable.filter);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "出栏畜禽去向图");
                bundle.putInt("type", 5);
                // REQUEST_CODE lets onActivityResult pick out this reply.
                startActivityForResult(ScreenActivity.class, bundle, REQUEST_CODE);
            }
        });

        // Must run before the WebView and progress bar fields are used.
        mUnbinder = ButterKnife.bind(this);

        if (ImApplication.getLoginInfo() == null) {
            showToast("用户信息未获取到，请联系后台管理员");
            finishActivity();
            return;
        }
        // Stored once so each reload carries the same user id.
        userId = ImApplication.getLoginInfo().getUserId();

        // All filter fields are 0 at this point, so only userId is sent.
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
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows progress values below 100 and is hidden once the page reports 100.
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current chart unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                if (data != null) {
                    animalSecondType = data.getIntExtra("breedId", 0);
                    // For example, breedId 150 gives animalFirstType 1, while breedId 2, or 0 when
                    // the extra is missing, gives 2.
                    if (animalSecondType > 100) {
                        animalFirstType = 1;
                    } else {
                        animalFirstType = 2;
                    }
                    // Missing date extras fall back to the current time, so after an accepted
                    // result both dates are sent.
                    startDate = data.getLongExtra("fromDate", System.currentTimeMillis());
                    endDate = data.getLongExtra("toDate", System.currentTimeMillis());
                    mWebView.loadUrl(getUrl());
                }
                break;
        }
    }

    private String getUrl() {
        // Dates and the first type are left out when 0; the second type is handled separately
        // below.
        String url = BASE_URL +
                "userId=" + userId +
                (startDate == 0 ? "" : "&startTime=" + startDate) +
                (endDate == 0 ? "" : "&endTime=" + endDate)+
                (animalFirstType == 0 ? "" : "&animalOneType=" + animalFirstType);

        // A second type of 0 or 2 is not sent. For example, breedId 2 yields ...&animalOneType=2
        // with no animalTwoType, while breedId 150 yields ...&animalOneType=1&animalTwoType=150.
        if (animalSecondType == 2 || animalSecondType == 0) {
           return url;
        }else {
          return url  + "&animalTwoType=" + animalSecondType;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView.
        mUnbinder.unbind();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_slaughter_whereabouts;
    }
}
