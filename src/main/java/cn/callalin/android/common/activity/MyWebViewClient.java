/*
 * Page-load client for MyWebView. It shows progress when a page starts; on finish it resets the
 * refresh button, enables back and forward from the history, hides progress, posts a title update
 * and runs any pending finish script once. Load errors switch to a bundled error page, and tel
 * links become a call or dial intent.
 */
package cn.callalin.android.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.common.DrawableIds;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.LogUtils;

final class MyWebViewClient extends WebViewClient {
    final MyWebView webView;
    /**
     * Set by onReceivedError; while set, onPageFinished skips the title update, so the error
     * page's title is not shown.
     */
    private volatile boolean failed;
    /**
     * Receives message 1000 for each ordinary navigation.
     */
    private final Handler handler;

    MyWebViewClient(MyWebView webView, Handler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LogUtils.info("HadesLee", "onPageFinished,url=" + url);
        MyWebView.markStopped(webView);
        webView.refreshButton.setBackgroundResource(DrawableIds.refreshBackground);
        // Button states follow the web view's history as it stands when the load ends.
        webView.backButton.setEnabled(webView.webView.canGoBack());
        webView.forwardButton.setEnabled(webView.webView.canGoForward());
        webView.progress.setVisibility(View.GONE);
        if (!failed) {
            String title = view.getTitle();
            if (webView.showTitle) {
                // The page title is used when showTitle is set; otherwise the title comes from the
                // launching intent.
                webView.handler.post(new SetTitleTask(this, title));
            } else {
                webView.handler.post(new SetIntentTitleTask(this));
            }
        }
        if (CommonUtils.isNotBlank(webView.jsOnFinished)) {
            view.loadUrl(webView.jsOnFinished);
            // Cleared after loading so the script runs after one page only.
            MyWebView.clearJsOnFinished(webView);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failed = true;
        Log.i("HadesLee", "onReceivedError,errorCode=" + errorCode
                + ",desc=" + description + ",failurl=" + failingUrl);
        view.loadUrl("file:///android_asset/activity/error_page/error.htm");
        // failed is set before the error page finishes, so that page's own finish does not update
        // the title.
        MyWebView.markLoadFailed(webView);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            webView.webView.goBack();
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + url.substring(url.indexOf(':') + 1)));
            try {
                webView.startActivity(intent);
            } catch (SecurityException e) {
                intent.setAction("android.intent.action.DIAL");
                webView.startActivity(intent);
            }
        } else {
            // Other URLs send 1000 to the handler and return false so the WebView loads them
            // itself; with DelayedMessageHandler this cancels a pending tap toggle.
            handler.sendEmptyMessage(1000);
            return false;
        }
        return true;
    }
}
