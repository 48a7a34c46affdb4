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
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        boolean z = true;
        Log.i("info", "has tag: " + webView.getTag());
        if (str.startsWith("callalin")) {
            NavigationState navigationState = new NavigationState();
            navigationState.activity = activity;
            navigationState.webView = webView;
            navigationState.items = whiteList;
            navigationState.handler = handler;
            navigationState.uri = Uri.parse(str);
            navigationState.showFlag = true;
            UriCommandHandler.handleCommand(navigationState);
        } else if (str.startsWith("http")) {
            if (!((Boolean) webView.getTag()).booleanValue() || !WebViewSetup.checkWhiteList(str, whiteList)) {
                return super.shouldOverrideUrlLoading(webView, str);
            }
            WebViewHelper.openWebPage(activity, str, "有奖礼盒");
        }
        return z;
    }
}
