/*
 * Dispatches callalin command URIs from the applet WebView by URI path, using the activity,
 * handler, whitelist and settings carried in a NavigationState. Some commands act at once, such as
 * finishing the activity, storing preferences, placing a call or sending a share broadcast.
 * Dialog, toast, show and close commands are posted to the handler as tasks, and the dialog and
 * toast tasks are skipped while the activity is finishing. The callback query value is returned,
 * rewritten only for a version query.
 */
package cn.callalin.android.common.activity.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.webkit.WebView;

import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.CommonUtils;

import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public final class UriCommandHandler {
    /**
     * Branches are tested in order and only the first match runs. The storage authority is checked
     * before every path except /hostinfo, so a storage URI with path /close, for example, does
     * nothing.
     */
    public static String handleCommand(NavigationState navigationState) {
        // Becomes false only in the /networkmode branch, when the mode is not networkfirst.
        boolean networkFirst = true;
        String path = navigationState.uri.getPath();
        String callback = navigationState.uri.getQueryParameter("callback");
        if ("/hostinfo".equals(path)) {
            try {
                String name = navigationState.uri.getQueryParameter("name");
                // Any other name, or a blank callback, leaves the callback unchanged.
                if ("callalin.version".equals(name) && CommonUtils.isNotBlank(callback)) {
                    JSONObject versionJson = new JSONObject();
                    versionJson.put(name, 4.0d);
                    JSONObject valueJson = new JSONObject();
                    valueJson.put("value", versionJson.toString());
                    // $context is replaced by a JSON object whose value field holds the version
                    // object serialized as a string.
                    callback = callback.replace("$context", valueJson.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("approot.storage".equals(navigationState.uri.getAuthority())) {
            if ("/set".equals(path)) {
                // Only /set writes, storing key and value under the callalin_storage_share_name
                // preference name; other paths under this authority do nothing.
                CommonUtils.putPrefString("callalin_storage_share_name", navigationState.uri.getQueryParameter("key"), navigationState.uri.getQueryParameter("value"));
            }
        } else if ("/show".equals(path)) {
            navigationState.uri.getQueryParameter("toolbar");
            // A missing or non-numeric timeout becomes 0 before PeriodicToggleTask receives it.
            long timeout = (long) CommonUtils.parseIntOrDefault(navigationState.uri.getQueryParameter("timeout"), 0);
            navigationState.handler.post(new PeriodicToggleTask(navigationState, timeout));
        } else if ("/open".equals(path)) {
            String url = navigationState.uri.getQueryParameter("url");
            String target = navigationState.uri.getQueryParameter("target");
            // AppletChromeClient, AppletWebViewClient and JsInvokeThread all set showFlag, so the
            // _blank target matters only for a state built without it.
            if (navigationState.showFlag || (target != null && "_blank".equals(target))) {
                String title = navigationState.uri.getQueryParameter("title");
                navigationState.uri.getQueryParameter("close");
                String offlineUrl = "file:///android_asset/data/" + navigationState.uri.getQueryParameter("offline");
                Intent intent = new Intent(navigationState.activity, HTML5WebView.class);
                intent.putExtra("baseURL", url);
                intent.putExtra("defaultTitle", title);
                intent.putExtra("change_title", true);
                intent.putExtra("showToolBar", true);
                intent.putExtra("showProgress", true);
                intent.putExtra("showTopPanel", false);
                intent.putExtra("showRefreshBtn", false);
                // The whitelist goes to the new page as its formJsInjectWhitelist extra.
                intent.putExtra("formJsInjectWhitelist", navigationState.items);
                // defaultURL is added only when the offline page is bundled in the assets.
                if (assetExists(navigationState.activity, offlineUrl)) {
                    intent.putExtra("defaultURL", offlineUrl);
                }
                navigationState.activity.startActivity(intent);
            }
        } else if ("/close".equals(path)) {
            // Posted so the visibility change runs on the handler's thread rather than the
            // caller's, which may be JsInvokeThread.
            navigationState.handler.post(new HideWebViewTask(navigationState));
        } else if ("/destory".equals(path)) {
            // Same effect as /goback: the activity is finished.
            navigationState.activity.finish();
        } else if ("/setting".equals(path)) {
            // setting requests are accepted but not handled
        } else if ("/changemode".equals(path)) {
            String mode = navigationState.uri.getQueryParameter("mode");
            // Nothing happens unless the state carries a current offline flag.
            if (navigationState.offline != null) {
                if ("online".equals(mode)) {
                    if (navigationState.offline.booleanValue()) {
                        navigationState.offline = Boolean.valueOf(false);
                    }
                } else if ("offline".equals(mode) && !navigationState.offline.booleanValue()) {
                    navigationState.offline = Boolean.valueOf(true);
                }
                // The flag is saved whenever both keys are present, even when mode was neither
                // online nor offline and the value did not change.
                if (navigationState.offlineModeKey != null && navigationState.shareName != null) {
                    CommonUtils.putPrefBoolean(navigationState.shareName, navigationState.offlineModeKey, navigationState.offline.booleanValue());
                }
            }
        } else if ("/networkmode".equals(path)) {
            // Any other mode, including a missing one, selects false; mode=abc stores false.
            if (!"networkfirst".equals(navigationState.uri.getQueryParameter("mode"))) {
                networkFirst = false;
            }
            // Without a key and a share name, the computed choice is discarded.
            if (navigationState.networkModeKey != null && navigationState.shareName != null) {
                CommonUtils.putPrefBoolean(navigationState.shareName, navigationState.networkModeKey, networkFirst);
            }
        } else if ("/callphone".equals(path)) {
            String title = navigationState.uri.getQueryParameter("title");
            String event = navigationState.uri.getQueryParameter("event");
            // getQueryParameters keeps every repeated value in order, so
            // label=A&label=B&phone=1&phone=2 yields [A, B] and [1, 2].
            List<String> labels = navigationState.uri.getQueryParameters("label");
            List<String> phones = navigationState.uri.getQueryParameters("phone");
            if (!navigationState.activity.isFinishing()) {
                navigationState.handler.post(new PhoneListDialogTask(navigationState, title, event, labels, phones));
            }
        } else if ("/alert".equals(path)) {
            String message = navigationState.uri.getQueryParameter("message");
            String title = navigationState.uri.getQueryParameter("title");
            if (!navigationState.activity.isFinishing()) {
                // The callback goes to the alert task unchanged.
                navigationState.handler.post(new AlertDialogTask(navigationState, message, title, callback));
            }
        } else if ("/toast".equals(path)) {
            String message = navigationState.uri.getQueryParameter("message");
            if (!navigationState.activity.isFinishing()) {
                navigationState.handler.post(new OpenHolderUrlTask(navigationState, message));
            }
        } else if ("/dialog".equals(path)) {
            String message = navigationState.uri.getQueryParameter("message");
            String action = navigationState.uri.getQueryParameter("action");
            String cancel = navigationState.uri.getQueryParameter("cancel");
            String title = navigationState.uri.getQueryParameter("title");
            if (!navigationState.activity.isFinishing()) {
                navigationState.handler.post(new ConfirmDialogTask(navigationState, title, message, action, cancel, callback));
            }
        } else if ("/dialphone".equals(path)) {
            String event = navigationState.uri.getQueryParameter("event");
            // The call goes to CallManager directly on the current thread, with no dialog and no
            // finishing check.
            CallManager.getInstance().call(navigationState.uri.getQueryParameter("phone"), event);
        } else if ("/goback".equals(path)) {
            navigationState.activity.finish();
        } else if ("/toolbar".equals(path)) {
            // Ignored when no overlay view is set.
            if (navigationState.overlay != null) {
                // parseBoolean accepts only "true", in any case; a missing or other value hides
                // the overlay.
                boolean enable = Boolean.parseBoolean(navigationState.uri.getQueryParameter("enable"));
                if (enable) {
                    navigationState.overlay.setVisibility(View.VISIBLE);
                } else {
                    navigationState.overlay.setVisibility(View.GONE);
                }
            }
        } else if ("/share".equals(path)) {
            String message = navigationState.uri.getQueryParameter("message");
            String website = navigationState.uri.getQueryParameter("website");
            String shareType = "";
            // A blank or unrecognized website leaves the type empty, yet the broadcast is still
            // sent.
            if (CommonUtils.isNotBlank(website)) {
                if ("weixin-friend".equals(website)) {
                    shareType = "share_protocol_weixin";
                } else if ("weixin-quan".equals(website)) {
                    shareType = "share_protocol_weixin_friend";
                } else if ("sina-weibo".equals(website)) {
                    shareType = "share_protocol_sina";
                } else if ("tenc-weibo".equals(website)) {
                    shareType = "share_protocol_qqFirend";
                } else if ("qq-friend".equals(website)) {
                    shareType = "share_protocol_qqFirend";
                } else if ("qq-space".equals(website)) {
                    shareType = "share_protocol_qzone";
                }
            }
            Intent shareIntent = new Intent("share_protocol_action");
            shareIntent.putExtra("share_protocol_message", message);
            shareIntent.putExtra("share_protocol_type", shareType);
            // Sent as an ordered broadcast with no receiver permission.
            navigationState.activity.sendOrderedBroadcast(shareIntent, null);
        }
        // Except for the version query, this is the raw callback parameter, possibly null.
        return callback;
    }

    /**
     * Does nothing for a null view or a blank url.
     */
    static void loadUrlIfNotBlank(WebView view, String url) {
        if (view != null && CommonUtils.isNotBlank(url)) {
            view.loadUrl(url);
        }
    }

    /**
     * Prefixes javascript: only to a non-blank callback; a blank one passes through and
     * loadUrlIfNotBlank then skips it.
     */
    static void invokeJsCallback(WebView view, String callback) {
        // the callback is page script, run like every other callback
        loadUrlIfNotBlank(view, CommonUtils.isBlank(callback) ? callback : "javascript:" + callback);
    }

    private static boolean assetExists(Context context, String path) {
        boolean found = false;
        AssetManager assets = context.getAssets();
        try {
            InputStream in = assets.open(path.replace("file:///android_asset/", ""));
            if (in != null) {
                found = true;
                // The stream is closed at once, since only the asset's presence matters.
                in.close();
            }
            return found;
        } catch (Exception e) {
            return false;
        }
    }
}
