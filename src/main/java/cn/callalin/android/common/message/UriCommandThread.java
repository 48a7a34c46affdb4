/*
 * Handles one callalin command from a page on its own thread. The URI path selects an action:
 * message-box queries answer through the chrome client's posting helpers, and any unmatched path
 * goes to the shared command handler. Each branch ends by posting EvalScriptRunnable with a
 * one-element script holder. A result script from check or from the generic handler is then run in
 * the page, and an empty one is ignored. Detail loading and dialog showing are posted to the host
 * handler instead of being done here.
 */
package cn.callalin.android.common.message;

import android.net.Uri;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.NavigationState;
import cn.callalin.android.common.activity.utils.UriCommandHandler;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.util.CommonUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one "callalin" scheme command from the web page off the UI thread and posts any WebView or
 * dialog work back through the host handler.
 */
final class UriCommandThread extends Thread {
    /**
     * Gives access to the host's activity, handler, whitelist and share settings, and to the
     * client's paging, pending-data, dialog and root-view state.
     */
    final AppletWebChromeClient client;
    private final Uri uri;
    private final WebView webView;

    UriCommandThread(AppletWebChromeClient client, Uri uri, WebView webView) {
        this.client = client;
        this.uri = uri;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // For any other scheme nothing happens, and no eval task is posted.
        if ("callalin".equals(uri.getScheme())) {
            // The posted runnable reads whatever script a branch stores in this holder.
            final String[] evalScript = {""}; //需要嵌入页面的javascript

            // This may be null when the page sends no callback. It is passed on to the posting
            // helpers unchanged.
            String callback = uri.getQueryParameter("callback");

            // Paths are compared exactly, so a trailing slash or different letter case falls
            // through to the generic handler.
            if ("/applet/check".equals(uri.getPath())) {
                //检测本地是否安装了某程序，并返回相应信息
                evalScript[0] = WebViewHelper.buildPackageStatus(client.host.activity, uri, client.extraParams);
            } else if ("/applet/install".equals(uri.getPath())) {
                //通过web接口安装应用程序
                WebViewHelper.startUriHandling(client.host.activity, uri, client.extraParams, webView, client.host.handler);
            } else if ("/applet/start".equals(uri.getPath())) {
                //通过web接口打开某个应用程序
                WebViewHelper.openAppByPackage(uri, client.host.activity);
            } else if ("/applet/msgbox/message/list".equals(uri.getPath())) {
                // The page index is kept on the client, so later requests can see the last page
                // asked for. A missing or unparsable value falls back to page 1, size 20.
                client.pageIndex = CommonUtils.parseIntOrDefault(uri.getQueryParameter("pageindex"), 1);
                int pageSize = CommonUtils.parseIntOrDefault(uri.getQueryParameter("pagesize"), 20);
                final JSONArray list = MessageStore.getMessageList(client.pageIndex, pageSize);
                // The list is parked under a fresh UUID tag, and only the tag goes to the page,
                // which fetches the data through the client.
                final String tag = CommonUtils.generateUuid();
                client.pendingData.put(tag, list);
                AppletWebChromeClient.postUuidCallback(client, webView, tag, callback);
            } else if ("/applet/msgbox/message/idlist".equals(uri.getPath())) {
                // Paging is parsed the same way as in the list branch. Here the result goes to the
                // page directly as a value rather than through a tag.
                client.pageIndex = CommonUtils.parseIntOrDefault(uri.getQueryParameter("pageindex"), 1);
                int pageSize = CommonUtils.parseIntOrDefault(uri.getQueryParameter("pagesize"), 20);
                final JSONObject result = MessageStore.getMessageIdList(client.pageIndex, pageSize);
                AppletWebChromeClient.postValueCallback(client, webView, result, callback);
            } else if ("/applet/msgbox/message/get".equals(uri.getPath())) {
                String nid = uri.getQueryParameter("nid");
                // nid is null when the query lacks it, and getMessage receives it unchanged.
                final JSONObject msg = MessageStore.getMessage(nid);
                AppletWebChromeClient.postValueCallback(client, webView, msg, callback);
            } else if ("/applet/msgbox/message/delete".equals(uri.getPath())) {
                String nid = uri.getQueryParameter("nid");
                // Delete and read send no callback. The eval task posted at the end carries an
                // empty script, so nothing runs in the page.
                MessageStore.deleteMessage(nid);
            } else if ("/applet/msgbox/message/read".equals(uri.getPath())) {
                String nid = uri.getQueryParameter("nid");
                MessageStore.markAsRead(nid);
            } else if ("/applet/msgbox/message/detail".equals(uri.getPath())) {
                String nid = uri.getQueryParameter("nid");
                // Rejects a nid that has a directory part or is . or .., for example a/b. A null
                // nid passes this check.
                if (isPlainName(nid)) {
                    final File zipDir = MessageUtils.getHtmlZipFile(client.host.activity, nid);
                    // The child path's leading slash is resolved under zipDir, giving
                    // zipDir/htmzip/detail.html.
                    final File file = new File(zipDir, "/htmzip/detail.html");
                    // A missing detail file does nothing, and the page is not told.
                    if (file.exists()) {
                        client.host.handler.post(new LoadDetailRunnable(this, webView, file));
                    }
                }
            } else if ("/show".equals(uri.getPath())) {
                // The finishing state is checked here and again in ShowDialogFromCommand, because
                // the activity can start finishing between posting and running.
                if (!client.host.activity.isFinishing() && client.dialog != null) {
                    client.host.handler.post(new ShowDialogFromCommand(this));
                }
            } else if ("/close".equals(uri.getPath())) {
                if (client.dialog != null) {
                    client.dialog.dismiss();
                }
            } else {
                // Any other path becomes a NavigationState for the shared command handler, with
                // showFlag off and the client's root view as the overlay. The script it returns is
                // evaluated in the page below.
                NavigationState state = new NavigationState();
                state.activity = client.host.activity;
                state.webView = webView;
                state.items = client.host.whiteList;
                state.handler = client.host.handler;
                state.uri = uri;
                state.networkModeKey = client.host.shareKey;
                state.showFlag = false;
                state.shareName = client.host.shareName;
                state.overlay = client.rootView;
                evalScript[0] = UriCommandHandler.handleCommand(state);
            }
            // This is posted for every callalin command, including branches that left the script
            // empty.
            client.host.handler.post(new EvalScriptRunnable(this, evalScript, webView));
        }
    }

    /**
     * Returns true when name has no directory part. File.getName keeps only the last segment, so
     * "a/b" gives "b", which differs and makes the result false. "." and ".." are rejected
     * explicitly because getName leaves them unchanged.
     */
    private static boolean isPlainName(String name) {
        if (name == null) {
            // A null name is let through, so the detail branch passes a null nid on to
            // getHtmlZipFile.
            return true;
        }
        return new File(name).getName().equals(name) && !".".equals(name) && !"..".equals(name);
    }

}
