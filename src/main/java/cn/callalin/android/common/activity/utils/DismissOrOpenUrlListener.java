/*
 * Dialog button listener used for the cancel button of ConfirmUrlDialogTask. It either runs
 * guardUrl as a callalin command through WebViewHelper or dismisses the dialog, then invokes the
 * JavaScript callback.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

/**
 * Acts only on guardUrl: a "callalin" guard is handled as a command, anything else dismisses;
 * the url field is never read.
 */
final class DismissOrOpenUrlListener implements DialogInterface.OnClickListener {
    private final String guardUrl;
    private final String url;
    private final WebView webView;
    private final Activity activity;
    private final Handler handler;
    private final boolean flag;
    private final int mode;
    private final String callback;

    DismissOrOpenUrlListener(String guardUrl, String url, WebView webView,
                             Activity activity, Handler handler, boolean flag, int mode,
                             String callback) {
        this.guardUrl = guardUrl;
        this.url = url;
        this.webView = webView;
        this.activity = activity;
        this.handler = handler;
        this.flag = flag;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ((CommonUtils.isNotBlank(this.guardUrl))
                && (this.guardUrl.startsWith("callalin"))) {
            Uri callalinUri = Uri.parse(this.guardUrl);
            // flag and mode pass through unchanged; the last two arguments are always null from
            // this listener.
            WebViewHelper.handleCallalinUri(callalinUri, this.webView,
                    this.activity, this.handler, this.flag, this.mode,
                    null, null);
        } else {
            dialog.dismiss();
        }
        // Called after either branch, so the page is notified even when the dialog was only
        // dismissed.
        WebViewHelper.invokeJsCallback(this.webView,
                this.callback);
    }
}
