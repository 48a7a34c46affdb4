/*
 * Broadcast receiver that hands a share request, read from the intent's message and type extras,
 * to HTML5WebView.doShareScreen.
 */
package cn.callalin.android.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShareReceiver extends BroadcastReceiver {
    final HTML5WebView webView;

    ShareReceiver(HTML5WebView webView) {
        this.webView = webView;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("share_protocol_action".endsWith(intent.getAction())) {
            // Aborting keeps lower-priority receivers of an ordered broadcast from getting it, so
            // only this screen handles the share.
            abortBroadcast();
            String message = intent.getStringExtra("share_protocol_message");
            String type = intent.getStringExtra("share_protocol_type");
            this.webView.doShareScreen(message, type);
        }
    }
}
