package com.zenranix.jiakao.android.kemu2;

import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class JsLoadRunnable implements Runnable {
    private final String[] result;
    private final WebView webView;
    final AppletCommandThread thread;

    JsLoadRunnable(AppletCommandThread thread2, String[] strArr, WebView webView2) {
        this.thread = thread2;
        this.result = strArr;
        this.webView = webView2;
    }

    public final void run() {
        if (CommonUtils.isNotBlank(this.result[0]) && !this.thread.client.activity.isFinishing()) {
            this.webView.loadUrl("javascript:" + this.result[0]);
        }
    }
}
