/*
 * Hosts web content in a full-screen activity that stacks two WebViews: an upper one that can show
 * a bundled offline page and a lower one that loads the remote URL. When no offline page applies,
 * the upper view is removed and destroyed. Intent extras read in initData and initUI, plus per-URL
 * preferences, decide the offline and network-first modes and which bars are shown. Pages reach
 * back through a JavaScript interface and through URIs routed to handleCallalinUri, which maps
 * path names to UI actions, most of them posted on the shared Handler. initData must run before
 * initUI, because initUI reads the handler, URL, offline flag and whitelist that initData fills
 * in.
 */
package cn.callalin.android.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.common.DrawableIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.RawIds;
import cn.callalin.android.common.DialogStyleIds;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.activity.utils.AppParams;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.message.MessageParams;
import cn.callalin.android.common.ui.Flip3dAnimation;
import cn.callalin.android.common.ui.InputMethodLinearLayout;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.LogUtils;
import cn.callalin.android.common.util.MediaScanUtils;
import cn.callalin.android.common.util.PageStatHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper classes in this package are built with this activity and call back into its
 * package-private fields and final methods.
 */
public class HTML5WebView extends Activity {
	/** Constants. */
	public static final String ACTION_GOTO_SHARE = "action_callalin_share";
	public static final String INTENT_DEFAULT_URL = "defaultURL";
	public static final String INTENT_SHOW_TOP_PANEL = "showTopPanel";
	public static final String INTENT_DEFAULT_TITLE = "defaultTitle";
	public static final String INTENT_BASE_URL = "baseURL";
	public static final String INTENT_SHOW_PROGRESS = "showProgress";
	/**
	 * Read with getLongExtra, so it must be put as a long; when it is absent the delay is 0.
	 */
	public static final String INTENT_PROGRESS_DELAY = "ProgressDelay";
	public static final String INTENT_SHOW_TOOL_BAR = "showToolBar";
	public static final String INTENT_SHOW_REFRESH_BUTTON = "showRefreshBtn";
	public static final String INTENT_PHOTO_PATH = "photo_path";
	public static final String INTENT_USE_DEFAULT_URL = "useDefaultURL";
	/**
	 * Expected to be a String ArrayList extra; it ends up in MessageParams for the bottom view's
	 * chrome client.
	 */
	public static final String INTENT_FORM_JS_WHITE_LIST = "formJsInjectWhitelist";
	/**
	 * In initUI only the landscape value is acted on; any other value leaves the layout as it is.
	 */
	public static final String INTENT_ORIENTATION = "showOrientation";
	public static final String INTENT_CHANGE_TITLE = "change_title";
	/**
	 * These three values are also matched against the URL's orientation query parameter in
	 * initOrientation.
	 */
	public static final String ORIENTATION_HORIZONTAL = "landscape";
	public static final String ORIENTATION_VERTICAL = "portrait";
	public static final String ORIENTATION_AUTO = "auto";

	/**
	 * Matched in onActivityResult to tell the file-picker result apart from other results.
	 */
	private static final int SELECT_PICTURE_REQUEST_CODE = 2014;
	private String pageName;

	/**
	 * Preference file holding, per load URL, the offline flag and a "networkfirst:"-prefixed flag;
	 * also passed as the share name in MessageParams.
	 */
	private static final String SHARE_NAME = "html5_share";

	private FrameLayout webViewContainer;
	private ShareReceiver receiver;
	/**
	 * Pending file-chooser callback; while it is non-null, onResume skips the usual reload so that
	 * returning from the picker does not reset the page.
	 */
	private ValueCallback uploadFile;
	/**
	 * Lower view that always loads the remote URL; its visibility decides which view refresh and
	 * back/forward act on.
	 */
	WebView bottomWeb;
	/**
	 * Upper view for the offline default page; it is destroyed in initUI when offline mode does
	 * not apply.
	 */
	WebView upWeb;

	ProgressBar progress;
	LinearLayout toolBar;
	TextView titleView;

