/*
 * Back button for the message web view: while a detail page is loaded it reloads the stored URL
 * instead of stepping back in history.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.webkit.WebView;

final class BackClickListener implements View.OnClickListener {
    final MessageActivity activity;

    private final WebView webView;
    private final String url;

    BackClickListener(MessageActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // loadZipDetail is set by MessageWebViewClient when a URL containing detail starts
        // loading.
        if (activity.loadZipDetail) {
            webView.loadUrl(url);
        } else {
            webView.goBack();
        }
    }
}
