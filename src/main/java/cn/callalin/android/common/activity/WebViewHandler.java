/*
 * Handler tied to MyWebView whose handleMessage has an empty body, so any message sent to it is
 * dropped.
 */
package cn.callalin.android.common.activity;

import android.os.Handler;
import android.os.Message;

final class WebViewHandler extends Handler {
    final MyWebView webView;

    WebViewHandler(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
