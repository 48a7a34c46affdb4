package cn.callalin.android.common.activity;

import android.view.View;

final class WebForwardClickListener implements View.OnClickListener {
    final MyWebView webView;

    WebForwardClickListener(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        MyWebView.goForward(webView);
    }
}
