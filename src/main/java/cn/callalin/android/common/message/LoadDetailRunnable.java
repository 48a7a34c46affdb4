/*
 * Loads a message's detail.html into the WebView from the host handler rather than from the worker
 * thread that located the file.
 */
package cn.callalin.android.common.message;

import android.net.Uri;
import android.webkit.WebView;

import java.io.File;

final class LoadDetailRunnable implements Runnable {
    final UriCommandThread thread;
    private final WebView webView;
    private final File file;

    LoadDetailRunnable(UriCommandThread thread, WebView webView, File file) {
        this.thread = thread;
        this.webView = webView;
        this.file = file;
    }

    @Override
    public final void run() {
        // Uri.fromFile turns the local path into a file: URL.
        webView.loadUrl(Uri.fromFile(file).toString());
    }
}
