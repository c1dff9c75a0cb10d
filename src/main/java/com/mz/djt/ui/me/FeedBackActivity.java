/*
 * Collects a feedback text and a contact number. On submit it requires both to be non-empty, shows
 * a progress dialog and checks the active network through ConnectivityManager. If the network is
 * available, it waits 500 ms, then hides the progress, shows a success message and closes the
 * screen. Otherwise it shows a network error and hides the progress.
 */
package com.mz.djt.ui.me;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    private TextInputEditText mFeedBack;
    private TextInputEditText mMobile;

    @Override
    public void initView() {
        setChildTitle("意见反馈");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v->finishActivity());

        mFeedBack = (TextInputEditText) findViewById(R.id.feed_back);
        mMobile = (TextInputEditText) findViewById(R.id.mobile);
        findViewById(R.id.submit).setOnClickListener(v->{
            String feedBack = mFeedBack.getText().toString();
            String mobile = mMobile.getText().toString();

            // The feedback text is checked first, so when both fields are empty only the feedback
            // prompt appears.
            if (TextUtils.isEmpty(feedBack)){
                showToast("请输入意见");
                return;
            }else if (TextUtils.isEmpty(mobile)){
                showToast("请输入联系方式");
                return;
            }
            // Progress is shown before the network check. Each failure branch below hides it
            // again, so the dialog is not left open.
            showWaitProgress("提交");
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network, which counts
                // as a network error here.
                if (networkInfo == null) {
                    showToast("网络异常，请检查网络");
                    hideWaitProgress();
                } else {
                    if (networkInfo.isAvailable()) {
                        // A Handler created in this click callback uses the main looper, so the
                        // delayed close runs on the UI thread 500 ms later.
                        new Handler().postDelayed(() -> {
                            hideWaitProgress();
                            showToast("提交成功");
                            finishActivity();
                        },500);

                    } else {
                        showToast("网络异常，请检查网络");
                        hideWaitProgress();
                    }
                }
            } else {
                showToast("网络异常，请检查网络");
                hideWaitProgress();
            }
        });
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_feed_back;
    }
}
