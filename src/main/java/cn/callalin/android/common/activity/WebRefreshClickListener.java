package cn.callalin.android.common.activity;

import android.view.View;

final class WebRefreshClickListener implements View.OnClickListener {
    final MyWebView webView;

    WebRefreshClickListener(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        MyWebView.toggleLoading(webView);
    }
}
