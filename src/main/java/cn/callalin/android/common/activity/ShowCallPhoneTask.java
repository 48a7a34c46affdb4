/*
 * Runnable that carries a title, an event and lists of labels and phone numbers, and passes them
 * to HTML5WebView.showCallPhone when run, so the call can be deferred by posting it to a handler.
 */
package cn.callalin.android.common.activity;

import java.util.List;

final class ShowCallPhoneTask implements Runnable {
    final HTML5WebView webView;
    private final String title;
    private final String event;
    private final List labels;
    private final List phones;

    ShowCallPhoneTask(HTML5WebView webView, String title, String event, List labels, List phones) {
        this.webView = webView;
        this.title = title;
        this.event = event;
        this.labels = labels;
        this.phones = phones;
    }

    public final void run() {
        webView.showCallPhone(title, event, labels, phones);
    }
}
