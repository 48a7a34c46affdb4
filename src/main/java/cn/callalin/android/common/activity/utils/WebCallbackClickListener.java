/*
 * Dialog button listener that only passes its callback to WebViewHelper.invokeJsCallback for the
 * given web view. It does not dismiss the dialog itself.
 */
package cn.callalin.android.common.activity.utils;

import android.content.DialogInterface;
import android.webkit.WebView;

final class WebCallbackClickListener implements DialogInterface.OnClickListener {
    private final WebView webView;
    private final String callback;

    WebCallbackClickListener(WebView webView, String callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebViewHelper.invokeJsCallback(this.webView,
                this.callback);
    }
}
