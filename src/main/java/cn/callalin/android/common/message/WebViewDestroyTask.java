/*
 * Delayed task that DestroyingWebViewClient posts ten seconds after a page finishes, to destroy
 * that WebView. Any exception thrown by destroy is only printed.
 */
package cn.callalin.android.common.message;

import android.webkit.WebView;

final class WebViewDestroyTask implements Runnable {
    final DestroyingWebViewClient client;
    private final WebView webView;

    WebViewDestroyTask(DestroyingWebViewClient client, WebView webView) {
        this.client = client;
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
