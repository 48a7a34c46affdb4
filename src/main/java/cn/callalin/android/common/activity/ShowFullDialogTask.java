/*
 * Runnable that opens HTML5WebView's four-argument dialog with a title, a message and the positive
 * and negative URLs.
 */
package cn.callalin.android.common.activity;

final class ShowFullDialogTask implements Runnable {
    final HTML5WebView webView;
    private final String title;
    private final String message;
    private final String positiveUrl;
    private final String negativeUrl;

    ShowFullDialogTask(HTML5WebView webView, String title, String message, String positiveUrl, String negativeUrl) {
        this.webView = webView;
        this.title = title;
        this.message = message;
        this.positiveUrl = positiveUrl;
        this.negativeUrl = negativeUrl;
    }

    public final void run() {
        // Here the title comes before the message, the reverse of ShowDialogTask's order.
        webView.showMyDialog(title, message, positiveUrl, negativeUrl);
    }
}
