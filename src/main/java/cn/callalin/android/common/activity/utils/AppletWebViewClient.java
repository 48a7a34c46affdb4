/*
 * Routes links followed inside the applet WebView. callalin URIs become UriCommandHandler
 * commands. http links open in a separate page only after the view has been shown and the url
 * passes the whitelist. Any other url is reported as handled and is not loaded.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

final class AppletWebViewClient extends WebViewClient {
    private final Activity activity;
    private final Handler handler;
    private final ArrayList whiteList;

    AppletWebViewClient(Activity activity2, ArrayList arrayList, Handler handler2) {
        this.activity = activity2;
        this.whiteList = arrayList;
        this.handler = handler2;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean handled = true;
        Log.i("info", "has tag: " + webView.getTag());
        if (url.startsWith("callalin")) {
            NavigationState navigationState = new NavigationState();
            navigationState.activity = activity;
            navigationState.webView = webView;
            navigationState.items = whiteList;
            navigationState.handler = handler;
            navigationState.uri = Uri.parse(url);
            navigationState.showFlag = true;
            UriCommandHandler.handleCommand(navigationState);
        } else if (url.startsWith("http")) {
            // The tag is the Boolean set to false in WebViewSetup and switched to true by /show;
            // before that, or when checkWhiteList rejects the url, the default WebViewClient
            // result decides.
            if (!((Boolean) webView.getTag()).booleanValue() || !WebViewSetup.checkWhiteList(url, whiteList)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            WebViewHelper.openWebPage(activity, url, "有奖礼盒");
        }
        // Returning true tells the WebView not to load the url itself.
        return handled;
    }
}
