/*
 * Static helpers that bridge web pages and the app: they answer JavaScript bridge URIs with
 * scripts in which "$context" is replaced by a JSON result, report install and download state for
 * listed packages, configure WebView settings, inject a form script, and open pages in
 * HTML5WebView. notifyInstallState writes status codes into a caller-owned map keyed by the raw
 * package string, and buildPackageStatus reads them back, with special handling for -4 and -2.
 * Downloaded APK files are looked up under the app's external files folder and pruned by age. The
 * whitelist set by setJsInjectWhitelist is a static value shared by later /open requests.
 */
package cn.callalin.android.common.activity.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewHelper {
    /**
     * Shared by every caller. It is set through setJsInjectWhitelist and forwarded as the
     * formJsInjectWhitelist extra when /open starts a page; it stays null until set.
     */
    private static ArrayList jsInjectWhitelist;

    /**
     * Whole days between two millisecond times, in either order and rounded down: 45 hours apart
     * gives 162000000 / 86400000 = 1.
     */
    private static int daysBetween(long time1, long time2) {
        return (int)((Math.abs(time1 - time2)) / 86400000L);
    }

    /**
     * Builds a callback script that gives, for each package in the URI's pkglist, its installed
     * version and a status. The status is the statusMap value when one is present, 1 when
     * installed, -3 when a matching APK under 20 days old was downloaded, and 0 otherwise. The
     * JSON {"value":{"data":[...],"errcode":0,"result":true}} replaces "$context" in the callback
     * parameter, so "cb($context)" becomes "cb({"value":...})"; a blank callback yields an empty
     * string.
     */
    public static String buildPackageStatus(Context context, Uri uri, HashMap statusMap) {
        ArrayList packageList = new ArrayList();

        // pkglist arrives URL-encoded; once decoded it is parsed as a JSON array of objects such
        // as {"package":"com.x","version":"2.1"}.
        String pkglist = CommonUtils.urlDecode(uri.getQueryParameter("pkglist"), "UTF-8");

        // On a parse error the stack trace is printed and the entries read so far are kept, so a
        // bad element shortens the list instead of failing the call.
        try {
            JSONArray jsonArray = new JSONArray(pkglist);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // UrlParams serves as a pair here: query holds the requested version and baseUrl
                // the raw package string. optString leaves either one as an empty string when its
                // key is missing.
                UrlParams params = new UrlParams((byte) 0);
                params.query = jsonObject.optString("version");
                params.baseUrl = jsonObject.optString("package");

                packageList.add(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String callback = uri.getQueryParameter("callback");

        ArrayList versionList = new ArrayList(packageList.size());
        InstalledAppVersions installedAppVersions = new InstalledAppVersions();

        for (UrlParams params : (ArrayList<UrlParams>) packageList) {
            String packageName = params.baseUrl;

            // Anything from the first "&" onward is dropped before the lookup, so "com.x&ch1" is
            // checked as "com.x".
            if (packageName.contains("&")) {
                packageName = packageName.split("&")[0];
            }

            // versionList stays index-aligned with packageList, and the second loop reads both by
            // the same index.
            versionList.add(installedAppVersions.getVersionName(packageName));
        }

        JSONObject data = new JSONObject();
        JSONObject result = new JSONObject();

        JSONArray jsonArray = new JSONArray();

        // Any exception in this block is printed and skips the final puts, so result stays {} and
        // the callback receives "{}".
        try {
            for (int i = 0; i < packageList.size(); i++) {
                JSONObject obj = new JSONObject();
                UrlParams urlParams = (UrlParams) packageList.get(i);

                obj.put("package", urlParams.baseUrl);
                String version = (String) versionList.get(i);
                obj.put("version", versionList.get(i));

                // A statusMap entry, keyed by the raw package string, takes precedence over the
                // installed check.
                if (CommonUtils.isNotEmpty(statusMap) && statusMap.containsKey(urlParams.baseUrl)) {
                    int status = (Integer) statusMap.get(urlParams.baseUrl);
                    // For -4, a file under the external files folder named by urlParams' string
                    // form is checked, and its byte length is reported as received if it exists.
                    if (status == -4) {
                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                "/Android/data/" + context.getPackageName() + "/files/" + urlParams.toString());

                        if (file.exists()) {
                            String packageName = urlParams.baseUrl;
                            if (packageName.contains("&")) {
                                packageName = packageName.split("&")[0];
                            }

                            obj.put("package", packageName);
                            obj.put("received", file.length());
                        }
                    } else if (status == -2) {
                        String packageName = urlParams.baseUrl;
                        if (packageName.contains("&")) {
                            packageName = packageName.split("&")[0];
                        }

                        if (CommonUtils.isNotBlank(installedAppVersions.getVersionName(packageName))) {
                            statusMap.remove(urlParams.baseUrl);
                            status = 1;
                        }
                    }

                    // In this branch the package is reported without the "&" suffix, overwriting
                    // the raw value put earlier.
                    String packageName = urlParams.baseUrl;
                    if (packageName.contains("&")) {
                        packageName = packageName.split("&")[0];
                    }

                    obj.put("package", packageName);
                    obj.put("status", status);
                    obj.put("message", "");
                } else if (CommonUtils.isNotBlank(version)) {
                    obj.put("status", 1);
                    obj.put("message", "已安装");

                    cleanOldApkFiles(context, urlParams.baseUrl);
                } else {
                    // Not installed: files that ConfigFileFilter accepts for this entry are
                    // scanned to tell a pending download apart from nothing at all.
                    File fileStorage = new File(
                            Environment.getExternalStorageDirectory(),
                            "/Android/data/" + context.getPackageName() + "/files");

                    boolean downloaded = false;

                    if (fileStorage.isDirectory()) {
                        File[] files  = fileStorage.listFiles(new ConfigFileFilter(urlParams));
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                final String name = file.getName();
                                // Names are split on "&" into a package part and a version part;
                                // files without "&" are left untouched.
                                if (CommonUtils.isNotBlank(name) && name.contains("&")) {
                                    String[] split = name.split("&");
                                    String fileVersion = split[1];
                                    // A file whose version part is the requested version plus
                                    // ".apk" (for "com.x&2.1.apk", the part "2.1.apk" minus ".apk"
                                    // matches version 2.1) counts as downloaded when it is under
                                    // 20 whole days old, and is deleted otherwise. Files with any
                                    // other version part are deleted.
                                    if (fileVersion.contains(".apk") && fileVersion.replace(".apk", "")
                                            .equals(urlParams.query)) {
                                        int daysSpan = daysBetween(file.lastModified(),
                                                System.currentTimeMillis());
                                        if (daysSpan < 20) {
                                            downloaded = true;
                                            continue;
                                        }

                                        file.delete();
                                        continue;
                                    }

                                    file.delete();
                                }
                            }
                        }
                    }

                    // One fresh matching file is enough for -3. The loop still runs to the end, so
                    // stale and mismatched files are removed as well.
                    if (downloaded) {
                        obj.put("status", -3);
                        obj.put("message", "下载未安装");
                    } else {
                        obj.put("status", 0);
                        obj.put("message", "未安装");
                    }
                }

                jsonArray.put(obj);
            }

            data.put("data", jsonArray);
            data.put("errcode", 0);
            data.put("result", true);
            result.put("value", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String content = CommonUtils.isNotBlank(callback) ? callback.replace("$context", result.toString()) : "";
        Log.i("back", content);
        return content;
    }

    /**
     * Deprecated bridge dispatcher that picks an action by the URI path, or by the approot.storage
     * authority, queues UI work on handler, and returns the script to answer the page with. In
     * most branches a non-blank callback gets "$context" replaced by {"value":"''"} and a blank
     * one becomes "". /destory, /setting, unknown paths, approot.storage, and /hostinfo with
     * another name return the callback parameter unchanged, which may be null.
     */
    @Deprecated
    public static String handleCallalinUri(Uri uri, WebView webView, Activity context, Handler handler,
                                         boolean isExitAd, int refreshMode, String networkModeKey, String networkModeShareName) {
        String url = uri.getPath();

        String callback = uri.getQueryParameter("callback");

        // /hostinfo is tested before the authority, so a storage URI with this path is treated as
        // hostinfo.
        if ("/hostinfo".equals(url)) {
            try {
                String name = uri.getQueryParameter("name");

                // For callalin.version the inner object is serialized to a string before it is
                // wrapped, so value holds JSON text rather than a nested object. Without a
                // callback, the bare string "1.0" is returned.
                if ("callalin.version".equals(name)) {
                    JSONObject innerObj;
                    JSONObject outerObj;

                    if (CommonUtils.isNotBlank(callback)) {
                        innerObj = new JSONObject();

                        innerObj.put(name, 4.0);

                        outerObj = new JSONObject();

                        outerObj.put("value", innerObj.toString());

                        callback = callback.replace("$context", outerObj.toString());
                    } else {
                        callback = "1.0";
                    }
                }
            } catch (Exception e) {
                // If a JSON step fails, the answer falls back to {"value":"''"} in the callback
                // read again from the URI, or to "" when there is no callback.
                e.printStackTrace();
                callback = uri.getQueryParameter("callback");

                if (CommonUtils.isNotBlank(callback)) {
                    JSONObject obj = new JSONObject();

                    try {
                        obj.put("value", "''");
                        callback = callback.replace("$context", obj.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    callback = "";
                }
            }
        } else if ("approot.storage".equals(uri.getAuthority())) {
            // Only /set acts here: it stores the key and value query parameters in the
            // callalin_storage_share_name preferences. The callback is returned as given.
            if ("/set".equals(url)) {
                CommonUtils.putPrefString("callalin_storage_share_name",
                        uri.getQueryParameter("key"), uri.getQueryParameter("value"));
            }
        } else if ("/show".equals(url)) {
            if (CommonUtils.isNotBlank(callback)) {
                JSONObject object = new JSONObject();

                try {
                    object.put("value", "''");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback = callback.replace("$context", object.toString());
            } else {
                callback = "";
            }

            uri.getQueryParameter("toolbar");

            // timeout is parsed with a default of 0 and widened to long for ViewSwitchTask.
            long timeout = CommonUtils.parseIntOrDefault(uri.getQueryParameter("timeout"), 0);

            handler.post(new ViewSwitchTask(context, webView, handler, refreshMode, timeout));
        } else if ("/open".equals(url)) {
            if (CommonUtils.isNotBlank(callback)) {
                JSONObject obj = new JSONObject();

                try {
                    obj.put("value", "''");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback = callback.replace("$context", obj.toString());
            } else {
                callback = "";
            }

            String baseUrl = uri.getQueryParameter("url");
            String target = uri.getQueryParameter("target");

            // A new HTML5WebView page opens only for exit ads or for target=_blank; otherwise
            // /open just answers the callback. Because && binds tighter than ||, isExitAd alone is
            // enough.
            if (isExitAd || target != null && "_blank".equals(target)) {
                String title = uri.getQueryParameter("title");
                uri.getQueryParameter("close");
                // offline names a page under assets/data, and it becomes defaultURL only if
                // assetExists can open it.
                String offlineUrl = "file:///android_asset/data/" + uri.getQueryParameter("offline");

                Intent i = new Intent(context, HTML5WebView.class);

                i.putExtra("baseURL", baseUrl);
                i.putExtra("defaultTitle", title);
                i.putExtra("change_title", true);
                i.putExtra("showToolBar", true);
                i.putExtra("showProgress", true);
                i.putExtra("showTopPanel", false);
                i.putExtra("showRefreshBtn", false);
                // Passes the static whitelist from setJsInjectWhitelist, which may still be null.
                i.putExtra("formJsInjectWhitelist", jsInjectWhitelist);

                if (assetExists(context, offlineUrl)) {
                    i.putExtra("defaultURL", offlineUrl);
                }

                context.startActivity(i);
            }
        } else if ("/close".equals(url)) {
            if (CommonUtils.isNotBlank(callback)) {
                JSONObject object = new JSONObject();

                try {
                    object.put("value", "''");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback = callback.replace("$context", object.toString());
            } else {
                callback = "";
            }

            // Hiding is posted to the handler rather than done here, so it runs on the handler's
            // thread.
            handler.post(new HelperHideWebViewTask(webView));
        } else if ("/destory".equals(url)) {
            // Finishes the activity at once on the calling thread; the callback is returned
            // unchanged.
            context.finish();
        } else if (!"/setting".equals(url)) {
            if ("/changemode".equals(url)) {
                if (CommonUtils.isNotBlank(callback)) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("value", "''");
                    } catch (JSONException e) { e.printStackTrace(); }

                    callback = callback.replace("$context", object.toString());
                } else {
                    callback = "";
                }

                uri.getQueryParameter("mode");
            } else if ("/networkmode".equals(url)) {
                if (CommonUtils.isNotBlank(callback)) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("value", "''");
                    } catch (JSONException e) { e.printStackTrace(); }

                    callback = callback.replace("$context", object.toString());
                } else {
                    callback = "";
                }

                String mode = uri.getQueryParameter("mode");

                // Only the exact string networkfirst stores true; any other or missing mode stores
                // false.
                boolean networkFirst = "networkfirst".equals(mode);

                // Nothing is stored unless the caller supplied both the preference name and the
                // key.
                if (networkModeKey != null && networkModeShareName != null) {
                    CommonUtils.putPrefBoolean(networkModeShareName, networkModeKey, networkFirst);
                }
            } else if ("/callphone".equals(url)) {
                if (CommonUtils.isNotBlank(callback)) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("value", "''");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callback = callback.replace("$context", object.toString());
                } else {
                    callback = "";
                }

                String title = uri.getQueryParameter("title");
                String event = uri.getQueryParameter("event");
                // label and phone may repeat in the query, and getQueryParameters returns every
                // value in order: phone=1&phone=2 gives ["1", "2"].
                List<String> labels = uri.getQueryParameters("label");
                List<String> phones = uri.getQueryParameters("phone");

                // When the activity is finishing the dialog is not posted, so nothing is shown on
                // a closing window.
                if (!context.isFinishing()) {
                    handler.post(new HelperPhoneListDialogTask(context, title, event, labels, phones));
                }
            } else if ("/alert".equals(url)) {
                if (CommonUtils.isNotBlank(callback)) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("value", "''");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callback = callback.replace("$context", object.toString());
                } else {
                    callback = "";
                }

                String message = uri.getQueryParameter("message");
                String title = uri.getQueryParameter("title");

                if (!context.isFinishing()) {
                    // Here the callback, already substituted, is also handed to the dialog task
                    // together with the web view.
                    handler.post(new HelperAlertDialogTask(context, message, title, callback, webView));
                }
            } else if ("/toast".equals(url)) {
                if (CommonUtils.isNotBlank(callback)) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("value", "''");
                    } catch (JSONException e) { e.printStackTrace(); }

                    callback = callback.replace("$context", object.toString());
                } else {
                    callback = "";
                }

                String message = uri.getQueryParameter("message");

                if (!context.isFinishing()) {
                    handler.post(new OpenActivityUrlTask(context, message));
                }
            } else if ("/dialog".equals(url)) {
                if (CommonUtils.isNotBlank(callback)) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("value", "''");
                    } catch (JSONException e) { e.printStackTrace(); }

                    callback = callback.replace("$context", object.toString());
                } else {
                    callback = "";
                }

                String message = uri.getQueryParameter("message");
                String action = uri.getQueryParameter("action");
                String cancel = uri.getQueryParameter("cancel");
                String title = uri.getQueryParameter("title");

                if (!context.isFinishing()) {
                    // The task also receives the substituted callback, the handler, isExitAd and
                    // refreshMode.
                    handler.post(new ConfirmUrlDialogTask(context, handler, title, message, isExitAd, action, cancel, callback, webView, refreshMode));
                }
            } else if ("/dialphone".equals(url)) {
                if (CommonUtils.isNotBlank(callback)) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("value", "''");
                    } catch (JSONException e) { e.printStackTrace(); }

                    callback = callback.replace("$context", object.toString());
                } else {
                    callback = "";
                }

                String event = uri.getQueryParameter("event");

                String phone = uri.getQueryParameter("phone");

                // Dials directly on the calling thread through CallManager, with no handler post
                // and no finishing check.
                Log.i("info", phone + "----" + event);

                CallManager.getInstance().call(phone, event);
            }
        }

        return callback;
    }

    /**
     * Starts a FormScriptLoader thread and returns at once.
     */
    public static void startBackgroundTask() {
        new FormScriptLoader().start();
    }

    /**
     * Hands the URI work to a new UriHandlerThread, passing along the caller's statusMap, web view
     * and handler.
     */
    public static void startUriHandling(Activity activity, Uri uri, HashMap statusMap,
                                        WebView webView, Handler handler) {
        new UriHandlerThread(uri, activity, webView, handler, statusMap).start();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(Context context, WebView webView, boolean netFirst) {
        webView.setVerticalScrollbarOverlay(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database and app cache paths come from app-private directories made by getDir with mode
        // 0, which is MODE_PRIVATE.
        webView.getSettings().setDatabasePath(LocationContext.getApplication().getDir("database", 0).getPath());
        webView.getSettings().setAppCachePath(LocationContext.getApplication().getDir("cache", 0).getPath());

        webView.getSettings().setGeolocationEnabled(true);


        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setDisplayZoomControls is called only on API 16 and above; built-in zoom stays on, but
        // its on-screen buttons are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setDisplayZoomControls(false);
        }

        try {
            webView.getSettings().setDomStorageEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 1024 * 1024 * 50 = 52428800 bytes, that is 50 MB.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 50);
        webView.getSettings().setAllowFileAccess(true);


        if (netFirst) {
            // 设置缓存模式
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Downloads started by the page go to a DownloadStartListener bound to the given context.
        webView.setDownloadListener(new DownloadStartListener(context));
    }

    /**
     * Deletes files that PrefixFileFilter accepts for prefix and that are more than 20 whole days
     * old; a file 20 days and 23 hours old truncates to 20 and is kept. Nothing happens when the
     * folder is missing or listFiles returns null.
     */
    private static void cleanOldApkFiles(Context context, String prefix) {
        File rootFile = new File(Environment.getExternalStorageDirectory(),
                "/Android/data/" + context.getPackageName() + "/files");

        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles(new PrefixFileFilter(prefix));
            if (files != null && files.length > 0) {
                for (File file : files) {
                    int days = daysBetween(file.lastModified(), System.currentTimeMillis());
                    if (days > 20) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Opens HTML5WebView with a title that follows the page, the top panel and refresh button
     * shown, the toolbar hidden, and no whitelist.
     */
    public static void openWebPage(Context context, String webPageUrl, String title) {
        Intent intent = new Intent(context, HTML5WebView.class);

        intent.putExtra("change_title", true);
        intent.putExtra("defaultTitle", title);
        intent.putExtra("showProgress", true);
        intent.putExtra("showToolBar", false);
        intent.putExtra("showRefreshBtn", true);
        intent.putExtra("showTopPanel", true);
        intent.putExtra("baseURL", webPageUrl);
        // The cast picks the Serializable putExtra overload; a bare null would match several
        // overloads and would not compile.
        intent.putExtra("formJsInjectWhitelist", (Serializable) null);
        
        context.startActivity(intent);
    }

    /**
     * Variant with the toolbar shown, the top panel and refresh button hidden, a title that does
     * not change, and the given whitelist.
     */
    public static void openWebPageWithWhitelist(Context context, String url, ArrayList whitelist) {
        Intent i = new Intent(context, HTML5WebView.class);

        i.putExtra("change_title", false);
        i.putExtra("showProgress", true);
        i.putExtra("showToolBar", true);
        i.putExtra("showRefreshBtn", false);
        i.putExtra("showTopPanel", false);
        i.putExtra("baseURL", url);
        i.putExtra("formJsInjectWhitelist", whitelist);

        context.startActivity(i);
    }
    
    /**
     * Launches the app named by the URL-decoded package parameter. Nothing happens when that name
     * is blank or the package has no launch intent.
     */
    public static void openAppByPackage(Uri uri, Context context) {
        String packageName = uri.getQueryParameter("package");

        packageName = CommonUtils.urlDecode(packageName, "UTF-8");

        if (CommonUtils.isNotBlank(packageName)) {
            PackageManager manager = context.getPackageManager();

            Intent intent = manager.getLaunchIntentForPackage(packageName);

            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Pushes a state change to the page and records it. The JSON
     * {"value":{"result":true,"errcode":0,"data":{package,downurl,status,message}}} replaces
     * "$context" in callback, gets the "javascript:" prefix, and is posted to the handler as a
     * LoadUrlTask. The map update happens even without a web view. A null callback throws inside
     * the try, the trace is printed, and the map is still updated.
     */
    public static void notifyInstallState(WebView webView, Handler handler, String callback,
                                          String packageName, String downUrl, HashMap statusMap,
                                          String statusKey, Integer status) {
        if (statusMap != null && statusKey != null && status != null) {
            if (webView != null) {
                try {
                    JSONObject stateJson = new JSONObject();

                    stateJson.put("package", packageName);
                    stateJson.put("downurl", downUrl);
                    stateJson.put("status", status);
                    stateJson.put("message", "");

                    JSONObject resultJson = new JSONObject();

                    resultJson.put("result", true);
                    resultJson.put("errcode", 0);
                    resultJson.put("data", stateJson);

                    JSONObject valueJson = new JSONObject();
                    
                    valueJson.put("value", resultJson);

                    String script = callback.replace("$context", valueJson.toString());
                    script = "javascript:" + script;

                    handler.post(new LoadUrlTask(webView, script));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // statusMap itself is the lock, so code that synchronizes on the same map sees this
            // put as one step.
            synchronized (statusMap) {
                Log.i("info", "change state");

                statusMap.put(statusKey, status);
            }
        }
    }

    // Loads the url only when both the view and the url are present
    static void loadUrlIfPresent(WebView webView, String url) {
        if (webView != null && CommonUtils.isNotBlank(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * A blank callback passes through unchanged and loadUrlIfPresent then skips it; otherwise
     * "cb(1)" becomes "javascript:cb(1)".
     */
    static void invokeJsCallback(WebView webView, String callback) {
        // the callback is page script, run like every other callback
        loadUrlIfPresent(webView, CommonUtils.isBlank(callback) ? callback : "javascript:" + callback);
    }

    public static void injectJsIfNeeded(WebView webView, ArrayList whitelist, String url) {
        boolean isInject = true;

        if (CommonUtils.isNotEmpty(whitelist)) {
            Log.i("info", "white list: " + whitelist.size());

            for (Object item : whitelist) {
                String rule = (String) item;
                if (url.contains(rule) || url.matches(rule)) {
                    isInject = false;

                    break;
                }
            }
        }

        if (isInject) {
            Log.i("info", "injectWebview");

            // A non-blank copy cached in the form_js_share_name preferences overrides the bundled
            // js_inject.txt asset.
            String jsContent = FileUtils.readAsset("js_inject.txt");

            String jsCache = CommonUtils.getPrefString("form_js_share_name", "form_js_share_key", "");

            if (CommonUtils.isNotBlank(jsCache)) {
                jsContent = jsCache;
            }

            // Content without "(function" is not injected.
            if(jsContent.contains("(function")){
                StringBuilder builder = new StringBuilder();

                CommonUtils.appendCommonParams(builder, false);

                // appendCommonParams writes query-style text, and a leading '?' is removed, so
                // "?a=1&b=2" becomes "a=1&b=2" before it fills {@@@appinfo@@@}.
                if (builder.charAt(0) == '?') {
                    builder.deleteCharAt(0);
                }

                jsContent = jsContent.replace("{@@@appinfo@@@}", builder.toString());

                webView.loadUrl("javascript:" + jsContent);
            }
        }
    }
    
    /**
     * Replaces the shared whitelist for every later /open; the list reference is stored as given.
     */
    public static void setJsInjectWhitelist(ArrayList whitelist) {
        jsInjectWhitelist = whitelist;
    }

    private static boolean assetExists(Context context, String assetPath) {
        boolean exists = false;
        
        AssetManager manager = context.getAssets();
        
        try {
            InputStream inputStream = manager.open(assetPath.replace("file:///android_asset/", ""));
            if (inputStream != null) {
                exists = true;
                inputStream.close();
            }
        } catch (Exception e) { }
        
        return exists;
    }
}
