/*
 * On click, loads the URL fixed at construction into the WebView given to it, not into the view
 * that was clicked.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.webkit.WebView;

final class UrlLoadClickListener implements View.OnClickListener {
    private final WebView webView;
    private final String url;
    final MainActivity activity;

    UrlLoadClickListener(MainActivity mainActivity, WebView web, String pageUrl) {
        this.activity = mainActivity;
        this.webView = web;
        this.url = pageUrl;
    }

    public final void onClick(View view) {
        this.webView.loadUrl(this.url);
    }
}
