/*
 * Dialog button listener used for the cancel button of ConfirmDialogTask. A callalin url goes to
 * UriCommandHandler.handleCommand with a freshly built NavigationState, an "http:" url is loaded
 * into the web view, and the callback is invoked in every case.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class NegativeUrlClickListener implements DialogInterface.OnClickListener {
    private final String url;
    private final WebView webView;
    private final Handler handler;
    private final boolean flag;
    private final int mode;
    private final String callback;

    NegativeUrlClickListener(String url, WebView webView, Handler handler,
                             boolean flag, int mode, String callback) {
        this.url = url;
        this.webView = webView;
        this.handler = handler;
        this.flag = flag;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ((CommonUtils.isNotBlank(this.url))
                && (this.url.startsWith("callalin"))) {
            // Only the listed fields are copied; the activity is the web view's.
            NavigationState holder = new NavigationState();
            // The web view's context is cast to Activity, so a web view created with any other
            // context throws ClassCastException here.
            holder.activity = (Activity) this.webView.getContext();
            holder.uri = Uri.parse(this.url);
            holder.webView = this.webView;
            holder.handler = this.handler;
            holder.showFlag = this.flag;
            holder.animType = this.mode;
            UriCommandHandler.handleCommand(holder);
        } else if ((CommonUtils.isNotBlank(this.url))
                && (this.url.startsWith("http:"))) {
            this.webView.loadUrl(this.url);
        }
        UriCommandHandler.invokeJsCallback(this.webView,
                this.callback);
    }
}
