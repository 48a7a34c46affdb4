/*
 * Forward button for the message web view; it steps one page ahead in the web view's own history,
 * so it only moves after a back step.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.webkit.WebView;

final class ForwardClickListener implements View.OnClickListener {
    final MessageActivity activity;

    private final WebView webView;

    ForwardClickListener(MessageActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        webView.goForward();
    }
}
