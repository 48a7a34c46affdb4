/*
 * Destroys the message WebView as soon as its dialog is dismissed.
 */
package cn.callalin.android.common.message;

import android.content.DialogInterface;
import android.webkit.WebView;

final class DismissDestroyListener implements DialogInterface.OnDismissListener {
    final MessageCenter3 center;
    private final WebView webView;

    DismissDestroyListener(MessageCenter3 center, WebView webView) {
        this.center = center;
        this.webView = webView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // After destroy, no other method may be called on this WebView.
        webView.destroy();
    }
}
