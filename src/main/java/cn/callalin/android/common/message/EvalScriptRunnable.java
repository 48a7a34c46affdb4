/*
 * Runs on the host handler after a callalin command and loads the command's result script into the
 * page.
 */
package cn.callalin.android.common.message;

import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class EvalScriptRunnable implements Runnable {
    final UriCommandThread thread;
    private final String[] evalScript;
    private final WebView webView;

    EvalScriptRunnable(UriCommandThread thread, String[] evalScript, WebView webView) {
        this.thread = thread;
        this.evalScript = evalScript;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // evalScript is a one-element holder filled by the worker thread before posting. A blank
        // result loads nothing, and so does a finishing activity.
        if (CommonUtils.isNotBlank(evalScript[0]) && !thread.client.host.activity.isFinishing()) {
            webView.loadUrl("javascript:" + evalScript[0]);
        }
    }
}
