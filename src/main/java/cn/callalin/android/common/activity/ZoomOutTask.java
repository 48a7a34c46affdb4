/*
 * Delayed task that calls zoomOutWebview on HTML5WebView once a page has finished loading.
 */
package cn.callalin.android.common.activity;

final class ZoomOutTask implements Runnable {
    final HTML5BottomWebViewClient client;

    ZoomOutTask(HTML5BottomWebViewClient client) {
        this.client = client;
    }

    public final void run() {
        client.webView.zoomOutWebview();
    }
}
