/*
 * Click listener that closes the HTML5WebView activity by calling finish on it.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class HTML5CloseListener implements View.OnClickListener {
    final HTML5WebView webView;

    HTML5CloseListener(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        webView.finish();
    }
}
