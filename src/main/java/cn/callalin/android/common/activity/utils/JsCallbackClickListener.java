/*
 * Dialog button listener, used for the single button of AlertDialogTask, that forwards its
 * callback to UriCommandHandler.invokeJsCallback for the given web view and does nothing else.
 */
package cn.callalin.android.common.activity.utils;

import android.content.DialogInterface;
import android.webkit.WebView;

final class JsCallbackClickListener implements DialogInterface.OnClickListener {
    private final WebView webView;
    private final String callback;

    JsCallbackClickListener(WebView webView, String callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UriCommandHandler.invokeJsCallback(this.webView,
                this.callback);
    }
}
