/*
 * WebViewClient for the message screen that keeps MessageActivity's receiveError, loadZipDetail
 * and needLoadDetail flags in step with page loads, drives the bottom progress bar and buttons,
 * and routes non-web URLs away from the web view. A load error swaps in a bundled error page
 * unless a detail page is loading. Leaving the error page or a detail page clears history so back
 * does not return to it, and the one-time needLoadDetail request is served after a page finishes.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.call.CallManager;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;

final class MessageWebViewClient extends WebViewClient {

    final MessageActivity messageActivity;
    private final View bottomView;
    private final WebView webView;

    MessageWebViewClient(MessageActivity messageActivity, View bottomView, WebView webView) {
        this.messageActivity = messageActivity;
        this.bottomView = bottomView;
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        bottomView.findViewById(R.id.msg_progress_bar).setVisibility(View.GONE);
        // Any asset URL counts as the error page here; the first real page after it clears
        // history, so back cannot return to the error page.
        if (messageActivity.receiveError && !url.contains("file:///android_asset")) {
            messageActivity.receiveError = false;
            view.clearHistory();
        } else if (url.contains("file:///android_asset")) {
            messageActivity.receiveError = true;
        }

        // A finished URL without detail in it ends the detail mode that onPageStarted set and
        // drops history.
        if (messageActivity.loadZipDetail && !url.contains("detail")) {
            messageActivity.loadZipDetail = false;
            view.clearHistory();
        }

        messageActivity.refreshBottomBtn(bottomView, view, false);

        // Served once: the flag is cleared before loading, so the message page's own
        // onPageFinished does not load it again.
        if (messageActivity.needLoadDetail && CommonUtils.isNotBlank(messageActivity.messageId)) {
            messageActivity.needLoadDetail = false;
            webView.loadUrl("http://applet.appvendor.example/product/msgbox.appvendor.example/system-content.html#" + messageActivity.messageId);
        }
        // Script injection is left to WebViewHelper, which gets the config white list and the
        // finished URL.
        WebViewHelper.injectJsIfNeeded(webView, AppConfig.getInstance().getWhiteList(), url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        bottomView.findViewById(R.id.msg_progress_bar).setVisibility(View.VISIBLE);
        messageActivity.refreshBottomBtn(bottomView, view, true);
        // Detail mode is set as loading starts, so an error reported during that load already sees
        // it.
        if (url.contains("detail")) {
            messageActivity.loadZipDetail = true;
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // In detail mode the failed load is left as it is and no error page is loaded.
        if (!messageActivity.loadZipDetail) {
            view.loadUrl("file:///android_asset/data/error_page/error.htm");
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        // Checked in order: callalin URIs go to WebViewHelper, tel links dial, and any other
        // non-http scheme is handed to the system; all three return true so the web view never
        // loads them itself.
        if (url.startsWith("callalin")) {
            Uri uri = Uri.parse(url);
            WebViewHelper.handleCallalinUri(uri, view, messageActivity, messageActivity.handler, false, 0, "message_share_key_", "message_share_");
            handled = true;
        } else if (url.startsWith("tel")) {
            // The number is everything after the first colon, e.g. tel:12345 gives 12345; a blank
            // or non-mobile number is dropped without a call.
            String phoneNumber = url.substring(url.indexOf(':') + 1);
            if (CommonUtils.isNotBlank(phoneNumber) && CommonUtils.isMobileNumber(phoneNumber)) {
                CallManager.getInstance().call(phoneNumber, "tel");
            }
            handled = true;
        } else if (!url.startsWith("http")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                messageActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handled = true;
        } else {
            handled = super.shouldOverrideUrlLoading(webView, url);
        }
        return handled;
    }

}
