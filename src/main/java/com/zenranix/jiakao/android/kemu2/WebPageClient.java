package com.zenranix.jiakao.android.kemu2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {

    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // Trace: a load fails, the error page finishes and sets haveError; a retry then finishes
        // on the real URL, so the flag clears and history drops the error entry.
        if (activity.haveError && !url.contains("file:///android_asset/activity/new_error_page/error.htm")) {
            activity.haveError = false;
            view.clearHistory();
        } else if (url.contains("file:///android_asset/activity/new_error_page/error.htm")) {
            activity.haveError = true;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Every reported error loads the error page, whatever resource failed.
        view.loadUrl("file:///android_asset/activity/new_error_page/error.htm");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        if (url.startsWith("callalin://openStartVideo")) {
            activity.showVideo();
            handled = true;
        } else {
            handled = super.shouldOverrideUrlLoading(view, url);
        }
        return handled;
    }
}
