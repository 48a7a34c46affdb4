/*
 * Thread that asks MyWebView's web view to load the activity's url field, logging any exception
 * instead of letting it end the thread.
 */
package cn.callalin.android.common.activity;

final class LoadUrlThread extends Thread {
    final MyWebView webView;

    LoadUrlThread(MyWebView webView) {
        this.webView = webView;
    }

    public final void run() {
        try {
            webView.webView.loadUrl(webView.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
