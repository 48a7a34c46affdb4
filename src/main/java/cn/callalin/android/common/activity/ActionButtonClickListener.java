/*
 * Click listener that, on any click, toggles the loading state of the MyWebView it was built with
 * through MyWebView.toggleLoading.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class ActionButtonClickListener implements View.OnClickListener {
    final MyWebView webView;

    ActionButtonClickListener(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        MyWebView.toggleLoading(webView);
    }
}
