/*
 * Handles WebActivity's WebView. A load error hides the ad_web_view_panel instead of showing an
 * error page. Links are routed by prefix, as in MainWebViewClient, except that callalin URLs get
 * the activity's loadUrl and the "webActivityShare" tag.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.CommonUtils;

final class WebActivityViewClient
        extends WebViewClient {
    final WebActivity activity;

    WebActivityViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The whole panel is hidden, and the failed page stays as it is.
        this.activity.findViewById(R.id.ad_web_view_panel).setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (url.startsWith("callalin")) {
            // Every URL with this prefix is handled here and never loaded in the view.
            WebViewHelper.handleCallalinUri(uri, view, this.activity, this.activity.handler, false, 0, this.activity.loadUrl, "webActivityShare");
            return true;
        }
        if (url.startsWith("tel")) {
            // The text after the first colon is the number: "tel:12345" becomes "12345". Only
            // mobile numbers are dialled.
            String number = url.substring(url.indexOf(':') + 1);
            if ((CommonUtils.isNotBlank(number)) && (CommonUtils.isMobileNumber(number)))
                CallManager.getInstance().call(number, "tel");
            return true;
        }
        // Schemes other than http and https go to an external app; a failure is printed, and the
        // link is still not loaded.
        if (!url.startsWith("http")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
