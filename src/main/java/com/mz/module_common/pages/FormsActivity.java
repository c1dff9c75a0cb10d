/*
 * Opens the page named by string resource forms_url in a WebView. JavaScript, DOM storage, zoom
 * and wide-viewport fitting are enabled on that WebView. A progress bar follows the loading
 * progress and hides itself when loading finishes. A load error appears as a short toast with its
 * description.
 */
package com.mz.module_common.pages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mz.module_common.R;

/**
 * dynamic forms activity
 */
public class FormsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forms);
        WebView form = (WebView) findViewById(R.id.web_view);
        ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
        WebSettings settings = form.getSettings();
        // Wide viewport combined with overview mode makes the page start zoomed out to fit the
        // screen width. Turning off image blocking lets network images load.
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // progress is an effectively final local, which is what lets the anonymous client capture
        // it.
        form.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values below 100 show the bar at that value, so 40 shows it at 40. A value of
                // 100 hides it.
                if (newProgress < 100) {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                } else {
                    progress.setVisibility(View.GONE);
                }
            }
        });
        form.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the error description reaches the user. The code and the failing URL are
                // ignored.
                Toast.makeText(FormsActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The URL is read from resources, so changing the target page needs no code change.
        form.loadUrl(getString(R.string.forms_url)); // 地址由设置 forms_url 给出
    }
}
