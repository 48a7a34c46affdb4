/*
 * Runnable that shows HTML5WebView's simple dialog with a stored message and title when run.
 */
package cn.callalin.android.common.activity;

final class ShowDialogTask implements Runnable {
    final HTML5WebView webView;
    private final String message;
    private final String title;

    ShowDialogTask(HTML5WebView webView, String message, String title) {
        this.webView = webView;
        this.message = message;
        this.title = title;
    }

    public final void run() {
        // The message is passed first and the title second.
        this.webView.showMyDialog(message, title);
    }
}
