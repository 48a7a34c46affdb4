/*
 * Uses JavaScript prompt() calls from the page as a command channel. The prompt's default value is
 * parsed as a URI, and the message selects whether UriCommandHandler runs in the background or
 * inline.
 */
package cn.callalin.android.common.feedback;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.UriCommandHandler;
import cn.callalin.android.common.activity.utils.NavigationState;

final class FeedBackChromeClient extends WebChromeClient {
    final FeedBack feedBack;

    FeedBackChromeClient(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        Uri uri = Uri.parse(defaultValue);
        // invoke在后台线程执行并立即返回，其他情况同步执行并返回结果
        if ("invoke".equals(message)) {
            new JsInvokeThread(this, webView, uri).start();
            // Confirming with null at once lets the page's prompt() return without waiting for the
            // background command.
            result.confirm(null);
        } else {
            NavigationState state = new NavigationState();
            state.activity = feedBack;
            state.webView = webView;
            state.handler = feedBack.handler;
            state.uri = uri;
            state.showFlag = false;
            String returnValue = UriCommandHandler.handleCommand(state);
            // The handler's string becomes the value that prompt() returns to the page script.
            result.confirm(returnValue);
        }
        // Returning true tells the WebView that the prompt has been handled, so no dialog is
        // shown.
        return true;
    }
}
