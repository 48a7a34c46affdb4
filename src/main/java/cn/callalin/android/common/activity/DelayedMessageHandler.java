/*
 * Handler for MyWebView: message 2000 toggles the toolbar, and message 1000 removes any 2000 still
 * queued on this handler, so a pending delayed toggle is dropped.
 */
package cn.callalin.android.common.activity;

import android.os.Handler;
import android.os.Message;

final class DelayedMessageHandler extends Handler {
    final MyWebView webView;

    DelayedMessageHandler(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            removeMessages(2000);
        }
        if (message.what == 2000) {
            MyWebView.toggleToolbar(webView);
        }
    }
}
