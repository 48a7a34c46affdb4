/*
 * Activity that shows one web page under a title bar, with an optional toolbar for back, forward
 * and refresh or stop. onCreate wires the listeners and sets up the WebView with JavaScript, DOM
 * storage, zoom, file access and a 50 MB app cache in the app's cache directory. It takes the URL
 * from the intent, or a fallback address, and posts the first load through its handler. The
 * loadFailed and stopped flags, changed through the static helpers below, decide what the back key
 * and the refresh button do.
 */
package cn.callalin.android.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.common.DrawableIds;
import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.util.CommonUtils;

public class MyWebView extends Activity {
    ProgressBar progress;
    Handler handler;
    String url;
    WebView webView;
    /**
     * Set by markLoadFailed. Once it is true, back closes the activity and a restart loads the
     * start URL again instead of reloading the current page.
     */
    boolean loadFailed;
    boolean showTitle;
    TextView titleView;
    Button refreshButton;
    Button backButton;
    Button forwardButton;
    View toolbar;
    /**
     * When true, the refresh button shows the refresh icon and the next toggleLoading starts
     * loading again; when false, it shows the stop icon.
     */
    boolean stopped;
    /**
     * Read from the intent, with a default of true. When false, the toolbar is hidden and
     * toggleToolbar never shows it.
     */
    boolean showToolbar;
    /**
     * Script string from the intent; clearJsOnFinished resets it to null.
     */
    String jsOnFinished;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.myWebView);

        // The handler is created first because the last step of onCreate posts the initial load to
        // it.
        handler = new WebViewHandler(this);

        showToolbar = getIntent().getBooleanExtra("__intent_show_toolbar__", true);
        jsOnFinished = getIntent().getStringExtra("__intent_js_on_finished__");
        refreshButton = (Button) findViewById(ViewIds.webRefresh);
        backButton = (Button) findViewById(ViewIds.webBack);
        forwardButton = (Button) findViewById(ViewIds.webForward);
        progress = (ProgressBar) findViewById(ViewIds.webProgress);
        toolbar = findViewById(ViewIds.webToolbar);

        if (!showToolbar) {
            toolbar.setVisibility(View.GONE);
        }

        // 返回
        findViewById(ViewIds.titleBack).setOnClickListener(new FinishClickListener(this));
        findViewById(ViewIds.webBack).setOnClickListener(new ReloadClickListener(this));
        findViewById(ViewIds.webForward).setOnClickListener(new OptionClickListener(MyWebView.this));
        findViewById(ViewIds.webRefresh).setOnClickListener(new ActionButtonClickListener(MyWebView.this));

        // One DelayedMessageHandler is shared by the touch listener and the web view client
        // created below.
        DelayedMessageHandler delayedHandler = new DelayedMessageHandler(MyWebView.this);

        titleView = (TextView) findViewById(ViewIds.webTitle);
        webView = (WebView) findViewById(ViewIds.webView);

        // 下载监听器
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setOnTouchListener(new TapTouchListener(this, delayedHandler));

        webView.setVerticalScrollbarOverlay(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        String appCachePath = MyWebView.this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 50 = 52,428,800 bytes, a 50 MB cap.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 50);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The helper runs after the settings above, so any setting it applies replaces the one
        // made here.
        WebViewHelper.configureWebView(this, webView, true);

        webView.setWebChromeClient(new QuotaChromeClient(MyWebView.this));
        webView.setWebViewClient(new MyWebViewClient(MyWebView.this, delayedHandler));

        /** 开启webView **/
        url = getIntent().getStringExtra("__intent_url__");
        // A missing or blank URL extra falls back to the built-in default page.
        if (CommonUtils.isBlank(url)) {
            url = "http://ad.webapp.example/driver-assit/android/index.htm";
        }

        String title = getIntent().getStringExtra("__intent_title__");
        if (!CommonUtils.isBlank(title)) {
            titleView.setText(title);
        }

        showTitle = getIntent().getBooleanExtra("__intent_show_title__", true);

        // The first load is posted instead of run directly, so it runs from the handler's queue
        // after onCreate has returned.
        handler.post(new LoadUrlThread(this));
    }

    /**
     * After a failed load the activity closes. Otherwise it steps back in history, or closes when
     * there is no history left. Exceptions are only printed.
     */
    final void goBackOrExit() {
        try {
            if (this.loadFailed) {
                finish();
            } else if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves forward only when history allows it; exceptions are printed and ignored.
     */
    static void goForward(MyWebView view) {
        try {
            if (view.webView.canGoForward()) {
                view.webView.goForward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reloads (the start URL after a failed load) or stops loading, and swaps the button icon
    static void toggleLoading(MyWebView view) {
        if (view.stopped) {
            view.stopped = false;
            if (view.loadFailed) {
                view.webView.loadUrl(view.url);
            } else {
                view.webView.reload();
            }
            view.refreshButton.setBackgroundResource(DrawableIds.stopIcon);
        } else {
            view.stopped = true;
            view.webView.stopLoading();
            view.refreshButton.setBackgroundResource(DrawableIds.refreshIcon);
            // Back and forward stay enabled only when there is history in that direction at the
            // moment loading stops.
            view.backButton.setEnabled(view.webView.canGoBack());
            view.forwardButton.setEnabled(view.webView.canGoForward());
        }
    }

    /**
     * Does nothing when the intent turned the toolbar off. Otherwise GONE becomes VISIBLE and any
     * other state becomes GONE, so INVISIBLE is treated as shown.
     */
    static void toggleToolbar(MyWebView view) {
        if (view.showToolbar) {
            if (view.toolbar.getVisibility() == View.GONE) {
                view.toolbar.setVisibility(View.VISIBLE);
            } else {
                view.toolbar.setVisibility(View.GONE);
            }
        }
    }

    static void markStopped(MyWebView view) {
        view.stopped = true;
    }

    static void clearJsOnFinished(MyWebView view) {
        view.jsOnFinished = null;
    }

    static void markLoadFailed(MyWebView view) {
        view.loadFailed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through goBackOrExit and is consumed here, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
