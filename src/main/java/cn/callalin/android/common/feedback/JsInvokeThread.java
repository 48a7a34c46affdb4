/*
 * Runs an invoke command from the page's prompt() off the UI thread. It builds the same
 * NavigationState as the synchronous path in FeedBackChromeClient and ignores the handler's return
 * value, because that prompt was already confirmed with null.
 */
package cn.callalin.android.common.feedback;

import android.net.Uri;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.UriCommandHandler;
import cn.callalin.android.common.activity.utils.NavigationState;

final class JsInvokeThread extends Thread {
    private final WebView webView;
    private final Uri uri;
    final FeedBackChromeClient chromeClient;

    JsInvokeThread(FeedBackChromeClient chromeClient, WebView webView, Uri uri) {
        this.chromeClient = chromeClient;
        this.webView = webView;
        this.uri = uri;
    }

    @Override
    public final void run() {
        NavigationState state = new NavigationState();
        state.activity = chromeClient.feedBack;
        state.webView = webView;
        // The activity's main-thread handler goes into the state, which gives the command a way to
        // reach the thread that owns the WebView.
        state.handler = chromeClient.feedBack.handler;
        state.uri = uri;
        state.showFlag = false;
        UriCommandHandler.handleCommand(state);
    }
}
