package cn.callalin.android.common.activity;

import java.util.List;

final class ShowCallPhoneTask implements Runnable {
    final HTML5WebView webView;
    private final String title;
    private final String message;
    private final List numbers;
    private final List names;

    ShowCallPhoneTask(HTML5WebView webView, String title, String message, List numbers, List names) {
        this.webView = webView;
        this.title = title;
        this.message = message;
        this.numbers = numbers;
        this.names = names;
    }

    public final void run() {
        webView.showCallPhone(title, message, numbers, names);
    }
}
