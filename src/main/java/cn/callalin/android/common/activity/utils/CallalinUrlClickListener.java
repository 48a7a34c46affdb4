/*
 * Dialog button listener used for the positive button of ConfirmUrlDialogTask; it acts on the url
 * given to it.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

/**
 * A "callalin" url is handed to WebViewHelper, any other url just dismisses; the callback runs
 * either way.
 */
final class CallalinUrlClickListener implements DialogInterface.OnClickListener {
    private final String url;
    private final WebView webView;
    private final Activity activity;
    private final Handler handler;
    private final boolean flag;
    /**
     * flag and mode are not read here; they pass unchanged to WebViewHelper.handleCallalinUri.
     */
    private final int mode;
    private final String callback;

    CallalinUrlClickListener(String url, WebView webView, Activity activity,
                           Handler handler, boolean flag, int mode, String callback) {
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
        if ((CommonUtils.isNotBlank(this.url))
                && (this.url.startsWith("callalin"))) {
            Uri callalinUri = Uri.parse(this.url);
            // The last two arguments are always null from this listener.
            WebViewHelper.handleCallalinUri(callalinUri, this.webView,
                    this.activity, this.handler, this.flag, this.mode,
                    null, null);
        } else {
            dialog.dismiss();
        }
        // Runs after both branches, so the JavaScript callback is invoked whether or not a command
        // was handled.
        WebViewHelper.invokeJsCallback(this.webView,
                this.callback);
    }
}
