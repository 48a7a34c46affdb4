/*
 * Runs the callback script produced by JsInvokeThread back in the page through a javascript: url,
 * once the handler runs the task.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class JsEvalTask implements Runnable {
    private final Activity activity;
    final JsInvokeThread invokeThread;
    private final String[] script;
    private final WebView view;

    JsEvalTask(JsInvokeThread jsInvokeThread, String[] script, Activity activity2, WebView webView) {
        this.invokeThread = jsInvokeThread;
        this.script = script;
        this.activity = activity2;
        this.view = webView;
    }

    @Override
    public final void run() {
        // A blank script, as left by commands other than /show and /setbounds, or a finishing
        // activity skips the load.
        if (CommonUtils.isNotBlank(this.script[0]) && !this.activity.isFinishing()) {
            this.view.loadUrl("javascript:" + this.script[0]);
        }
    }
}
