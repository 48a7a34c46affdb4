/*
 * Click handler that loads the URL fixed at construction into the message web view, returning to
 * that page wherever browsing has gone.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.webkit.WebView;

final class ReloadUrlClickListener implements View.OnClickListener {
    final MessageActivity activity;

    private final WebView webView;
    private final String url;

    ReloadUrlClickListener(MessageActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        webView.loadUrl(url);
    }
}
