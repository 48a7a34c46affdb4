package cn.callalin.android.common.activity.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.webkit.WebView;

import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.CommonUtils;

import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public final class UriCommandHandler {
    public static String handleCommand(NavigationState navigationState) {
        boolean z = true;
        String path = navigationState.uri.getPath();
        String queryParameter = navigationState.uri.getQueryParameter("callback");
        if ("/hostinfo".equals(path)) {
            try {
                String queryParameter2 = navigationState.uri.getQueryParameter("name");
                if ("callalin.version".equals(queryParameter2) && CommonUtils.isNotBlank(queryParameter)) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(queryParameter2, 4.0d);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("value", jSONObject.toString());
                    queryParameter = queryParameter.replace("$context", jSONObject2.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("approot.storage".equals(navigationState.uri.getAuthority())) {
            if ("/set".equals(path)) {
                CommonUtils.putPrefString("callalin_storage_share_name", navigationState.uri.getQueryParameter("key"), navigationState.uri.getQueryParameter("value"));
            }
        } else if ("/show".equals(path)) {
            navigationState.uri.getQueryParameter("toolbar");
            long parseIntOrDefault = (long) CommonUtils.parseIntOrDefault(navigationState.uri.getQueryParameter("timeout"), 0);
            navigationState.handler.post(new PeriodicToggleTask(navigationState, parseIntOrDefault));
        } else if ("/open".equals(path)) {
            String queryParameter4 = navigationState.uri.getQueryParameter("url");
            String queryParameter5 = navigationState.uri.getQueryParameter("target");
            if (navigationState.showFlag || (queryParameter5 != null && "_blank".equals(queryParameter5))) {
                String queryParameter6 = navigationState.uri.getQueryParameter("title");
                navigationState.uri.getQueryParameter("close");
                String str = "file:///android_asset/data/" + navigationState.uri.getQueryParameter("offline");
                Intent intent = new Intent(navigationState.activity, HTML5WebView.class);
                intent.putExtra("baseURL", queryParameter4);
                intent.putExtra("defaultTitle", queryParameter6);
                intent.putExtra("change_title", true);
                intent.putExtra("showToolBar", true);
                intent.putExtra("showProgress", true);
                intent.putExtra("showTopPanel", false);
                intent.putExtra("showRefreshBtn", false);
                intent.putExtra("formJsInjectWhitelist", navigationState.items);
                if (assetExists(navigationState.activity, str)) {
                    intent.putExtra("defaultURL", str);
                }
                navigationState.activity.startActivity(intent);
            }
        } else if ("/close".equals(path)) {
            navigationState.handler.post(new HideWebViewTask(navigationState));
        } else if ("/destory".equals(path)) {
            navigationState.activity.finish();
        } else if ("/setting".equals(path)) {
            // setting requests are accepted but not handled
        } else if ("/changemode".equals(path)) {
            String queryParameter11 = navigationState.uri.getQueryParameter("mode");
            if (navigationState.enabled != null) {
                if ("online".equals(queryParameter11)) {
                    if (navigationState.enabled.booleanValue()) {
                        navigationState.enabled = Boolean.valueOf(false);
                    }
                } else if ("offline".equals(queryParameter11) && !navigationState.enabled.booleanValue()) {
                    navigationState.enabled = Boolean.valueOf(true);
                }
                if (navigationState.buttonText != null && navigationState.titleText != null) {
                    CommonUtils.putPrefBoolean(navigationState.titleText, navigationState.buttonText, navigationState.enabled.booleanValue());
                }
            }
        } else if ("/networkmode".equals(path)) {
            if (!"networkfirst".equals(navigationState.uri.getQueryParameter("mode"))) {
                z = false;
            }
            if (navigationState.messageText != null && navigationState.titleText != null) {
                CommonUtils.putPrefBoolean(navigationState.titleText, navigationState.messageText, z);
            }
        } else if ("/callphone".equals(path)) {
            String queryParameter12 = navigationState.uri.getQueryParameter("title");
            String queryParameter13 = navigationState.uri.getQueryParameter("event");
            List<String> queryParameters = navigationState.uri.getQueryParameters("label");
            List<String> queryParameters2 = navigationState.uri.getQueryParameters("phone");
            if (!navigationState.activity.isFinishing()) {
                navigationState.handler.post(new PhoneListDialogTask(navigationState, queryParameter12, queryParameter13, queryParameters, queryParameters2));
            }
        } else if ("/alert".equals(path)) {
            String queryParameter14 = navigationState.uri.getQueryParameter("message");
            String queryParameter15 = navigationState.uri.getQueryParameter("title");
            if (!navigationState.activity.isFinishing()) {
                navigationState.handler.post(new AlertDialogTask(navigationState, queryParameter14, queryParameter15, queryParameter));
            }
        } else if ("/toast".equals(path)) {
            String queryParameter16 = navigationState.uri.getQueryParameter("message");
            if (!navigationState.activity.isFinishing()) {
                navigationState.handler.post(new HolderToastTask(navigationState, queryParameter16));
            }
        } else if ("/dialog".equals(path)) {
            String queryParameter17 = navigationState.uri.getQueryParameter("message");
            String queryParameter18 = navigationState.uri.getQueryParameter("action");
            String queryParameter19 = navigationState.uri.getQueryParameter("cancel");
            String queryParameter20 = navigationState.uri.getQueryParameter("title");
            if (!navigationState.activity.isFinishing()) {
                navigationState.handler.post(new ConfirmDialogTask(navigationState, queryParameter20, queryParameter17, queryParameter18, queryParameter19, queryParameter));
            }
        } else if ("/dialphone".equals(path)) {
            String queryParameter21 = navigationState.uri.getQueryParameter("event");
            CallManager.getInstance().call(navigationState.uri.getQueryParameter("phone"), queryParameter21);
        } else if ("/goback".equals(path)) {
            navigationState.activity.finish();
        } else if ("/toolbar".equals(path)) {
            if (navigationState.overlay != null) {
                boolean parseBoolean = Boolean.parseBoolean(navigationState.uri.getQueryParameter("enable"));
                if (parseBoolean) {
                    navigationState.overlay.setVisibility(0);
                } else {
                    navigationState.overlay.setVisibility(8);
                }
            }
        } else if ("/share".equals(path)) {
            String queryParameter22 = navigationState.uri.getQueryParameter("message");
            String queryParameter23 = navigationState.uri.getQueryParameter("website");
            String shareType = "";
            if (CommonUtils.isNotBlank(queryParameter23)) {
                if ("weixin-friend".equals(queryParameter23)) {
                    shareType = "share_protocol_weixin";
                } else if ("weixin-quan".equals(queryParameter23)) {
                    shareType = "share_protocol_weixin_friend";
                } else if ("sina-weibo".equals(queryParameter23)) {
                    shareType = "share_protocol_sina";
                } else if ("tenc-weibo".equals(queryParameter23)) {
                    shareType = "share_protocol_qqFirend";
                } else if ("qq-friend".equals(queryParameter23)) {
                    shareType = "share_protocol_qqFirend";
                } else if ("qq-space".equals(queryParameter23)) {
                    shareType = "share_protocol_qzone";
                }
            }
            Intent intent2 = new Intent("share_protocol_action");
            intent2.putExtra("share_protocol_message", queryParameter22);
            intent2.putExtra("share_protocol_type", shareType);
            navigationState.activity.sendOrderedBroadcast(intent2, null);
        }
        return queryParameter;
    }

    static void loadUrlIfNotBlank(WebView view, String url) {
        if (view != null && CommonUtils.isNotBlank(url)) {
            view.loadUrl(url);
        }
    }

    static void invokeJsCallback(WebView view, String callback) {
        // the callback is page script, run like every other callback
        loadUrlIfNotBlank(view, CommonUtils.isBlank(callback) ? callback : "javascript:" + callback);
    }

    private static boolean assetExists(Context context, String str) {
        boolean z = false;
        AssetManager assets = context.getAssets();
        try {
            InputStream in = assets.open(str.replace("file:///android_asset/", ""));
            if (in != null) {
                z = true;
                in.close();
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }
}
