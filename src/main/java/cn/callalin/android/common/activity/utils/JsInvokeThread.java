/*
 * Background thread for "invoke" prompts that performs the same callalin dispatch as the "execute"
 * path in AppletChromeClient. /show and /setbounds go through the chrome client and produce a
 * callback script; other paths go to UriCommandHandler and leave the script empty. The script is
 * then posted to the handler as a JsEvalTask so that it runs in the page there.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;

final class JsInvokeThread extends Thread {
    private final Activity activity;
    final AppletChromeClient chromeClient;
    private final Handler handler;
    private final Uri uri;
    private final WebView view;
    private final ArrayList whiteList;

    JsInvokeThread(AppletChromeClient appletChromeClient, Uri uri2, WebView webView, Activity activity2, ArrayList arrayList, Handler handler2) {
        this.chromeClient = appletChromeClient;
        this.uri = uri2;
        this.view = webView;
        this.activity = activity2;
        this.whiteList = arrayList;
        this.handler = handler2;
    }

    @Override
    public final void run() {
        // URIs with any other scheme are dropped and nothing is posted.
        if ("callalin".equals(this.uri.getScheme())) {
            String[] script = {""};
            if ("/show".equals(this.uri.getPath())) {
                // The tag is set before showView posts AddViewTask.
                this.view.setTag(Boolean.valueOf(true));
                this.chromeClient.showView(this.uri);
                script[0] = this.uri.getQueryParameter("callback");
                script[0] = AppletChromeClient.buildCallbackScript(script[0]);
            } else if ("/setbounds".equals(this.uri.getPath())) {
                this.chromeClient.applyBounds(this.uri);
                script[0] = this.uri.getQueryParameter("callback");
                script[0] = AppletChromeClient.buildCallbackScript(script[0]);
            } else {
                NavigationState navigationState = new NavigationState();
                navigationState.activity = this.activity;
                navigationState.webView = this.view;
                navigationState.items = this.whiteList;
                navigationState.handler = this.handler;
                navigationState.uri = this.uri;
                navigationState.showFlag = true;
                UriCommandHandler.handleCommand(navigationState);
            }
            // Posted even when the script is empty; JsEvalTask then does nothing.
            this.handler.post(new JsEvalTask(this, script, this.activity, this.view));
        }
    }
}