	String titleContent;
	Handler handler;
	volatile boolean startedAnimation;
	long progressDelay;
	boolean showTopPanel;
	boolean showToolBar;
	boolean showRefreshButton;
	/**
	 * True when the default URL extra was requested or when /changemode stored offline for this
	 * load URL.
	 */
	boolean offLine;
	boolean changeTitle;
	volatile boolean showProgress;
	volatile boolean needLoop;
	volatile boolean bottomReceiveError;
	long timeOut;
	/**
	 * Read once at creation and passed to configureWebView; /networkmode only writes the
	 * preference, so a change applies to the next instance.
	 */
	private volatile boolean netFirst;
	private String loadURL;
	private String defaultURL;
	ArrayList whiteList;
	/**
	 * Load URL with app parameters appended; onResume loads it again on each resume.
	 */
	StringBuilder loadBuilder;
	private static final String ORIENTATION = "orientation";

	/**
	 * Sound id returned by SoundPool.load for the capture effect; loading is asynchronous, so it
	 * may not be playable right away.
	 */
	int captureSoundId;
	SoundPool soundPool;
	/**
	 * TimeOutThread, built with this activity and started in initData.
	 */
	Thread looperThread;

	/**
	 * Callable from page JavaScript through the interface names registered in addWebJS; it returns
	 * a fixed string.
	 */
	@JavascriptInterface
	public String getVersion() {
		return "4.3";
	}

	@JavascriptInterface
	public boolean isOnline() {
		return CommonUtils.isNetworkAvailable();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come first: initUI uses handler, loadURL, offLine, defaultURL and whiteList, which
		// are set here.
		initData();

		initUI();
		// The requested orientation comes from the base URL's own query string, applied after the
		// intent-driven landscape handling in initUI.
		initOrientation(Uri.parse(loadURL));
	}

