/*
 * Page-load client for HTML5WebView. It shows and hides the progress bar, refreshes the bottom
 * buttons around each load, zooms out and injects scripts after a page finishes, and swaps failed
 * loads for a bundled error page. Clicked URLs are routed by scheme: callalin links go to the
 * activity and may return JavaScript to run, tel links place a call, http and file links load
 * normally, and any other scheme is handed to the system as a browsable intent.
 */
package cn.callalin.android.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.LogUtils;

final class HTML5BottomWebViewClient extends WebViewClient {
    final HTML5WebView webView;

    HTML5BottomWebViewClient(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        // Zooms out half a second after the load, on the activity's handler.
        webView.handler.postDelayed(new ZoomOutTask(this), 500);
        LogUtils.info("info", "finish: " + url);
        if (webView.bottomReceiveError && !url.contains("file:///")) {
            webView.bottomReceiveError = false;
            view.clearHistory();
        } else if (url.contains("file:///")) {
            webView.bottomReceiveError = true;
        }

        // Passed false when a load ends and true when one starts in onPageStarted.
        webView.refreshBottomBtn(false);

        // The progress bar is managed only when online or when showProgress is set; onPageStarted
        // uses the same test.
        if (!webView.offLine
                || webView.showProgress) {
            // A progressDelay of 0 hides the bar at once; otherwise HideProgressTask runs after
            // that many milliseconds.
            if (webView.progressDelay == 0) {
                webView.progress.setVisibility(View.GONE);
            } else {
                webView.handler.postDelayed(new HideProgressTask(this), webView.progressDelay);
            }
        }
        WebViewHelper.injectJsIfNeeded(view, webView.whiteList, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!webView.offLine
                || webView.showProgress) {
            webView.progress.setVisibility(View.VISIBLE);
        }
        webView.refreshBottomBtn(true);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("file:///android_asset/activity/new_error_page/error.htm");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret;
        Uri uri = Uri.parse(url);
        // Orientation is read from every clicked URL before it is routed.
        webView.initOrientation(uri);
        if (uri.getScheme().equals("callalin")) {
            String script = webView.handleCallalinUri(uri);
            // The returned script is run only when it is non-blank and the activity is not
            // finishing.
            if (CommonUtils.isNotBlank(script) && !webView.isFinishing()) {
                view.loadUrl("javascript:" + script);
            }
            ret = true;
        } else if (url.startsWith("tel")) {
            // Takes what follows the first colon, so tel:12345 yields 12345; numbers that fail
            // isMobileNumber are dropped, yet the link is still consumed.
            String number = url.substring(url.indexOf(':') + 1);
            if (CommonUtils.isNotBlank(number)
                    && CommonUtils.isMobileNumber(number)) {
                CallManager.getInstance().call(number, "tel");
            }
            ret = true;
        } else if (url.startsWith("http") || url.startsWith("file:")) {
            // Leaves http and file links to the default WebViewClient decision.
            ret = super.shouldOverrideUrlLoading(view, url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component lets the system pick any matching app; a failure such as
                // no app for the scheme is only logged.
                intent.setComponent(null);
                webView.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ret = true;
        }
        return ret;
    }
}
