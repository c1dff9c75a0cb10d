/*
 * Shows a harmless-treatment report page in a WebView, filtered by user, time range and a factory
 * id. initView binds the views, checks the login, stores the user id and loads the report with
 * only that id. The filter button opens ScreenActivity with type 3. onActivityResult stores the
 * returned dates and the first factory id, then reloads. getBaseUrl builds each URL and omits
 * fields that are 0.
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

/** 屠宰无害化报表 */
public class SlaughterHarmlessDailyActivity extends BaseActivity {

    private static final int REQUEST_CODE = 11;
    /**
     * Has no "?"; getBaseUrl adds it before userId.
     */
    private static final String BASE_URL = "http://stats.example:8002/datacheckharmless";
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    private Unbinder mUnbinder;

    /** 用户id */
    private long userId;

    /** 开始时间 */
    private long startTime;
    /** 结束时间 */
    private long endTime;

    /**
     * Holds the first id from the "butcherFactoryIds" extra, or 0 when none was picked; it is sent
     * as factoryButcherId.
     */
    private int declarePointId;

    @Override
    public void initView() {
        setChildTitle("屠宰无害化报表");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        setRightButtonBackground(R.drawable.filter);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "屠宰无害化报表");
                bundle.putInt("type", 3);
                // REQUEST_CODE marks this launch so the reply reaches onActivityResult.
                startActivityForResult(ScreenActivity.class, bundle, REQUEST_CODE);
            }
        });

        // Binding comes before the login check and before any use of mWebView or mProgressBar.
        mUnbinder = ButterKnife.bind(this);

        if (ImApplication.getLoginInfo() == null) {
            showToast("用户信息未获取到，请联系后台管理员");
            finishActivity();
            return;
        }
        // Stored once; reloads reuse this value.
        userId = ImApplication.getLoginInfo().getUserId();

        // The other fields are still 0, so only userId is sent.
        mWebView.loadUrl(getBaseUrl());
        WebSettings settings = mWebView.getSettings();
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // 设置支持Js
        settings.setJavaScriptEnabled(true);
        // 支持viewport
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows progress values below 100 and is hidden at 100.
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
        // Unlike the declaration-point reports, the id goes out under the name factoryButcherId.
        // For example, userId 7 with id 5 and no dates gives BASE_URL?userId=7&factoryButcherId=5.
        return BASE_URL +
                "?userId=" + userId +
                (startTime == 0 ? "" : "&startTime=" + startTime) +
                (endTime == 0 ? "" : "&endTime=" + endTime) +
                (declarePointId == 0 ? "" : "&factoryButcherId=" + declarePointId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current filters and page unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A missing "fromDate" defaults to the DateUtil timestamp for today at 00:00, and a
        // missing "toDate" defaults to now.
        startTime = data.getLongExtra("fromDate",
                DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00"));
        endTime = data.getLongExtra("toDate", System.currentTimeMillis());
        java.util.ArrayList<Integer> ids = data.getIntegerArrayListExtra("butcherFactoryIds");
        // Uses only the first picked factory; an absent or empty list gives 0, which getBaseUrl
        // omits.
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
        // Shares its layout with the slaughter daily screen, which must provide both web_view and
        // progress for the bindings above.
        return R.layout.activity_slaughter_daily;
    }
}
