package cn.callalin.android.common.activity;

final class ShowDialogTask implements Runnable {
    final HTML5WebView webView;
    private final String title;
    private final String message;

    ShowDialogTask(HTML5WebView webView, String title, String message) {
        this.webView = webView;
        this.title = title;
        this.message = message;
    }

    public final void run() {
        this.webView.showMyDialog(title, message);
    }
}
