/*
 * Dialog button handler whose onClick has an empty body, so a click runs no code here.
 */
package cn.callalin.android.common.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final HTML5WebView webView;

    EmptyDialogClickListener(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
