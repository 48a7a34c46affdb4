/*
 * Runs one command URI from the page's JavaScript off the UI thread, then hands any resulting
 * script back to the UI thread. The path picks the action: a package status check, an install, an
 * app launch, setting the activity's pager-scroll flag, or a general command handler. For the
 * general handler it builds a navigation state from the activity, the WebView, the configured
 * whitelist and the page URL. Only the check and general branches fill in a script.
 */
package com.zenranix.jiakao.android.kemu2;

import android.net.Uri;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.NavigationState;
import cn.callalin.android.common.activity.utils.UriCommandHandler;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.util.CommonUtils;
import com.zenranix.jiakao.android.kemu2.data.AppConfig;

final class AppletCommandThread extends Thread {
    final MainWebChromeClient client;
    private final WebView webView;
    private final Uri uri;
    private final String pageUrl;

    AppletCommandThread(MainWebChromeClient chromeClient, Uri uri, WebView view, String url) {
        this.client = chromeClient;
        this.uri = uri;
        this.webView = view;
        this.pageUrl = url;
    }

    public final void run() {
        // URIs with any other scheme are ignored, and nothing is posted.
        if ("callalin".equals(this.uri.getScheme())) {
            // A one-element array, so JsLoadRunnable reads the same slot. It stays empty for
            // install, start and touchCoordinate, and JsLoadRunnable then skips loading.
            String[] script = {""};
            if ("/applet/check".equals(this.uri.getPath())) {
                script[0] = WebViewHelper.buildPackageStatus(this.client.activity, this.uri, this.client.statusMap);
            } else if ("/applet/install".equals(this.uri.getPath())) {
                WebViewHelper.startUriHandling(this.client.activity, this.uri, this.client.statusMap, this.webView, this.client.activity.handler);
            } else if ("/applet/start".equals(this.uri.getPath())) {
                WebViewHelper.openAppByPackage(this.uri, this.client.activity);
            } else if ("/applet/touchCoordinate".equals(this.uri.getPath())) {
                this.client.activity.canPagerScroll = CommonUtils.parseBooleanOrDefault(this.uri.getQueryParameter("move"), true);
            } else {
                NavigationState navigationState = new NavigationState();
                navigationState.activity = this.client.activity;
                navigationState.webView = this.webView;
                navigationState.items = AppConfig.getInstance().getWhiteList();
                navigationState.handler = this.client.activity.handler;
                navigationState.uri = this.uri;
                navigationState.networkModeKey = this.pageUrl;
                navigationState.showFlag = false;
                navigationState.shareName = "main_web_share_name";
                script[0] = UriCommandHandler.handleCommand(navigationState);
            }
            // WebView calls are not made from this worker thread; the script load is posted
            // through the activity's handler instead.
            this.client.activity.handler.post(new JsLoadRunnable(this, script, this.webView));
        }
    }
}
