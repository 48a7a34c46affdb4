/*
 * Handler task that destroys a WebView. Any exception is printed rather than rethrown, so a failed
 * destroy does not crash the thread that runs it.
 */
package cn.callalin.android.common.message;

import android.webkit.WebView;

final class WebViewDestroyRunnable implements Runnable {
    final MessageCenter3 center;
    private final WebView webView;

    WebViewDestroyRunnable(MessageCenter3 center, WebView webView) {
        this.center = center;
        this.webView = webView;
    }

    @Override
    public final void run() {
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
