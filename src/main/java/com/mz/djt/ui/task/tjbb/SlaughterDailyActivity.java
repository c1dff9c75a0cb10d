/*
 * Shows a slaughter daily report page in a WebView, filtered by user, time range and a point id.
 * initView checks the login, reads the user id, binds the views and loads the report with only
 * that id. The filter button opens ScreenActivity with type 2. onActivityResult takes the returned
 * dates and the first factory id, then reloads. getBaseUrl builds each URL from these fields and
 * omits any that are 0.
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
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.yzda.analysis.ScreenActivity;
import com.mz.djt.utils.DateUtil;

/**
 * 屠宰检疫日报表
 */
public class SlaughterDailyActivity extends BaseActivity {

    private static final int REQUEST_CODE = 11;
    /**
     * Has no "?"; getBaseUrl adds it before userId.
     */
    private static final String BASE_URL = "http://stats.example:8002/datacheckbutcher";
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    private Unbinder mUnbinder;

    private long userId;

    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 检疫申报点id
     */
    private int declarePointId;

    @Override
    public void initView() {
        setChildTitle("屠宰检疫日报表");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        setRightButtonBackground(R.drawable.filter);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "屠宰检疫日报表");
                bundle.putInt("type", 2);
                // REQUEST_CODE marks this launch; the reply comes back through onActivityResult.
                startActivityForResult(ScreenActivity.class, bundle, REQUEST_CODE);
            }
        });
        // Login info is read once into a local, and the check comes before ButterKnife.bind.
        LoginInfoBean loginInfo = ImApplication.getLoginInfo();
        if (loginInfo == null) {
            showToast("用户信息未获取到，请联系后台管理员");
            finishActivity();
            return;
        }
        // Kept in a field so every reload sends the same user id.
        userId = loginInfo.getUserId();

        mUnbinder = ButterKnife.bind(this);

        // Only userId is sent on this first load, because the other fields are still 0.
        mWebView.loadUrl(getBaseUrl());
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
                // The bar shows progress values below 100 and is hidden once loading reaches 100.
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private String getBaseUrl() {
        // For example, userId 7, startTime 1000, endTime 2000 and declarePointId 4 give
        // BASE_URL?userId=7&startTime=1000&endTime=2000&declarePointId=4. A 0 id is omitted.
        return BASE_URL +
                "?userId=" + userId +
                (startTime == 0 ? "" : "&startTime=" + startTime) +
                (endTime == 0 ? "" : "&endTime=" + endTime) +
                (declarePointId == 0 ? "" : "&declarePointId=" + declarePointId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen keeps the current filters and page.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A missing "fromDate" falls back to the DateUtil timestamp for today's date at 00:00, and
        // a missing "toDate" falls back to now.
        startTime = data.getLongExtra("fromDate",
                DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00"));
        endTime = data.getLongExtra("toDate", System.currentTimeMillis());
        // The point id is the first of the "butcherFactoryIds" list. It is 0 when none was picked
        // and is then left out of the URL.
        java.util.ArrayList<Integer> ids = data.getIntegerArrayListExtra("butcherFactoryIds");
        declarePointId = ids == null || ids.isEmpty() ? 0 : ids.get(0);
        mWebView.loadUrl(getBaseUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未登录时提前结束，尚未绑定
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_slaughter_daily;
    }
}
