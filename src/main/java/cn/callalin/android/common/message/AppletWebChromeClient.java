/*
 * Bridges a page's JavaScript to native code through the prompt dialog: onJsPrompt reads the
 * prompt's default value as a URI and, for the "execute" message, dispatches on its path and
 * returns a string to the page, while "invoke" hands the URI to a background thread. Results are
 * pushed back to the page through postUuidCallback and postValueCallback, which post runnables to
 * the host handler. The client also doubles storage quotas when they overflow and mirrors page
 * load progress into an optional progress bar.
 */
package cn.callalin.android.common.message;

import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.callalin.android.common.activity.utils.NavigationState;
import cn.callalin.android.common.activity.utils.UriCommandHandler;
import cn.callalin.android.common.activity.utils.WebViewHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppletWebChromeClient extends WebChromeClient {

	boolean[] shown;
	MessageParams host;
	/**
	 * Lists waiting to be fetched by the page, keyed by uuid; /fetchcontext removes the entry it
	 * reads, so each list is handed over at most once and a repeated fetch for the same uuid gets
	 * a null list.
	 */
	HashMap pendingData = new HashMap();
	HashMap extraParams = new HashMap();
	int pageIndex;
	
	/**浮层（对应切换界面）*/
	Dialog dialog;
	/**细节界面最外层的 全屏view*/
	View rootView;
	
	/** 进度条 */
	private ProgressBar progressBar;

	public AppletWebChromeClient(MessageParams host, Dialog dialog, ProgressBar progressBar, boolean[] shown, View rootView) {
		this.host = host;
		this.dialog = dialog;
		this.progressBar = progressBar;
		this.shown = shown;
		this.rootView = rootView;
	}

	/**
	 * Both helpers post to the host handler rather than touching the WebView here, so the script
	 * runs later on that handler's thread, not inside the caller.
	 */
	static void postUuidCallback(AppletWebChromeClient client, WebView view, String uuid, String script) {
		client.host.handler.post(new UuidCallbackRunnable(client, uuid, script, view));
	}

	static void postValueCallback(AppletWebChromeClient client, WebView view, JSONObject value, String script) {
		client.host.handler.post(new InvokeCallbackRunnable(client, value, script, view));
	}

	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}

	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		Uri uri = Uri.parse(defaultValue);
		Log.i("info", "uri:----" + uri + "---"+message);

		// invoke
		if ("invoke".equals(message)) {
			// The command runs on its own thread, so the page gets "null" at once rather than the
			// command's outcome.
			new UriCommandThread(this, uri, view).start();
			result.confirm("null");
		} else if ("execute".equals(message)) {
			String res = "";

			// URIs of any other scheme, and paths below that leave res untouched, answer the page
			// with an empty string.
			if ("callalin".equals(uri.getScheme())) {
				if ("/applet/check".equals(uri.getPath())) {
					res = WebViewHelper.buildPackageStatus(host.activity, uri, extraParams);
				} else if ("/applet/install".equals(uri.getPath())) {
					// 开始处理uri
					WebViewHelper.startUriHandling(host.activity, uri, extraParams, view, host.handler);
				} else if ("/applet/start".equals(uri.getPath())) {
					WebViewHelper.openAppByPackage(uri, host.activity);

				} else if ("/applet/detData".equals(uri.getPath())) {
					// nothing to do, answers with an empty result
				} else if ("/show".equals(uri.getPath())) {
					if (host.activity.isFinishing() || dialog == null) {
						res = "";
					} else {
						host.handler.post(new ShowDialogRunnable(this));
					}
				} else if ("/close".equals(uri.getPath())) {
					if (dialog != null) {
						dialog.dismiss();
					}
				} else if ("/fetchcontext".equals(uri.getPath())) {
					try {
						// The reply has the shape
						// {"result":true,"data":{"pageindex":n,"list":[...]}}; if building it
						// throws, res stays empty.
						String uuid = uri.getQueryParameter("uuid");
						JSONArray array = (JSONArray) pendingData.remove(uuid);
						JSONObject json = new JSONObject();
						JSONObject object = new JSONObject();
						object.put("pageindex", pageIndex);
						object.put("list", array);
						json.put("result", true);
						json.put("data", object);
						res = json.toString();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if ("/applet/msgbox/message/delete".equals(uri.getPath())) {
					MessageStore.deleteMessage(uri.getQueryParameter("nid"));
				} else if ("/applet/msgbox/message/read".equals(uri.getPath())) {
					MessageStore.markAsRead(uri.getQueryParameter("nid"));
				} else {
					// Any other callalin path goes to the shared command handler, along with the
					// host's whitelist, handler, sharing keys and the overlay root view, and its
					// return value becomes the prompt answer.
					NavigationState navigationState = new NavigationState();
					navigationState.activity = this.host.activity;
					navigationState.webView = view;
					navigationState.items = this.host.whiteList;
					navigationState.handler  = this.host.handler;
					navigationState.uri = uri;
					navigationState.networkModeKey = host.shareKey;
					navigationState.showFlag = false;
					navigationState.shareName = this.host.shareName;
					navigationState.overlay = rootView;
					res = UriCommandHandler.handleCommand(navigationState);
				}
			}
			result.confirm(res);
		} else {
			// Returning false lets the WebView handle the prompt in its default way.
			return false;
		}
		return true;
	}

	// 更新进度条
	public void onProgressChanged(WebView view, int newProgress) {
		Log.i("info", "newProgress: " + newProgress);
		if (this.progressBar != null)
			this.progressBar.setProgress(newProgress);
	}

	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(requiredStorage * 2);
	}

}
