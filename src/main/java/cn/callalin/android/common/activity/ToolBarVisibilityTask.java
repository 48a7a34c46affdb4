/*
 * Runnable that shows or hides HTML5WebView's toolbar from a URI's enable query parameter.
 */
package cn.callalin.android.common.activity;

import android.net.Uri;
import android.view.View;

final class ToolBarVisibilityTask implements Runnable {
    final HTML5WebView webView;
    private final Uri uri;

    ToolBarVisibilityTask(HTML5WebView webView, Uri uri) {
        this.webView = webView;
        this.uri = uri;
    }

    public final void run() {
        // parseBoolean accepts only true in any case, so enable=TRUE shows the bar, while enable=1
        // or a missing parameter hides it.
        if (Boolean.parseBoolean(uri.getQueryParameter("enable"))) {
            webView.toolBar.setVisibility(View.VISIBLE);
        } else {
            webView.toolBar.setVisibility(View.GONE);
        }
    }
}
