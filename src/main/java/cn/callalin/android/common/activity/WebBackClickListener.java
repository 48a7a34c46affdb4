package cn.callalin.android.common.activity;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {
    final MyWebView webView;

    WebBackClickListener(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        webView.goBackOrExit();
    }
}
