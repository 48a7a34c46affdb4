/*
 * When the refresh button is clicked, loads FeedBack.pageUrl into its WebView again, replacing
 * whatever page is currently shown.
 */
package cn.callalin.android.common.feedback;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final FeedBack feedBack;

    ReloadClickListener(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public final void onClick(View v) {
        feedBack.webView.loadUrl(feedBack.pageUrl.toString());
    }
}
