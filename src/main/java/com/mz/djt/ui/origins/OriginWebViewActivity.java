/*
 * Loads the page whose address is passed in the "url" extra into the screen's WebView.
 */
package com.mz.djt.ui.origins;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

/**
 * 溯源结果：在网页中打开 extra URL 指向的耳标溯源页。
 */
public class OriginWebViewActivity extends BaseActivity {
    /**
     * This holds the extra key, not an address; callers put the page address under it.
     */
    public static String URL = "url";

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_origin_web_view;
    }

    @Override
    public void initView() {
        setChildTitle("溯源信息");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        WebView web = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra(URL));
    }
}
