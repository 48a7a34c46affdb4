/*
 * Chrome client for the applet WebView that turns page prompts into native commands. A prompt with
 * message "invoke" is handed to a new JsInvokeThread and answered at once with an empty result.
 * "execute" with a callalin URI runs on the calling thread and answers with the callback script.
 * /show and /setbounds are handled here by placing or resizing the WebView, and every other path
 * is packed into a NavigationState for UriCommandHandler. Storage quota requests are granted at
 * double the requested size.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cn.callalin.android.common.util.CommonUtils;

final class AppletChromeClient extends WebChromeClient {
    private final Activity activity;
    private final Handler handler;
    private final FrameLayout layout;
    /**
     * Both offsets are 0, so the margins equal the left and top query values.
     */
    private final int offsetX = 0;
    private final int offsetY = 0;
    private final WebView webView;
    /**
     * Passed on to commands as NavigationState.items and to each JsInvokeThread.
     */
    private final ArrayList whiteList;

    AppletChromeClient(WebView webView2, Handler handler2, Activity activity2, ArrayList arrayList, FrameLayout frameLayout) {
        this.webView = webView2;
        this.handler = handler2;
        this.activity = activity2;
        this.whiteList = arrayList;
        this.layout = frameLayout;
    }

    /**
     * Returns an empty string for a blank callback; otherwise $context is replaced by a JSON
     * object, e.g. "cb($context)" becomes cb({"value":"''"}).
     */
    static String buildCallbackScript(String callback) {
        String script = "";
        if (CommonUtils.isNotBlank(callback)) {
            JSONObject valueJson = new JSONObject();
            try {
                valueJson.put("value", "''");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            script = callback.replace("$context", valueJson.toString());
        }
        return script;
    }

    /**
     * Sets the WebView's layout params directly on the calling thread instead of posting to the
     * handler. width and height must be integers or parseInt throws, while left and top fall back
     * to 0; no offsetY is added.
     */
    final void applyBounds(Uri uri) {
        String left = uri.getQueryParameter("left");
        String top = uri.getQueryParameter("top");
        String width = uri.getQueryParameter("width");
        String height = uri.getQueryParameter("height");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Integer.parseInt(width), Integer.parseInt(height));
        layoutParams.setMargins(CommonUtils.parseIntOrDefault(left, 0) + offsetX, CommonUtils.parseIntOrDefault(top, 0), 0, 0);
        webView.setLayoutParams(layoutParams);
    }

    void showView(Uri uri) {
        String left = uri.getQueryParameter("left");
        String top = uri.getQueryParameter("top");
        String width = uri.getQueryParameter("width");
        String height = uri.getQueryParameter("height");
        // A missing or non-numeric timeout gives -1, so no removal is scheduled.
        int timeout = CommonUtils.parseIntOrDefault(uri.getQueryParameter("timeout"), -1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Integer.parseInt(width), Integer.parseInt(height));
        layoutParams.setMargins(CommonUtils.parseIntOrDefault(left, 0) + offsetX, CommonUtils.parseIntOrDefault(top, 0) + offsetY, 0, 0);
        this.handler.post(new AddViewTask(this, this.layout, this.webView, layoutParams));
        // Example: width=300&height=200&left=10&top=20&timeout=5000 adds a 300x200 view at margins
        // (10, 20) and removes it 5000 ms later unless the activity is finishing.
        if (timeout > 0) {
            this.handler.postDelayed(new RemoveViewTask(this, this.activity, this.layout, this.webView), (long) timeout);
        }
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // An estimate of 5,000,000 bytes gets a 10,000,000-byte quota.
        quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult promptResult) {
        String script = "";
        Uri promptUri = Uri.parse(defaultValue);
        // The thread answers later through JsEvalTask, so the prompt is confirmed immediately with
        // an empty string.
        if ("invoke".equals(message)) {
            new JsInvokeThread(this, promptUri, view, activity, whiteList, handler).start();
            promptResult.confirm(script);
        } else if ("execute".equals(message) && "callalin".equals(promptUri.getScheme())) {
            if ("/show".equals(promptUri.getPath())) {
                // The true tag lets AppletWebViewClient open whitelisted http links in a separate
                // page.
                view.setTag(Boolean.valueOf(true));
                showView(promptUri);
                script = buildCallbackScript(promptUri.getQueryParameter("callback"));
            } else if ("/setbounds".equals(promptUri.getPath())) {
                applyBounds(promptUri);
                script = buildCallbackScript(promptUri.getQueryParameter("callback"));
            } else {
                NavigationState navigationState = new NavigationState();
                navigationState.activity = activity;
                navigationState.webView = view;
                navigationState.items = whiteList;
                navigationState.handler = handler;
                navigationState.uri = promptUri;
                navigationState.showFlag = true;
                UriCommandHandler.handleCommand(navigationState);
            }
            promptResult.confirm(script);
        } else {
            // Returning false leaves every other prompt to the default WebView prompt handling.
            return false;
        }
        return true;
    }

    @Override
    public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(2 * requiredStorage);
    }
}
