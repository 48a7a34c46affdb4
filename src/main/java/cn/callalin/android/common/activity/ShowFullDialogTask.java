package cn.callalin.android.common.activity;

final class ShowFullDialogTask implements Runnable {
    final HTML5WebView webView;
    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;

    ShowFullDialogTask(HTML5WebView webView, String title, String message, String positiveText, String negativeText) {
        this.webView = webView;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public final void run() {
        webView.showMyDialog(title, message, positiveText, negativeText);
    }
}
