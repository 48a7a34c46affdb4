/*
 * Feeds a string produced by AppletShowInvokeThread into its WebView as a javascript: URL. It does
 * nothing when the result is blank or the activity is finishing, so paths like /show or install
 * cause no page call.
 */
package com.zenranix.jiakao.android.kemu2;

import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class ShowResultRunnable
        implements Runnable {
    final AppletShowInvokeThread invokeThread;
    private final String[] result;
    private final WebView view;

    ShowResultRunnable(AppletShowInvokeThread invokeThread, String[] result, WebView view) {
        this.invokeThread = invokeThread;
        this.result = result;
        this.view = view;
    }

    @Override
    public final void run() {
        if (CommonUtils.isNotBlank(this.result[0]) && !this.invokeThread.chromeClient.activity.isFinishing()) {
            this.view.loadUrl("javascript:" + this.result[0]);
        }
    }
}
