/*
 * WebViewClient that keeps every navigation out of the WebView. Links starting with http open
 * through the whitelist-aware helper, and links with any other scheme are dropped.
 */
package cn.callalin.android.common.message;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.common.activity.utils.WebViewHelper;

final class HttpOverrideClient extends WebViewClient {
    final MessageCenter3 center;
    private final Context context;

    HttpOverrideClient(MessageCenter3 center, Context context) {
        this.center = center;
        this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix test also matches https, so secure links take this path as well.
        if (url.startsWith("http")) {
            WebViewHelper.openWebPageWithWhitelist(context, url, center.whiteList);
        }
        // Returning true in every case means the WebView itself never loads a new URL.
        return true;
    }
}
