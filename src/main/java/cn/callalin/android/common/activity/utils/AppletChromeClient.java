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
    private final int offsetX = 0;
    private final int offsetY = 0;
    private final WebView webView;
    private final ArrayList whiteList;

    AppletChromeClient(WebView webView2, Handler handler2, Activity activity2, ArrayList arrayList, FrameLayout frameLayout) {
        this.webView = webView2;
        this.handler = handler2;
        this.activity = activity2;
        this.whiteList = arrayList;
        this.layout = frameLayout;
    }

    static String buildCallbackScript(String str) {
        String str2 = "";
        if (CommonUtils.isNotBlank(str)) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("value", "''");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            str2 = str.replace("$context", jSONObject.toString());
        }
        return str2;
    }

    final void applyBounds(Uri uri) {
        String queryParameter = uri.getQueryParameter("left");
        String queryParameter2 = uri.getQueryParameter("top");
        String queryParameter3 = uri.getQueryParameter("width");
        String queryParameter4 = uri.getQueryParameter("height");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Integer.parseInt(queryParameter3), Integer.parseInt(queryParameter4));
        layoutParams.setMargins(CommonUtils.parseIntOrDefault(queryParameter, 0) + offsetX, CommonUtils.parseIntOrDefault(queryParameter2, 0), 0, 0);
        webView.setLayoutParams(layoutParams);
    }

    void showView(Uri uri) {
        String queryParameter = uri.getQueryParameter("left");
        String queryParameter2 = uri.getQueryParameter("top");
        String queryParameter3 = uri.getQueryParameter("width");
        String queryParameter4 = uri.getQueryParameter("height");
        int parseIntOrDefault = CommonUtils.parseIntOrDefault(uri.getQueryParameter("timeout"), -1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Integer.parseInt(queryParameter3), Integer.parseInt(queryParameter4));
        layoutParams.setMargins(CommonUtils.parseIntOrDefault(queryParameter, 0) + offsetX, CommonUtils.parseIntOrDefault(queryParameter2, 0) + offsetY, 0, 0);
        this.handler.post(new AddViewTask(this, this.layout, this.webView, layoutParams));
        if (parseIntOrDefault > 0) {
            this.handler.postDelayed(new RemoveViewTask(this, this.activity, this.layout, this.webView), (long) parseIntOrDefault);
        }
    }

    @Override
    public final void onExceededDatabaseQuota(String str, String str2, long j, long j2, long j3, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(2 * j2);
    }

    @Override
    public final boolean onJsPrompt(WebView webView2, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        String str4 = "";
        Uri parse = Uri.parse(str3);
        if ("invoke".equals(str2)) {
            new JsInvokeThread(this, parse, webView2, activity, whiteList, handler).start();
            jsPromptResult.confirm(str4);
        } else if ("execute".equals(str2) && "callalin".equals(parse.getScheme())) {
            if ("/show".equals(parse.getPath())) {
                webView2.setTag(Boolean.valueOf(true));
                showView(parse);
                str4 = buildCallbackScript(parse.getQueryParameter("callback"));
            } else if ("/setbounds".equals(parse.getPath())) {
                applyBounds(parse);
                str4 = buildCallbackScript(parse.getQueryParameter("callback"));
            } else {
                NavigationState navigationState = new NavigationState();
                navigationState.activity = activity;
                navigationState.webView = webView2;
                navigationState.items = whiteList;
                navigationState.handler = handler;
                navigationState.uri = parse;
                navigationState.showFlag = true;
                UriCommandHandler.handleCommand(navigationState);
            }
            jsPromptResult.confirm(str4);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onReachedMaxAppCacheSize(long j, long j2, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(2 * j);
    }
}
