/*
 * Click listener that closes the MyWebView activity by calling finish on it.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final MyWebView webView;

    FinishClickListener(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        webView.finish();
    }
}
