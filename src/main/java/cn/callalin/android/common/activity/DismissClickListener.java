/*
 * Click listener whose only action is to dismiss the dialog passed to its constructor.
 */
package cn.callalin.android.common.activity;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final HTML5WebView webView;
    private final Dialog dialog;

    DismissClickListener(HTML5WebView webView, Dialog dialog) {
        this.webView = webView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
