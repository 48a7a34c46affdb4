package cn.callalin.android.common.activity;

final class ZoomOutTask implements Runnable {
    final HTML5WebViewClient2 client;

    ZoomOutTask(HTML5WebViewClient2 client) {
        this.client = client;
    }

    public final void run() {
        client.webView.zoomOutWebview();
    }
}
