/*
 * WebViewClient for the activity's page. A page start posts a loading message, a page finish
 * dismisses the progress dialog, and a load error shows a toast and finishes the activity. Loads
 * of callalin URLs are decoded and passed to the activity as an authorization callback. Other URLs
 * get any pending replaceMap substitutions and are then loaded again.
 */
package cn.callalin.new_weibo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WeiboWebViewClient extends WebViewClient {
    final WeiboActivity activity;

    WeiboWebViewClient(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // URLs starting with "callalin" keep the dialog up, since shouldOverrideUrlLoading handles
        // them itself.
        if (!url.startsWith("callalin")) {
            activity.progressDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        WeiboActivity.postProgress(activity, "加载中，请稍候...");
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error ends the activity right after queuing the toast, so there is no retry
        // here.
        WeiboActivity.postToast(activity, "网络不给力！请稍候再试！");
        activity.finish();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The "callalin" scheme carries a URL-encoded payload; decode failures are printed and the
        // URL is still consumed.
        if (url.startsWith("callalin")) {
            try {
                String content = cn.callalin.android.common.util.CommonUtils.urlDecode(url, "UTF-8");
                WeiboActivity.handleAuthCallback(activity, content);
                // hideAuthPage runs only if decoding and handleAuthCallback did not throw.
                WeiboActivity.hideAuthPage(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (activity.replaceMap.size() > 0) {
            Iterator it = activity.replaceMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (url.contains(key)) {
                    url = url.replaceFirst(Pattern.quote(key), Matcher.quoteReplacement(value));
                    it.remove();
                }
            }
            // The URL is reloaded even when no key matched.
            view.loadUrl(url);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
