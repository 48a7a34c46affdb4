package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

/**
 * Handles a "callalin" url as an in-app command, loads an "http:" url in the web view, and
 * ignores anything else.
 */
final class PositiveUrlClickListener implements DialogInterface.OnClickListener {
    private final String url;
    private final WebView webView;
    private final Handler handler;
    private final boolean flag;
    private final int mode;
    private final String callback;

    PositiveUrlClickListener(String url, WebView webView, Handler handler,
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
            // A fresh holder carries uri, web view (and its activity), handler, flag and animation type.
            NavigationState holder = new NavigationState();
            holder.activity = (Activity) this.webView.getContext();
            holder.uri = Uri.parse(this.url);
            holder.webView = this.webView;
            holder.handler = this.handler;
            holder.showFlag = this.flag;
            holder.animType = this.mode;
            UriCommandHandler.handleCommand(holder);
        } else if ((CommonUtils.isNotBlank(this.url))
                && (this.url.startsWith("http:"))) {
            // Only "http:" urls qualify; "https:" urls are neither loaded nor treated as commands.
            this.webView.loadUrl(this.url);
        }
        // Runs whatever the url was, including blank.
        UriCommandHandler.invokeJsCallback(this.webView,
                this.callback);
    }
}
