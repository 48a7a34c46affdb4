/*
 * Refresh toggle for the message web view: the Boolean tag on toggle_refresh tells whether a page
 * is loading, and the click stops that load or else reloads.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.webkit.WebView;

final class ReloadClickListener implements View.OnClickListener {
    final MessageActivity activity;

    private final View toggleView;
    private final WebView webView;

    ReloadClickListener(MessageActivity activity, View toggleView, WebView webView) {
        this.activity = activity;
        this.toggleView = toggleView;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        View toggle = toggleView.findViewById(R.id.toggle_refresh);
        // A missing tag counts as not loading, so the click reloads.
        Boolean loading = (Boolean) toggle.getTag();
        if (loading != null && loading) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }
}
