package com.zalranor.fp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's own pages: JavaScript and DOM storage on, pages fitted to the view's
 * width, and links opened in this view instead of handing them to a browser.
 */
public class CustWebView extends WebView {

    public CustWebView(Context context) {
        super(context);
        init();
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