	/**
	 * Unknown or blank orientation values leave the orientation unchanged; errors are caught and
	 * printed, for example the UnsupportedOperationException that getQueryParameter throws for an
	 * opaque URI.
	 */
	final void initOrientation(Uri data) {
		try {
			String orientation = data.getQueryParameter(ORIENTATION);
			if (CommonUtils.isNotBlank(orientation)) {
				if (ORIENTATION_VERTICAL.equals(orientation)) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (ORIENTATION_HORIZONTAL.equals(orientation)) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if (ORIENTATION_AUTO.equals(orientation)) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initUI() {
		// The inflated page is wrapped in an InputMethodLinearLayout so a keyboard listener can
		// react to soft-keyboard changes.
		InputMethodLinearLayout linearLayout = new InputMethodLinearLayout(this);
		View view = View.inflate(this, LayoutIds.webViewPage, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.addView(view, params);
		linearLayout.setListener(new HTML5KeyboardListener(this));
		setContentView(linearLayout);

		showTopPanel = this.getIntent().getBooleanExtra(
				HTML5WebView.INTENT_SHOW_TOP_PANEL, false);
		if (showTopPanel) {
			findViewById(ViewIds.topPanel).setVisibility(View.VISIBLE);
		} else {
			findViewById(ViewIds.topPanel).setVisibility(View.GONE);
		}
		webViewContainer = (FrameLayout) findViewById(ViewIds.webViewContainer);
		bottomWeb = (WebView) findViewById(ViewIds.bottomWebView);
		upWeb = (WebView) findViewById(ViewIds.upWebView);
		// Both views get the JavaScript interface before any page loads, so scripts can reach it
		// from the first page.
		addWebJS(upWeb);
		addWebJS(bottomWeb);
		titleView = (TextView) findViewById(ViewIds.titleText);
		toolBar = (LinearLayout) findViewById(ViewIds.toolBar);
		// Only the bottom view goes through the shared configuration; the upper view gets
		// JavaScript enabled by hand below.
		WebViewHelper.configureWebView(this, bottomWeb, netFirst);
		initProgressBar();
		WebChromeClient upChromeClient = new HTML5ChromeClient(this);
		upWeb.setWebChromeClient(upChromeClient);

		showToolBar = getIntent()
				.getBooleanExtra(HTML5WebView.INTENT_SHOW_TOOL_BAR, false);
		showRefreshButton = getIntent()
				.getBooleanExtra(HTML5WebView.INTENT_SHOW_REFRESH_BUTTON,
						false);
		// Bundle of context for the bottom view's chrome client; the load URL serves as the share
		// key.
		MessageParams messageParams = new MessageParams();
		messageParams.activity = this;
		messageParams.handler = handler;
		messageParams.shareKey = loadURL;
		messageParams.shareName = SHARE_NAME;
		messageParams.whiteList = whiteList;
		// The view given to the chrome client is the toolbar when the toolbar extra is set,
		// otherwise the refresh button.
		WebChromeClient bottomChromeClient = new HTML5MessageChromeClient(this, messageParams,
				progress, showToolBar ? findViewById(ViewIds.toolBar)
						: findViewById(ViewIds.refreshButton));
		bottomWeb.setWebChromeClient(bottomChromeClient);
		bottomWeb.setDownloadListener(new HTML5DownloadListener(this));

		upWeb.getSettings().setJavaScriptEnabled(true);
		upWeb.setVerticalScrollbarOverlay(true);
		upWeb.setWebViewClient(new HTML5WebViewClient(this));
		upWeb.setDownloadListener(new HTML5FileDownloadListener(this));

		if (CommonUtils.isNotBlank(titleContent)) {
			// Titles of 8 or more characters are cut to the first 7 plus "...": a 10-character
			// title shows 7 characters and the dots, while a 7-character title shows in full.
			if (titleContent.length() >= 8) {
				titleView.setText(titleContent.substring(0, 7) + "...");
			} else {
				titleView.setText(titleContent);
			}
		}
		bottomWeb.setOnTouchListener(new HTML5TouchListener(this));

		bottomWeb.setWebViewClient(new HTML5BottomWebViewClient(this));
		// In offline mode the upper view shows the local page while the bottom view loads behind
		// it (onResume starts that load). Otherwise the bottom view is shown and the upper view is
		// removed and destroyed, so later code only touches upWeb when the bottom view is not
		// visible.
		if (CommonUtils.isNotBlank(defaultURL) && offLine)
			upWeb.loadUrl(defaultURL);
		else {
			bottomWeb.setVisibility(WebView.VISIBLE);
			webViewContainer.removeView(upWeb);
			upWeb.destroy();
		}

		findViewById(ViewIds.closeButton).setOnClickListener(
				new HTML5CloseListener(this));

		// 横屏
		String ori = getIntent().getStringExtra(
				HTML5WebView.INTENT_ORIENTATION);
		// Landscape hides the refresh button, toolbar and top panel and shows the small back
		// button instead.
		if (ORIENTATION_HORIZONTAL.equals(ori)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 不需要显示工具栏
			findViewById(ViewIds.refreshButton).setVisibility(View.GONE);

			findViewById(ViewIds.toolBar).setVisibility(View.GONE);
			findViewById(ViewIds.topPanel).setVisibility(
					View.GONE);
			showSmallBackBtn();
		}

		// initToolBar sets toolbar and refresh-button visibility again from the extras, so when
		// those extras are true they win over the landscape hiding above.
		initToolBar();

	}

	private void initToolBar() {

		final boolean showToolBar = getIntent().getBooleanExtra(
				INTENT_SHOW_TOOL_BAR, false);
		if (showToolBar) {
			toolBar.setVisibility(View.VISIBLE);
		} else {
			toolBar.setVisibility(View.GONE);
		}
		if (getIntent()
				.getBooleanExtra(INTENT_SHOW_REFRESH_BUTTON, false)) {
			findViewById(ViewIds.refreshButton).setVisibility(View.VISIBLE);
		} else
			findViewById(ViewIds.refreshButton).setVisibility(View.GONE);

		findViewById(ViewIds.backButton).setOnClickListener(
				new HTML5BackListener(this));
		findViewById(ViewIds.forwardButton).setOnClickListener(
				new HTML5ForwardListener(this));
		findViewById(ViewIds.stopRefreshButton).setOnClickListener(
				new HTML5RefreshListener(this));
		findViewById(ViewIds.finishButton).setOnClickListener(
				new HTML5FinishListener(this));
		((Button) findViewById(ViewIds.shareButton)).setOnClickListener(
				new HTML5ShareScreenListener(this));
		findViewById(ViewIds.refreshButton).setOnClickListener(
				new HTML5ReloadListener(this));
	}

	/**
	 * Strips the asset URL prefix and tries to open the remaining path; any exception, such as a
	 * missing file, yields false.
	 */
	private boolean checkAssetsFileExists(String path) {
		AssetManager assetManager = getAssets();
		boolean exists = false;
		try {
			InputStream open = assetManager.open(path.replace("file:///android_asset/", ""));
			if (open != null) {
				exists = true;
				open.close();
			}
		} catch (Exception e) {
		}
		return exists;
	}

	/**
	 * Hidden in offline mode, because the upper view shows a local page.
	 */
	private void initProgressBar() {
		progress = (ProgressBar) findViewById(ViewIds.progressBar);
		if (offLine) {
			progress.setVisibility(View.GONE);
		} else {
			progress.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {
		// The thread is given this activity and started before the intent fields below are read.
		looperThread = new TimeOutThread(this);
		// One simultaneous stream on the notification channel is enough for the single capture
		// sound.
		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
		captureSoundId = soundPool.load(this, RawIds.capture, 1);
		looperThread.start();

		handler = new Handler();
		titleContent = this.getIntent().getStringExtra(
				HTML5WebView.INTENT_DEFAULT_TITLE);
		pageName = titleContent;
		loadURL = this.getIntent().getStringExtra(HTML5WebView.INTENT_BASE_URL);
		defaultURL = this.getIntent().getStringExtra(
				HTML5WebView.INTENT_DEFAULT_URL);

		// Offline applies if either the extra asks for it or a stored flag keyed by the exact load
		// URL is true.
		offLine = this.getIntent().getBooleanExtra(
				HTML5WebView.INTENT_USE_DEFAULT_URL, false)
				|| CommonUtils.getPrefBoolean(SHARE_NAME, loadURL);
		netFirst = CommonUtils.getPrefBoolean(SHARE_NAME, "networkfirst:" + loadURL);
		showProgress = getIntent().getBooleanExtra(INTENT_SHOW_PROGRESS, false);
		changeTitle = getIntent().getBooleanExtra(INTENT_CHANGE_TITLE, false);
		progressDelay = getIntent().getLongExtra(INTENT_PROGRESS_DELAY, 0);

		// Params are appended to a copy of loadURL, leaving loadURL itself unchanged as the key
		// for preferences and sharing.
		loadBuilder = new StringBuilder(loadURL);
		whiteList = getIntent().getStringArrayListExtra(
				INTENT_FORM_JS_WHITE_LIST);
		// 4.3+"" turns the double into the string "4.3", the same version getVersion reports.
		AppParams.appendAppParams(loadBuilder, 4.3+"", false);

		// Priority 1000 puts this receiver early for ordered share broadcasts; on API 33 and above
		// it is registered as not exported, and onDestroy unregisters it.
		receiver = new ShareReceiver(this);
		IntentFilter filter = new IntentFilter("share_protocol_action");
		filter.setPriority(1000);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, filter);

	}

	/**
	 * Runs a page command given as a URI and returns JavaScript to send back. The path picks the
	 * action, and the callback query parameter is a template whose "$context" is replaced by a
	 * JSON object.
	 */
	final String handleCallalinUri(Uri data) {
		String authority = data.getAuthority();
		String methodName = data.getPath();
		String callback = data.getQueryParameter("callback");
		// The version lookup returns early with a JSON string holding the version under its name,
		// wrapped in "value". Without a callback, or on any error, it returns "1.0".
		if ("/hostinfo".equals(methodName)) {
			try {
				String name = data.getQueryParameter("name");
				if ("callalin.version".equals(name)) {
					if (CommonUtils.isNotBlank(callback)) {
						JSONObject versionJson = new JSONObject();
						versionJson.put(name, 4.0);
						JSONObject json = new JSONObject();
						json.put("value", versionJson.toString());
						return callback.replace("$context",
								json.toString());
					}
					return "1.0";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "1.0";
			}
		}
		// For every other command the callback receives value "''". For example, "cb($context)"
		// becomes cb({"value":"''"}), and a blank callback becomes "".
		if (CommonUtils.isNotBlank(callback)) {
			JSONObject json = new JSONObject();
			try {
				json.put("value", "''");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback = callback.replace("$context", json.toString());
		} else
			callback = "";
		// The storage authority handles only /set. All other commands are chosen by path alone,
		// whatever the authority.
		if ("approot.storage".equals(authority)) {
			if ("/set".equals(methodName)) {
				CommonUtils.putPrefString("callalin_storage_share_name",
						data.getQueryParameter("key"),
						data.getQueryParameter("value"));
			}
		} else if ("/show".equals(methodName)) {
			String showToolBarStr = data.getQueryParameter("toolbar");
			String timeoutStr = data.getQueryParameter("timeout");
			// A missing toolbar value parses as false, and a missing or non-numeric timeout falls
			// back to 0.
			show(Boolean.parseBoolean(showToolBarStr),
					CommonUtils.parseIntOrDefault(timeoutStr, 0), callback);
		} else if ("/open".equals(methodName)) {
			String url = data.getQueryParameter("url");
			String target = data.getQueryParameter("target");
			boolean showToolBar = Boolean.parseBoolean(data
					.getQueryParameter("toolbar"));
			// Without target _blank the URL replaces the bottom view's page and the toolbar
			// follows the flag. With _blank a new instance opens with progress on, gets the
			// offline page only if that asset exists, and close=self finishes this one.
			if (target == null || !"_blank".equals(target)) {
				if (showToolBar) {
					toolBar.setVisibility(View.VISIBLE);
				} else {
					toolBar.setVisibility(View.GONE);
				}
				bottomWeb.loadUrl(url);
			} else {
				String title = data.getQueryParameter("title");
				String close = data.getQueryParameter("close");
				String offline = "file:///android_asset/data/"
						+ data.getQueryParameter("offline");

				Intent intent = new Intent(this, HTML5WebView.class);
				intent.putExtra(HTML5WebView.INTENT_BASE_URL, url);
				intent.putExtra(HTML5WebView.INTENT_DEFAULT_TITLE, title);
				intent.putExtra(HTML5WebView.INTENT_SHOW_TOOL_BAR, showToolBar);
				intent.putExtra(HTML5WebView.INTENT_SHOW_PROGRESS, true);
				if (checkAssetsFileExists(offline)) {
					intent.putExtra(HTML5WebView.INTENT_DEFAULT_URL, offline);
				}
				startActivity(intent);
				if ("self".equals(close)) {
					finish();
				}
			}
		} else if ("/close".equals(methodName)) {
			finish();
		} else if ("/destory".equals(methodName)) {
			finish();
		} else if ("/setting".equals(methodName)) {
			// titleContent is overwritten even by a blank value, but the title view changes only
			// for a non-blank one, and here without the 8-character truncation.
			titleContent = data.getQueryParameter("webview.title");
			if (CommonUtils.isNotBlank(titleContent)) {
				titleView.setText(titleContent);
			}
		} else if ("/changemode".equals(methodName)) {
			// Updates the field and the stored flag, but does not switch the views; the stored
			// flag is read by the next instance in initData.
			String mode = data.getQueryParameter("mode");
			if ("online".equals(mode)) {
				if (offLine) {
					offLine = false;
				}
			} else if ("offline".equals(mode)) {
				if (!offLine) {
					offLine = true;
				}
			}
			CommonUtils.putPrefBoolean(SHARE_NAME, loadURL, offLine);
		} else if ("/networkmode".equals(methodName)) {
			String mode = data.getQueryParameter("mode");
			boolean netFirst = "networkfirst".equals(mode);
			CommonUtils.putPrefBoolean(SHARE_NAME, "networkfirst:" + loadURL, netFirst);
		} else if ("/toolbar".equals(methodName)) {
			// UI work for these commands is posted to the Handler created in onCreate, so it runs
			// on the main thread whichever thread runs this method.
			handler.post(new ToolBarVisibilityTask(this, data));
		} else if ("/callphone".equals(methodName)) {
			String subTitle = data.getQueryParameter("title");
			String event = data.getQueryParameter("event");
			// Labels and phones are repeated query parameters, paired by index in showCallPhone.
			List<String> labels = data.getQueryParameters("label");
			List<String> phones = data.getQueryParameters("phone");
			handler.post(new ShowCallPhoneTask(this, subTitle, event, labels,
					phones));
		} else if ("/alert".equals(methodName)) {
			String message = data.getQueryParameter("message");
			String subTitle = data.getQueryParameter("title");
			handler.post(new ShowDialogTask(this, message, subTitle));
		} else if ("/toast".equals(methodName)) {
			String message = data.getQueryParameter("message");
			// The toast is skipped once the activity is finishing.
			if (!isFinishing()) {
				CommonUtils.showToast(this, message);
			}

		} else if ("/dialog".equals(methodName)) {
			String message = data.getQueryParameter("message");
			String positiveURl = data.getQueryParameter("action");
			String negativeURl = data.getQueryParameter("cancel");
			String title = data.getQueryParameter("title");
			handler.post(new ShowFullDialogTask(this, title, message,
					positiveURl, negativeURl));
		} else if ("/dialphone".equals(methodName)) {
			String event = data.getQueryParameter("event");
			String phone = data.getQueryParameter("phone");

			Log.i("info", phone + "----" + event);

			// Placed directly through the CallManager singleton, with no confirmation dialog.
			CallManager.getInstance().call(phone, event);
		}
		return callback;
	}

	/**
	 * Only the toolbar flag and timeout reach ShowToolBarTask; it runs later on the handler.
	 */
	private void show(boolean showToolBar, long timeout, String jsCall) {
		handler.post(new ShowToolBarTask(this, showToolBar, timeout));
	}

	private void addWebJS(WebView webView) {
		webView.addJavascriptInterface(this, "callalin");
		webView.addJavascriptInterface(this, "mcwebcore");
	}

	/**
	 * Pairs labels with phones up to the shorter list. With 3 labels and 2 phones, 2 rows appear;
	 * if there are no pairs, a toast shows instead of a dialog.
	 */
	final void showCallPhone(String subTitle, String event, List labels,
			List phones) {
		List<ObjectPair<String, String>> list = new ArrayList<ObjectPair<String, String>>();
		for (int i = 0; i < labels.size() && i < phones.size(); ++i) {
			String text = (String) labels.get(i);
			String phone = (String) phones.get(i);
			ObjectPair<String, String> pair = new ObjectPair<String, String>(
					text, phone);
			list.add(pair);
		}
		if (!CommonUtils.isEmpty(list)) {
			final Dialog dialog = new Dialog(this,
					DialogStyleIds.dialog);
			View view = View.inflate(this,
					LayoutIds.callPhoneDialog, null);
			dialog.setContentView(view);
			LinearLayout phoneListLayout = (LinearLayout) view
					.findViewById(ViewIds.phoneListLayout);
			for (ObjectPair pair : list) {
				View childView = View.inflate(this,
						LayoutIds.callPhoneItem, null);
				TextView labelView = (TextView) childView
						.findViewById(ViewIds.phoneLabelText);
				TextView phoneView = (TextView) childView
						.findViewById(ViewIds.phoneNumberText);
				labelView.setText((String) pair.first);
				phoneView.setText((String) pair.second);
				OnClickListener listener = new CallPhoneClickListener(this,
						pair, event, dialog);
				childView.setOnClickListener(listener);
				phoneListLayout.addView(childView);
			}
			Button cancel = new Button(this);
			// Size, margin and text size come from getDimenPixelSize; the text size is set in raw
			// pixels to match.
			LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
					CommonUtils.getDimenPixelSize(240),
					CommonUtils.getDimenPixelSize(40));
			cancelParams.topMargin = CommonUtils.getDimenPixelSize(20);
			cancel.setLayoutParams(cancelParams);
			cancel.setBackgroundResource(DrawableIds.cancelButtonBackground);
			cancel.setTextColor(0xff8e8e8e);
			cancel.setText("取消");
			cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getDimenPixelSize(20));
			DismissClickListener cancelListener = new DismissClickListener(this,dialog);
			cancel.setOnClickListener(cancelListener);
			phoneListLayout.addView(cancel);
			dialog.show();
		} else {
			Toast.makeText(this, "当前电话为空！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The stop/refresh button's tag is true while a load is shown as running (set by
	 * refreshBottomBtn(true)), so the button stops loading; a false or missing tag means reload.
	 */
	final void refreshWebView() {
		WebView view = this.bottomWeb.getVisibility() == WebView.VISIBLE ? bottomWeb
				: upWeb;
		View refresh = findViewById(ViewIds.stopRefreshButton);
		Boolean tag = (Boolean) refresh.getTag();
		if (tag != null && tag) {
			view.stopLoading();
		} else {
			view.reload();
		}
	}

	/**
	 * Syncs back and forward with the visible view's history. reset=true switches the stop/refresh
	 * button to stop and tags it true, which refreshWebView reads.
	 */
	final void refreshBottomBtn(boolean reset) {
		Button back = (Button) findViewById(ViewIds.backButton);
		WebView webview = this.bottomWeb.getVisibility() == WebView.VISIBLE ? bottomWeb
				: upWeb;
		if (webview.canGoBack()) {
			back.setBackgroundResource(DrawableIds.backEnabled);
			back.setClickable(true);
		} else {
			back.setBackgroundResource(DrawableIds.backDisabled);
			back.setClickable(false);
		}
		Button forward = (Button) findViewById(ViewIds.forwardButton);
		if (webview.canGoForward()) {
			forward.setBackgroundResource(DrawableIds.forwardEnabled);
			forward.setClickable(true);
		} else {
			forward.setBackgroundResource(DrawableIds.forwardDisabled);
			forward.setClickable(false);
		}
		Button refresh = (Button) findViewById(ViewIds.stopRefreshButton);
		if (reset) {
			refresh.setBackgroundResource(DrawableIds.stopIcon);
			refresh.setTag(true);
		} else {
			refresh.setBackgroundResource(DrawableIds.refreshIcon);
			refresh.setTag(false);
		}
	}

	final void doShareScreen(String content, String title) {
		LogUtils.info("HadesLee", "doCaptureShare...");
		// A one-element array lets the posted runnable read and change a shared flag.
		boolean[] flag = new boolean[] { false };
		View view = new View(this);

		view.setBackgroundColor(Color.WHITE);
		final WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING,
				PixelFormat.TRANSLUCENT);
		// A white full-screen window is added first; the runnable gets the manager and view so it
		// can take it down after the capture.
		manager.addView(view, params);
		handler.post(new ShareCaptureRunnable(this, flag, view, manager,
				content, title));
	}

	/**
	 * Looks up the platform's status bar height resource through the system Resources.
	 */
	private int getStateBarHeight() {
		return Resources.getSystem().getDimensionPixelSize(
				Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
	}

	final void showBottomWebView() {
		// Uses the container's current size; before layout both are 0, so the flip would pivot on
		// the corner.
		int centerX = webViewContainer.getWidth() / 2;
		int centerY = webViewContainer.getHeight() / 2;
		Flip3dAnimation rotation = new Flip3dAnimation(centerX, centerY);
		// The progress listener, not this method, carries out the switch to the bottom view as the
		// flip runs.
		rotation.setProgressListener(new BottomWebProgressListener(this));
		webViewContainer.startAnimation(rotation);
	}

	/**
	 * Zooms out until zoomOut returns false, with at most 11 calls, since the eleventh call runs
	 * before i<10 fails.
	 */
	final void zoomOutWebview() {
		// zoomOut() is tried before the limit is checked
		for (int i = 0; bottomWeb.zoomOut() && i < 10; ++i) {
		}
	}

	/**
	 * A single-button alert that only the button can close.
	 */
	final void showMyDialog(String message, String title) {
		Builder dialog = new Builder(this);
		dialog.setMessage(message);
		dialog.setTitle(title);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setPositiveButton("确定", new EmptyDialogClickListener(this));
		dialog.setCancelable(false);
		Dialog alertDialog = dialog.create();
		alertDialog.show();
	}

	/**
	 * The yes and no strings are handed to the two button listeners, which act on them when a
	 * button is pressed.
	 */
	final void showMyDialog(String title, String message, String yes, String no) {
		Builder dialog = new Builder(this);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setMessage(message);
		dialog.setTitle(title);

		dialog.setPositiveButton("确定", new CallalinUriDialogListener(this, yes));
		dialog.setNegativeButton("取消", new CallalinUriConfirmListener(this, no));

		Dialog alertDialog = dialog.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * The click listener is set each time the button is shown.
	 */
	final void showSmallBackBtn() {
		findViewById(ViewIds.smallBackButton).setVisibility(View.VISIBLE);
		findViewById(ViewIds.smallBackButton).setOnClickListener(
				new HTML5DismissListener(this));
	}

	final void dismissSmallBackBtn() {
		findViewById(ViewIds.smallBackButton).setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("info", resultCode + "---fuck");
		// onActivityResult runs before onResume, so the picked Uri, or null on cancel or empty
		// data, is delivered here, and onResume then clears uploadFile without reloading.
		if (requestCode == SELECT_PICTURE_REQUEST_CODE && uploadFile != null) {
			Uri result = resultCode == Activity.RESULT_OK && data != null ? data
					.getData() : null;
			uploadFile.onReceiveValue(result);
		}
	}

	final void takeScreenShot(File file) {
		Log.i("info", "start");
		try {
			// 获取屏幕
			View decorview = this.getWindow()
					.getDecorView();
			decorview.setDrawingCacheEnabled(true);
			decorview.buildDrawingCache();
			DisplayMetrics metrics = FileUtils.getDisplayMetrics();
			// Crops the status bar off the top, using display metrics for the size: on a 1080x1920
			// display with a 63 px bar, the bitmap is 1080x1857 from y=63. Any failure, such as a
			// missing cache, is caught and printed.
			Bitmap bmp = Bitmap.createBitmap(decorview.getDrawingCache(),0,getStateBarHeight(),
					metrics.widthPixels, metrics.heightPixels-getStateBarHeight());
			decorview.destroyDrawingCache();
			OutputStream stream = new FileOutputStream(file);
			// JPEG at quality 80; the path is then passed to MediaScanUtils.scanFiles.
			bmp.compress(CompressFormat.JPEG, 80, stream);
			MediaScanUtils.scanFiles(this, new String[] { file.getAbsolutePath() });
			stream.flush();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registration in initData; unregisterReceiver throws if the receiver was never
		// registered.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loads the URL again on every resume unless a file chooser is pending.
		if (bottomWeb != null && loadBuilder != null && uploadFile == null) {
			bottomWeb.loadUrl(loadBuilder.toString());
		} else if (uploadFile != null) {
			uploadFile = null;
		}

		// Page statistics are recorded only when a title was given, since the title is used as the
		// page name.
		if (CommonUtils.isNotBlank(pageName)) {
			PageStatHelper.getInstance().onResume(this, pageName);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (CommonUtils.isNotBlank(pageName)) {
			PageStatHelper.getInstance().onPause(this, pageName);
		}
	}

	final boolean isCurrentOrientationLandscape() {
		// Reads the current configuration, so it reflects the actual screen orientation rather
		// than the requested one.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
