/*
 * Posted by MyWebViewClient to show a finished page's title; the title is captured when the page
 * finishes, not when this runs.
 */
package cn.callalin.android.common.activity;

final class SetTitleTask implements Runnable {
    final MyWebViewClient client;
    private final String title;

    SetTitleTask(MyWebViewClient client, String title) {
        this.client = client;
        this.title = title;
    }

    public final void run() {
        client.webView.titleView.setText(title);
    }
}
