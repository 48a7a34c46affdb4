/*
 * Click listener that moves MyWebView forward in its history through MyWebView.goForward.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
    final MyWebView webView;

    OptionClickListener(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        MyWebView.goForward(webView);
    }
}
