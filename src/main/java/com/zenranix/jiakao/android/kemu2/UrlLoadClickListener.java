package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.webkit.WebView;

final class UrlLoadClickListener implements View.OnClickListener {
    private final WebView webView;
    private final String url;
    final MainActivity activity;

    UrlLoadClickListener(MainActivity mainActivity, WebView webView2, String str) {
        this.activity = mainActivity;
        this.webView = webView2;
        this.url = str;
    }

    public final void onClick(View view) {
        this.webView.loadUrl(this.url);
    }
}
