package cn.callalin.android.common.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.CommonUtils;

final class FeedBackWebClient extends WebViewClient {
    final FeedBack feedBack;

    FeedBackWebClient(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // When a remote page finishes while the flag is still set, for example after a reload from
        // the error page, the history is cleared so back navigation inside the WebView cannot
        // return to the file page.
        if (feedBack.onHomePage && !url.contains("file:///")) {
            feedBack.onHomePage = false;
            view.clearHistory();
        } else if (url.contains("file:///")) {
            feedBack.onHomePage = true;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.i("info", failingUrl + "----" + description);
        // Loading this file page sets onHomePage in onPageFinished, which lets a tap reload the
        // start URL.
        view.loadUrl("file:///android_asset/activity/new_error_page/error.htm");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the scheme check uses the decoded form; the checks below test the raw url.
        Uri uri = Uri.parse(CommonUtils.urlDecode(url, "UTF-8"));
        boolean processed = true;
        String scheme = uri.getScheme();
        if (scheme.equals("callalin")) {
            return true;
        }
        if (url.startsWith("tel")) {
            // For "tel:13800000000" this takes the text after the first colon, "13800000000"; the
            // call is placed only if it passes the mobile number check. processed stays true, so
            // the WebView never loads the tel link itself.
            String phoneNumber = url.substring(url.indexOf(':') + 1);
            if (CommonUtils.isNotBlank(phoneNumber) && CommonUtils.isMobileNumber(phoneNumber)) {
                CallManager.getInstance().call(phoneNumber, "tel");
            }
        } else if (url.startsWith("http") || url.startsWith("file:")) {
            // The default WebViewClient returns false, so the WebView loads http and file links
            // itself.
            processed = super.shouldOverrideUrlLoading(view, url);
        } else {
            try {
                // Other schemes are handed to whatever app handles ACTION_VIEW; a failure such as
                // no matching app is printed, and true is still returned.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                feedBack.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processed;
    }
}
