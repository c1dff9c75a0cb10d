/*
 * Shows a daily report page in a WebView, filtered by user, time range and declaration point.
 * initView reads the user id and loads the report with only that id. The filter button opens
 * ScreenActivity with type 1. onActivityResult stores the returned dates and the first chosen
 * station id, then reloads. getBaseUrl builds every URL from these fields and leaves out any that
 * are 0.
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
import com.mz.djt.utils.DateUtil;

/**产地检疫日报表*/
public class QuarantineDailyFormActivity extends BaseActivity {

    private static final int REQUEST_CODE = 11;
    /**
     * Has no "?"; getBaseUrl adds it before userId.
     */
    private static final String BASE_URL = "http://stats.example:8002/datacheckpuduct";
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    private Unbinder mUnbinder;

    private long userId;

    /**开始时间*/
    private long startTime;
    /**结束时间*/
    private long endTime;

    /**检疫申报点id*/
    private int declarePointId;

    @Override
    public void initView() {
        setChildTitle("产地检疫日报表");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        setRightButtonBackground(R.drawable.filter);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "产地检疫日报表");
                bundle.putInt("type", 1);
                // Sent with REQUEST_CODE; the reply is handled in onActivityResult.
                startActivityForResult(ScreenActivity.class, bundle,REQUEST_CODE);
            }
        });

        // Must run before the WebView and progress bar fields are used.
        mUnbinder = ButterKnife.bind(this);

        if (ImApplication.getLoginInfo() == null) {
            showToast("用户信息未获取到，请联系后台管理员");
            finishActivity();
            return;
        }
        // Read once here; later reloads reuse this value rather than reading login info again.
        userId = ImApplication.getLoginInfo().getUserId();

        // The time and point fields are still 0 here, so only userId is sent.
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
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress < 100){
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }else{
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private String getBaseUrl() {
        // For example, userId 7, startTime 1000, endTime 2000 and declarePointId 3 give
        // BASE_URL?userId=7&startTime=1000&endTime=2000&declarePointId=3. With declarePointId 0
        // the last parameter is dropped.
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
        // With no "fromDate" extra, the start defaults to the DateUtil timestamp for today's date
        // at 00:00, and the end defaults to now. After an accepted result both times are therefore
        // nonzero and sent.
        startTime = data.getLongExtra("fromDate",
                DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00"));
        endTime = data.getLongExtra("toDate", System.currentTimeMillis());
        // The point id is the first of the "declareStationIds" list. It is 0 when none was
        // picked, and getBaseUrl then leaves it out.
        java.util.ArrayList<Integer> ids = data.getIntegerArrayListExtra("declareStationIds");
        declarePointId = ids == null || ids.isEmpty() ? 0 : ids.get(0);
        mWebView.loadUrl(getBaseUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_daily_form;
    }
}
