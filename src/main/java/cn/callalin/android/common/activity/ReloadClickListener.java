/*
 * Click listener that calls goBackOrExit on MyWebView; it does not reload the page.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final MyWebView webView;

    ReloadClickListener(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        webView.goBackOrExit();
    }
}
