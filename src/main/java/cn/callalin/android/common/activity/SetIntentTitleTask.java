/*
 * Posted by MyWebViewClient when page titles are not shown; it sets the title bar from the
 * launching intent.
 */
package cn.callalin.android.common.activity;

import cn.callalin.android.common.util.CommonUtils;

final class SetIntentTitleTask implements Runnable {
    final MyWebViewClient client;

    SetIntentTitleTask(MyWebViewClient client) {
        this.client = client;
    }

    public final void run() {
        String title = client.webView.getIntent().getStringExtra("__intent_title__");
        // A missing or blank __intent_title__ extra leaves the title empty rather than keeping the
        // previous page's text.
        if (CommonUtils.isNotBlank(title)) {
            client.webView.titleView.setText(client.webView.getIntent().getStringExtra("__intent_title__"));
        } else {
            client.webView.titleView.setText("");
        }
    }
}
