/*
 * Runs after an AppletCommandThread finishes and evaluates its script in the WebView through a
 * javascript: URL.
 */
package com.zenranix.jiakao.android.kemu2;

import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class JsLoadRunnable implements Runnable {
    private final String[] result;
    private final WebView webView;
    final AppletCommandThread thread;

    JsLoadRunnable(AppletCommandThread commandThread, String[] script, WebView web) {
        this.thread = commandThread;
        this.result = script;
        this.webView = web;
    }

    public final void run() {
        // Skips a blank script, and skips a finishing activity, so no page is touched after the
        // screen closes.
        if (CommonUtils.isNotBlank(this.result[0]) && !this.thread.client.activity.isFinishing()) {
            this.webView.loadUrl("javascript:" + this.result[0]);
        }
    }
}
