package cn.callalin.android.common.message;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Schedules destruction of the WebView ten seconds after each page finishes. Every finished load,
 * redirects included, queues another destroy.
 */
final class DestroyingWebViewClient extends WebViewClient {
    final MessageCenter3 center;
    private final Handler handler;
    private final WebView webView;

    DestroyingWebViewClient(MessageCenter3 center, Handler handler, WebView webView) {
        this.center = center;
        this.handler = handler;
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // 这里需要说明一点webView.destroy;Destroy the internal state of this WebView. This method should be called after this WebView
        //has been removed from the view system. No other methods may be called on this WebView after destroy.
        handler.postDelayed(new WebViewDestroyTask(this, webView), 10 * 1000);
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }


}
