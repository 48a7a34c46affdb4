/*
 * Shows web-based ads on top of an Activity. loadStartUpAd, loadChaPingAd or loadExitAd inflate
 * the ad layout, set up its WebView and toolbar, and load the ad page with app parameters
 * appended. The page talks back in two ways: scripts call the @JavascriptInterface methods under
 * the names callalin and mcwebcore, and URIs given to handleCallalinUri are dispatched by path to
 * show, open, close, dialog, call and storage actions. show attaches adView to the window's decor
 * view, and destoryAdView removes it and reports to the optional AdUtilsListener. A load method
 * must run first, because adView, webView and toolBarLayout are only set there.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.common.DrawableIds;
import cn.callalin.android.common.StyleIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtils {
    /**
     * Preference file holding each ad's network-first flag, keyed by the ad URL with its #adid
     * suffix.
     */
    private static final String NET_SHARE_NAME = "CallalinShareName";
    private static final String START_UP_URL = "https://applet.ads.example/product/startup.ads.example/";
    private static final String EXIT_URL = "https://applet.ads.example/product/exitad.ads.example/";
    private static final String CHA_PING_URL = "https://applet.ads.example/product/chaping.ads.example/";

    Activity context;
    Handler handler;

    protected WebView webView;
    private View adView;

    /**
     * Set only by loadExitAd; it makes initAdWebView give the ad view a half-transparent black
     * background.
     */
    boolean isExitAd;

    LinearLayout toolBarLayout;

    /**
     * Optional. When it is null, /show calls show directly and click or close notifications are
     * skipped.
     */
    AdUtilsListener listener;

    /**
     * Set to true each time this class shows a dialog.
     */
    boolean showDialog;

    /**
     * When true, /show schedules ListenerNotifyTask after delayTime milliseconds and show skips
     * its own timeout task, so only one of the two timers runs.
     */
    private boolean autoClose;
    private int delayTime;

    ProgressBar progress;
    /**
     * Preference key for netFirst, set by loadAd to the ad URL plus #adid=<id>.
     */
    private String netWorkFirstKey;
    private boolean netFirst;

    public AdUtils(Activity context, Handler handler) {
        this(context, handler, false, 0);
    }

    public AdUtils(Activity context, Handler handler, boolean autoClose, int delayTime) {
        this.context = context;
        this.handler = handler;
        this.autoClose = autoClose;
        this.delayTime = delayTime;
    }

    /**
     * Dispatches a callalin URI and returns the callback text for the page. Branches are tested in
     * order: /hostinfo wins over the storage authority, and the storage authority wins over every
     * other path, so a storage URI with path /show only does storage work. Paths that match
     * nothing still go through the callback cleanup at the end.
     */
    final String handleCallalinUri(Uri adUrl) {
        Log.e("info", "handel aduri: " + adUrl.toString());
        String urlPath = adUrl.getPath();
        String callback = adUrl.getQueryParameter("callback");
        // For the version query, a non-blank callback such as cb($context) becomes
        // cb({"value":"..."}), with the version JSON held as a string in value. A blank callback
        // is replaced by a fixed version string, and other names return the callback unchanged,
        // possibly null.
        if ("/hostinfo".equals(urlPath)) {
            String name;
            try {
                name = adUrl.getQueryParameter("name");
                if ("callalin.version".equals(name)) {
                    if (CommonUtils.isNotBlank(callback)) {
                        JSONObject json = new JSONObject();
                        json.put(name, 4.0d);
                        JSONObject result = new JSONObject();
                        result.put("value", json.toString());
                        callback = callback.replace("$context", result.toString());
                    } else {
                        callback = "4.2";
                    }
                }
            } catch (Exception e1) {
                // JSONObject.put declares JSONException; if it fails, the callback is returned as
                // it stood.
                e1.printStackTrace();
            }
            // host info replies skip the callback cleanup below
            return callback;
        } else if ("approot.storage".equals(adUrl.getAuthority())) {
            if ("/set".equals(urlPath)) {
                // Writes into the same preference file that isAdLoaded reads, so a page can store
                // its advert.loaded.<id> schedule this way.
                CommonUtils.putPrefString("callalin_storage_share_name", adUrl.getQueryParameter("key"), adUrl.getQueryParameter("value"));
            }
        } else if ("/show".equals(urlPath)) {
            String toolbar = adUrl.getQueryParameter("toolbar");
            String timeout = adUrl.getQueryParameter("timeout");
            if (listener != null) {
                // A missing or non-numeric timeout becomes 0, which makes show schedule no timeout
                // task.
                listener.onAdStateChanged(Boolean.parseBoolean(toolbar), CommonUtils.parseIntOrDefault(timeout, 0));
            } else {
                show(Boolean.parseBoolean(toolbar), CommonUtils.parseIntOrDefault(timeout, 0));
            }
            if (autoClose) {
                handler.postDelayed(new ListenerNotifyTask(this), delayTime);
            }
        } else if ("/open".equals(urlPath)) {
            String url = adUrl.getQueryParameter("url");
            String target = adUrl.getQueryParameter("target");
            String toolbar = adUrl.getQueryParameter("toolbar");
            // _blank opens the URL in a separate whitelisted web page and counts as an ad click.
            // Any other target replaces the ad page in place.
            if (target != null && "_blank".equals(target)) {
                String title = adUrl.getQueryParameter("title");
                WebViewHelper.openWebPageWithWhitelist(context, url, null);
                if (listener != null) {
                    listener.onAdClicked();
                }
            } else {
                webView.loadUrl(url);
                // Boolean.parseBoolean is true only for "true" in any letter case, so a missing
                // toolbar parameter hides the toolbar.
                if (Boolean.parseBoolean(toolbar)) {
                    toolBarLayout.setVisibility(View.VISIBLE);
                } else {
                    toolBarLayout.setVisibility(View.GONE);
                }
            }
        } else if ("/close".equals(urlPath)) {
            // Both /close and /destory remove the ad and notify the listener; nothing happens if
            // no ad has been loaded.
            destoryAdView(true);
        } else if ("/destory".equals(urlPath)) {
            destoryAdView(true);
        } else if ("/setting".equals(urlPath) || "/changemode".equals(urlPath)) {

        } else if ("/networkmode".equals(urlPath)) {
            // Any mode other than networkfirst, including a missing one, stores false. The live
            // WebView is not reconfigured here; initAdWebView reads the stored flag on the next
            // load of the same ad.
            if ("networkfirst".equals(adUrl.getQueryParameter("mode"))) {
                netFirst = true;
            } else {
                netFirst = false;
            }
            CommonUtils.putPrefBoolean(NET_SHARE_NAME, netWorkFirstKey, netFirst);
        } else if ("/toolbar".equals(urlPath)) {
            String enable = adUrl.getQueryParameter("enable");
            // A missing or unparseable enable falls back to false and hides the toolbar.
            if (CommonUtils.parseBooleanOrDefault(enable, false)) {
                toolBarLayout.setVisibility(View.VISIBLE);
            } else {
                toolBarLayout.setVisibility(View.GONE);
            }
        } else if ("/callphone".equals(urlPath)) {
            String title = adUrl.getQueryParameter("title");
            String event = adUrl.getQueryParameter("event");
            // Labels and phones are repeated parameters, paired by position in showCallPhone.
            List<String> label = adUrl.getQueryParameters("label");
            List<String> phone = adUrl.getQueryParameters("phone");
            showCallPhone(title, event, label, phone);
        } else if ("/alert".equals(urlPath)) {
            final String message = adUrl.getQueryParameter("message");
            final String title = adUrl.getQueryParameter("title");
            handler.post(new ShowDialogTask(this, message, title));
        } else if ("/toast".equals(urlPath)) {
            String message = adUrl.getQueryParameter("message");
            if (!context.isFinishing()) {
                CommonUtils.showToast(context, message);
            }
        } else if ("/dialog".equals(urlPath)) {
            String message = adUrl.getQueryParameter("message");
            String positiveButtonUrl = adUrl.getQueryParameter("action");
            String negativeButtonUrl = adUrl.getQueryParameter("cancel");
            String title = adUrl.getQueryParameter("title");
            showMyDialog(title, message, positiveButtonUrl, negativeButtonUrl);
        } else if ("/dialphone".equals(urlPath)) {
            String eventUrl = adUrl.getQueryParameter("event");
            String phoneNum = adUrl.getQueryParameter("phone");
            Log.i("info", new StringBuilder(String.valueOf(phoneNum)).append("----").append(eventUrl).toString());
            // The event URL is handed to CallManager along with the number, and a dial counts as
            // an ad click.
            CallManager.getInstance().call(phoneNum, eventUrl);
            if (listener != null) {
                listener.onAdClicked();
            }
        } else if ("/goback".equals(urlPath)) {
            // Finishes the host activity itself, not just the ad view.
            context.finish();
        }
        // check callback parameter missing
        if (CommonUtils.isBlank(callback)) {
            // A blank or null callback is returned as an empty string.
            callback = "";
        } else {
            // Otherwise the $context placeholder is removed, so cb($context) returns cb().
            callback = callback.replace("$context", "");
        }
        return callback;
    }

    /**
     * Prepares the freshly inflated adView. It hides the top panel, strips one container child,
     * reads the network-first flag stored under this ad URL, and loads the URL with app parameters
     * appended. The toolbar is wired before loadUrl so that toolBarLayout is set before the page
     * can send /open or /toolbar.
     */
    private void initAdWebView(String url) {
        adView.findViewById(ViewIds.topPanel).setVisibility(View.GONE);
        if (isExitAd) {
            // An alpha of 0x7f is about half opacity, so the activity behind the exit ad shows
            // through dimmed.
            adView.setBackgroundColor(0x7f000000);
        }
        FrameLayout progressLayout = (FrameLayout) adView.findViewById(ViewIds.webViewContainer);
        // Relies on the layout's container having a child at index 1.
        progressLayout.removeViewAt(1);

        netFirst = CommonUtils.getPrefBoolean(NET_SHARE_NAME, url);
        StringBuilder sb = new StringBuilder(url);
        AppParams.appendAppParams(sb, "4.3", false);
        Log.i("info", "ad load url:------" + sb.toString());

        progress = (ProgressBar) adView.findViewById(ViewIds.progressBar);
        webView = (WebView) adView.findViewById(ViewIds.webView);
        webView.setVisibility(View.VISIBLE);
        // The same object is exposed under two script names, so pages can call getVersion,
        // isAdLoaded and isOnline through either one.
        webView.addJavascriptInterface(this, "callalin");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.addJavascriptInterface(this, "mcwebcore");
        // netFirst takes effect only here, at setup time.
        WebViewHelper.configureWebView(context, webView, netFirst);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setWebChromeClient(new AdChromeClient(this));
        initToolBar();
        webView.loadUrl(sb.toString());
    }

    private void initToolBar() {
        toolBarLayout = (LinearLayout) adView.findViewById(ViewIds.toolBar);

        Button leftBtn = (Button) adView.findViewById(ViewIds.backButton);
        leftBtn.setOnClickListener(new BackClickListener(this));

        Button rightBtn = (Button) adView.findViewById(ViewIds.forwardButton);
        rightBtn.setOnClickListener(new ForwardClickListener(this));

        Button refreshBtn = (Button) adView.findViewById(ViewIds.toolBarRefreshButton);
        refreshBtn.setOnClickListener(new RefreshClickListener(this));

        View closeBtn = adView.findViewById(ViewIds.closeButton);
        closeBtn.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Inflates a new adView on each call, replacing the previous reference. For adId 7, both the
     * preference key and the loaded URL are the base URL followed by #adid=7.
     */
    private void loadAd(String url, int adId) {
        adView = View.inflate(context, LayoutIds.adView, null);
        String advertUrl = new StringBuilder(String.valueOf(url)).append("#adid=").append(adId).toString();
        netWorkFirstKey = advertUrl;
        initAdWebView(advertUrl);
    }

    private void showCallPhone(String title, String events, List<String> labels, List<String> phones) {
        List<ValuePair<String, String>> phoneList = new ArrayList<ValuePair<String, String>>();
        // Stops at the shorter list, so 3 labels and 2 phones give 2 entries and the extra label
        // is dropped.
        for (int i = 0; i < labels.size() && i < phones.size(); i++) {
            String label = labels.get(i);
            String number = phones.get(i);
            phoneList.add(new ValuePair<String, String>(label, number));
        }

        if (!CommonUtils.isEmpty(phoneList)) {
            // Back and outside touches cannot close this dialog; closing is left to the row and
            // cancel listeners, which receive the dialog.
            final Dialog dialog = new Dialog(context, StyleIds.dialog);
            View view = View.inflate(context, LayoutIds.phoneDialog, null);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            LinearLayout phoneLayout = (LinearLayout) view.findViewById(ViewIds.phoneList);
            for (ValuePair<String, String> phoneItem : phoneList) {
                View phoneView = View.inflate(context, LayoutIds.phoneItem, null);
                TextView label = (TextView) phoneView.findViewById(ViewIds.phoneLabel);
                TextView number = (TextView) phoneView.findViewById(ViewIds.phoneNumber);
                label.setText(phoneItem.first);
                number.setText(phoneItem.second);
                // Each row's listener gets its label/number pair, the event URL and the dialog.
                phoneView.setOnClickListener(new AdDialogStatsClickListener(this, phoneItem, events, dialog));
                phoneLayout.addView(phoneView);
            }
            Button cancelBtn = new Button(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils
                    .getDimenPixelSize(240), CommonUtils.getDimenPixelSize(40));
            params.topMargin = CommonUtils.getDimenPixelSize(20);
            cancelBtn.setLayoutParams(params);
            cancelBtn.setBackgroundResource(DrawableIds.cancelButtonBackground);
            cancelBtn.setTextColor(0xff8e8e8e);
            cancelBtn.setText("取消");
            cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getDimenPixelSize(20));
            cancelBtn.setOnClickListener(new AdDialogCloseListener(this, dialog));
            phoneLayout.addView(cancelBtn);
            dialog.show();
            showDialog = true;
        } else {
            // With no pairs at all, for example when no phone parameter is given, a toast is shown
            // instead of the dialog.
            Toast.makeText(context, "当前电话为空！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plain alert with a single confirm button. It takes message before title, the reverse of the
     * four-argument overload, and is skipped while the activity is finishing.
     */
    final void showMyDialog(String message, String title) {
        if (!context.isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(message);
            dialog.setTitle(title);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setPositiveButton("确定", new AdDialogDismissListener(this));
            dialog.setCancelable(false);
            dialog.create().show();
            showDialog = true;
        }
    }

    /**
     * Two-button dialog: the confirm listener gets the action URL, and the cancel listener gets
     * both URLs; each also gets the title. Title comes first in this overload.
     */
    private void showMyDialog(String title, String message, String positiveButtonUrl, String negativeButtonUrl) {
        if (!context.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setPositiveButton("确定", new AdDialogUrlClickListener(this, positiveButtonUrl, title));
            builder.setNegativeButton("取消", new AdDialogTwoUrlClickListener(this, negativeButtonUrl, positiveButtonUrl, title));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            showDialog = true;
        }
    }

    /**
     * Does nothing until a load method has set adView and webView. With notify false, the view is
     * removed without telling the listener.
     */
    public void destoryAdView(boolean notify) {
        if (adView != null && webView != null) {
            ViewGroup root = (ViewGroup) context.getWindow().getDecorView();
            root.removeView(adView);
            if (notify) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
    }

    /**
     * Returns the same fixed version string that initAdWebView appends to the ad URL.
     */
    @JavascriptInterface
    public String getVersion() {
        return "4.3";
    }

    /**
     * Reads the JSON schedule stored under advert.loaded.<adId> and returns true if any entry is
     * active now. An entry is active when now is strictly after startTime and before expiredTime.
     * With a daylist, today must be listed, and the current hour too if an hourlist exists. With
     * only an hourlist, the hour must match, and with neither the entry is active. For example,
     * hourlist [9,10] at 10:30 gives true.
     */
    @JavascriptInterface
    public boolean isAdLoaded(int adId) {
        String date = "";
        String cacheName = new StringBuilder("advert.loaded.").append(adId).toString();
        if (CommonUtils.isNotBlank(cacheName)) {
            date = CommonUtils.getPrefString("callalin_storage_share_name", cacheName, "");
        }

        if (CommonUtils.isNotBlank(date)) {
            Calendar time = Calendar.getInstance();
            try {
                JSONArray jsonArray = new JSONArray(date);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonInfo = jsonArray.optJSONObject(i);
                    String dataSource = jsonInfo.optString("adId");
                    JSONObject info = jsonInfo.optJSONObject("condition");
                    JSONArray daylist = info == null ? null : info.optJSONArray("daylist");
                    JSONArray hourlist = info == null ? null : info.optJSONArray("hourlist");
                    int hour = time.get(Calendar.HOUR_OF_DAY);
                    Date now = time.getTime();
                    Date expiredTime = CommonUtils.parseDate(jsonInfo.optString("expiredTime"),
                            "yyyy-MM-dd HH:mm:ss");
                    String startStr = jsonInfo.optString("startTime");
                    Date startDate = CommonUtils.parseDate(startStr, "yyyy-MM-dd HH:mm:ss");
                    if (now.after(startDate) && expiredTime.after(now)) {
                        if (daylist != null && daylist.length() > 0) {
                            for (int j = 0; j < daylist.length(); j++) {
                                Date parse = CommonUtils.parseDate(daylist.optString(j), "yyyy-MM-dd");
                                if (CommonUtils.isSameDay(parse, time.getTime())) {
                                    if ((hourlist != null)
                                            && (hourlist.length() != 0)) {
                                        for (int k = 0; k < hourlist.length(); k++) {
                                            if (hour == hourlist.optInt(k)) {
                                                return true;
                                            }
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        } else if ((hourlist != null)
                                && (hourlist.length() > 0)) {
                            for (int j = 0; j < hourlist.length(); j++) {
                                if (hour == hourlist.optInt(j)) {
                                    return true;
                                }
                            }
                        } else {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @JavascriptInterface
    public boolean isOnline() {
        return CommonUtils.isNetworkAvailable();
    }

    public void loadChaPingAd(int adId) {
        loadAd(CHA_PING_URL, adId);
    }

    public void loadExitAd(int adId) {
        isExitAd = true;
        loadAd(EXIT_URL, adId);
    }

    /**
     * The start-up ad always uses ad id 1.
     */
    public void loadStartUpAd() {
        loadAd(START_UP_URL, 1);
    }

    /**
     * Syncs the toolbar buttons with the WebView's history. Back and forward are clickable only
     * when the WebView can move that way, and the refresh button's tag holds the loading flag as a
     * Boolean. This needs a loaded ad, since it reads adView and webView.
     */
    protected void refreshBottomBtn(boolean loading) {
        Button leftBtn = (Button) adView.findViewById(ViewIds.backButton);
        if (webView.canGoBack()) {
            leftBtn.setBackgroundResource(DrawableIds.backEnabled);
            leftBtn.setClickable(true);
        } else {
            leftBtn.setBackgroundResource(DrawableIds.backDisabled);
            leftBtn.setClickable(false);
        }
        Button rightBtn = (Button) adView.findViewById(ViewIds.forwardButton);
        if (webView.canGoForward()) {
            rightBtn.setBackgroundResource(DrawableIds.forwardEnabled);
            rightBtn.setClickable(true);
        } else {
            rightBtn.setBackgroundResource(DrawableIds.forwardDisabled);
            rightBtn.setClickable(false);
        }

        Button refreshBtn = (Button) adView.findViewById(ViewIds.toolBarRefreshButton);
        if (loading) {
            refreshBtn.setBackgroundResource(DrawableIds.refreshLoading);
            refreshBtn.setTag(true);
        } else {
            refreshBtn.setBackgroundResource(DrawableIds.refresh);
            refreshBtn.setTag(false);
        }
    }

    public void setListener(AdUtilsListener listener) {
        this.listener = listener;
    }

    /**
     * Sets toolbar visibility and attaches the ad to the window. For a timeout above 0 without
     * autoClose, it posts NotifyListenerTask after that many milliseconds.
     */
    public void show(boolean toolbar, long timeout) {
        if (toolbar) {
            adView.findViewById(ViewIds.toolBar).setVisibility(View.VISIBLE);
        } else {
            adView.findViewById(ViewIds.toolBar).setVisibility(View.GONE);
        }
        ViewGroup root = (ViewGroup) context.getWindow().getDecorView();
        // Removing before adding keeps a repeat call from adding adView twice, which ViewGroup
        // rejects. It also places adView last in the decor view, so it is drawn above the activity
        // content.
        root.removeView(adView);
        root.addView(adView);
        if (timeout > 0 && !autoClose) {
            handler.postDelayed(new NotifyListenerTask(this), timeout);
        }
    }

}
