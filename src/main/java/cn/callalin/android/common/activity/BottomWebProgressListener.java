/*
 * Swaps the page views of an HTML5WebView once loading passes the halfway mark. Above 0.5,
 * bottomWeb is shown and upWeb hidden, and startedAnimation keeps this to a single swap.
 */
package cn.callalin.android.common.activity;

import android.view.View;

import cn.callalin.android.common.ui.ProgressListener;

final class BottomWebProgressListener implements ProgressListener {

    final HTML5WebView webView;

    BottomWebProgressListener(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onProgress(float progress) {
        if (progress > 0.5f) {
            if (!webView.startedAnimation) {
                webView.startedAnimation = true;
                webView.bottomWeb.setVisibility(View.VISIBLE);
                webView.upWeb.setVisibility(View.GONE);
            }
        }
    }

}
