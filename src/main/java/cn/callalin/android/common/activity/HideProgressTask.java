/*
 * Delayed task from HTML5BottomWebViewClient that hides the progress bar once the configured delay
 * after a page load has passed.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class HideProgressTask implements Runnable {
    final HTML5BottomWebViewClient client;

    HideProgressTask(HTML5BottomWebViewClient client) {
        this.client = client;
    }

    public final void run() {
        client.webView.progress.setVisibility(View.GONE);
    }
}
