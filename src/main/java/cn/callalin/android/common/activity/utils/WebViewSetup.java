/*
 * Prepares the applet WebView inside its frame layout. It installs an AppletChromeClient and an
 * AppletWebViewClient that share one activity, handler and whitelist, then loads the applet start
 * page with app parameters appended by AppParams. checkWhiteList is the url test
 * AppletWebViewClient applies before opening an http link in a separate page.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;

import cn.callalin.android.common.util.CommonUtils;

public final class WebViewSetup {
    public static void setup(Activity activity, Handler handler, FrameLayout frameLayout, WebView webView, ArrayList arrayList) {
        // With a null WebView or layout, nothing is configured.
        if (webView != null && frameLayout != null) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            // Starts false so AppletWebViewClient's Boolean cast succeeds and default link
            // handling applies until /show sets it true.
            webView.setTag(false);
            WebViewHelper.configureWebView(activity, webView, true);
            webView.setWebChromeClient(new AppletChromeClient(webView, handler, activity, arrayList, frameLayout));
            webView.setWebViewClient(new AppletWebViewClient(activity, arrayList, handler));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            StringBuilder sb = new StringBuilder("http://applet.vendor.example/product/giftbox.vendor.example/");
            sb.append("#adid=2");
            AppParams.appendAppParams(sb, "4.3", false);
            webView.loadUrl(sb.toString());
        }
    }

    // Returns false only when a non-empty list is exhausted with every entry matching the url.
    static boolean checkWhiteList(String url, ArrayList whiteList) {
        // Entries are String regexes that must match the whole url. With ["abc"], the url "abc/x"
        // contains the entry but does not fully match it, so true is returned; with [".*"], every
        // url matches and the result is false.
        if (CommonUtils.isNotEmpty(whiteList)) {
            Iterator iterator = whiteList.iterator();
            String entry;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                entry = (String) iterator.next();
            } while (url.contains(entry) && url.matches(entry));
            return true;
        }
        return true;
    }
}
