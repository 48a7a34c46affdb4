/*
 * WebViewClient for a message dialog whose pages decide when it appears. After each page load it
 * scans the rule array in allScripts[0], where each rule carries url, script and onload. It runs
 * matching javascript: scripts and shows the dialog when a rule says show, then lets the helper
 * inject its script for the starting URL. Link handling depends on the shared shown flag: before
 * it is set, http loads stay in the WebView, and afterwards they close the dialog and open outside
 * it. Both one-element arrays are read again on every callback.
 */
package cn.callalin.android.common.message;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.common.activity.utils.NavigationState;
import cn.callalin.android.common.activity.utils.UriCommandHandler;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the configured scripts and the delayed show on matching pages, and routes callalin, tel and
 * http links.
 */
final class ScriptInjectClient extends WebViewClient {
    final MessageCenter3 center;
    private final JSONArray[] allScripts;
    /**
     * This is the WebView the client was built for. The http fallback passes this one, not the
     * view argument, to the default handler.
     */
    private final WebView webView;
    private final Dialog dialog;
    /**
     * Starting URL of the dialog. It is used for script injection, not the URL of the page that
     * just finished.
     */
    private final String url;
    /**
     * The activity and handler are only used to build the NavigationState for callalin links.
     */
    private final Activity activity;
    private final Handler handler;
    /**
     * shown[0] holds whether the WebView has already been shown, and it decides how http links
     * are handled.
     */
    private final boolean[] shown;
    private final String title;

    ScriptInjectClient(MessageCenter3 center, JSONArray[] allScripts, Dialog dialog, WebView webView, String url, String title, boolean[] shown, Activity activity, Handler handler) {
        this.center = center;
        this.allScripts = allScripts;
        this.dialog = dialog;
        this.webView = webView;
        this.url = url;
        this.title = title;
        this.shown = shown;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Log.i("info", "f:-----" + url);
        super.onPageFinished(view, url);
        try {
            // A null rule array means no rule runs, but injection below still happens.
            if (allScripts[0] != null) {
                for (int i = 0; i < allScripts[0].length(); i++) {
                    JSONObject json = allScripts[0].optJSONObject(i);
                    // optJSONObject returns null for non-object entries, so those are skipped.
                    if (json != null) {
                        String loadUrl = json.optString("url");
                        String script = json.optString("script");
                        String onload = json.optString("onload");
                        // A rule matches by substring or by full regex; for example, url "/promo"
                        // matches a page URL ending in /promo/a through contains. matches() needs
                        // the whole URL to fit, and an invalid pattern throws. The catch below
                        // turns that into skipping all remaining rules.
                        if (url.contains(loadUrl) || url.matches(loadUrl)) {
                            // Only script values starting with "javascript" run, by being loaded
                            // as a URL. Any other script text is ignored.
                            if (script.startsWith("javascript")) {
                                view.loadUrl(script);
                            }
                            if ("show".equals(onload)) {
                                Log.i("info", "after show url: " + url + "---loadurl: " + loadUrl + "----" + onload);
                                dialog.show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a bad regex, stops the rule loop but does not stop the
            // injection below.
            e.printStackTrace();
        }
        // This runs after the rules on every finished page, whether or not they threw.
        WebViewHelper.injectJsIfNeeded(this.webView, center.whiteList, this.url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i("info", "s:-----" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links with other schemes reach the end with this value still true, so they are blocked.
        boolean override = true;
        Log.i("info", "should:-----" + url + "title--" + title + "-isWebviewShowed--" + shown[0]);
        // callalin links are run in-process as commands with dialogs suppressed. The WebView never
        // loads them.
        if (url.startsWith("callalin")) {
            NavigationState state = new NavigationState();
            state.activity = activity;
            state.webView = view;
            state.items = center.whiteList;
            state.handler = handler;
            state.uri = Uri.parse(url);
            state.showFlag = false;//不允许弹出对话框
            UriCommandHandler.handleCommand(state);
        } else if (url.startsWith("tel")) {
            // This takes everything after the first colon, so tel:123 yields 123. Only a non-blank
            // value accepted by isMobileNumber is dialled.
            String phone = url.substring(url.indexOf(':') + 1);
            if (CommonUtils.isNotBlank(phone) &&CommonUtils.isMobileNumber(phone)) {
                CallManager.getInstance().call(phone, "tel");
            }
        } else if (url.startsWith("http")) {
            // Once the dialog has been shown, an http link closes it and opens in the
            // whitelist-aware page. Before that, the default WebViewClient decides, which keeps
            // the load inside this WebView.
            if (shown[0]) {
                dialog.dismiss();
                WebViewHelper.openWebPageWithWhitelist(activity, url, center.whiteList);
            } else {
                override = super.shouldOverrideUrlLoading(this.webView, url);
            }
        }
        return override;
    }


}
