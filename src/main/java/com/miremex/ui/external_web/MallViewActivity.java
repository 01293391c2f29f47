/*
 * Opens an external page from the extras url and title in a WebView with JavaScript, DOM storage
 * and a wide viewport. http and https links load in place, and other schemes go to the system as
 * ACTION_VIEW intents. A progress bar tracks loading, and the page's own title is used when none
 * was passed. Back steps through the web history before leaving the screen, and the WebView is
 * destroyed with the activity.
 */
package com.miremex.ui.external_web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;

/**
 * 商城网页：在应用内打开外部链接（url、title）。title 为空时显示网页标题；非 http(s) 链接交给系统处理
 */
public class MallViewActivity extends BackBnBaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mall_view);
        Bundle bundle = getIntent().getExtras();
        // Without extras the url is empty, and that empty string is still passed to loadUrl.
        String url = bundle == null ? "" : bundle.getString("url", "");
        title = bundle == null ? "" : bundle.getString("title", "");
        setTitle(title);

        progressBar = (ProgressBar) findViewById(R.id.progressbar_mall_view);
        webView = (WebView) findViewById(R.id.webview_mall_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself; any other scheme is
                // handed to the system, and true stops the WebView from loading it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Starting the intent can throw when no installed app handles the scheme; the
                // exception is printed and the link is ignored.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible until progress reaches 100, then it is removed from the
                // layout.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The field keeps the title passed in, so page titles replace the screen title
                // only when none was given, and then on every page that reports one.
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history; otherwise the normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so it is released together with the
        // activity.
        webView.destroy();
        super.onDestroy();
    }
}
