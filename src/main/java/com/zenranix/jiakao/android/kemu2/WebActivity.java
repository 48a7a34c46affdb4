/*
 * Screen that shows one web page from the url_ extra with a title from title_, while WebPageClient
 * handles progress and the error page. It may add an ad web view and, for pages with a matching
 * video, a button that plays a bundled raw video in VideoActivity. Setup runs once from onViewLoad
 * through initUI, and onDestroy releases the main web view. Both web views expose this activity to
 * page script under the name mcwebcore, which is how getVersion is reached.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.activity.utils.AppParams;
import cn.callalin.android.common.util.CommonUtils;

import com.zenranix.jiakao.android.kemu2.util.ContentLoader;
import com.zenranix.jiakao.android.kemu2.data.MyApplication;
import com.zenranix.jiakao.android.kemu2.data.QuestionItem;

import java.util.ArrayList;

public class WebActivity extends BaseActivity {

    /**
     * Intent extra keys read by initUI; url_ is required, since initUI calls methods on it
     * directly.
     */
    public static final String INTENT_SHOW_AD = "show_ad_webview";
    public static final String INTENT_SHOW_TOOL_BAR = "show_tool_bar";
    public static final String INTENT_TITLE = "title_";
    public static final String INTENT_URL = "url_";

    private static final String NET_SHARE = "webActivityShare";

    /**
     * URL from the intent without the common params added for loading; showVideo matches video
     * pages against it.
     */
    String loadUrl;
    private WebView webView;
    /**
     * Set while the error page is showing; WebPageClient sets and clears it.
     */
    boolean haveError;
    Handler handler;

    private void initUI() {
        handler = new Handler();
        String title = getIntent().getStringExtra(INTENT_TITLE);
        ((TextView) findViewById(R.id.title_text)).setText(title);
        loadUrl = getIntent().getStringExtra(INTENT_URL);
        // Common params are appended only to non-asset URLs, so bundled pages load with their
        // exact path.
        StringBuilder url = new StringBuilder(loadUrl);
        if (!loadUrl.startsWith("file:///android_asset")) {
            CommonUtils.appendCommonParams(url, true);
        }

        webView = (WebView) findViewById(R.id.web_view);

        WebViewHelper.configureWebView(this, webView, true);
        webView.addJavascriptInterface(this, "mcwebcore");
        webView.setWebViewClient(new WebPageClient(this));
        webView.setOnTouchListener(new ErrorPageTapListener(this, url));
        webView.setWebChromeClient(new AppletChromeClient(this));

        Log.i("info", "load: " + url.toString());
        webView.loadUrl(url.toString());

        findViewById(R.id.title_return).setOnClickListener(new FinishClickListener(this));

        getIntent().getBooleanExtra(INTENT_SHOW_TOOL_BAR, true);

        boolean showAd = getIntent().getBooleanExtra(INTENT_SHOW_AD, false);
        // The ad panel appears only when the caller asked for it and the app has tips shown;
        // otherwise it is hidden.
        if (showAd && MyApplication.getInstance().isTipsShown()) {
            initAdWebView();
        } else {
            findViewById(R.id.ad_web_view_panel).setVisibility(View.GONE);
        }

        // The video button is shown only for URLs that ContentLoader.hasVideo accepts; pages can
        // also ask for playback through the openStartVideo link handled by WebPageClient.
        if (ContentLoader.hasVideo(loadUrl)) {
            findViewById(R.id.open_video).setVisibility(View.VISIBLE);
            findViewById(R.id.open_video).setOnClickListener(new ShowVideoClickListener(this));
            webView.getParent().requestDisallowInterceptTouchEvent(false);
        }

        findViewById(R.id.title_share).setVisibility(View.GONE);
    }

    private void initAdWebView() {
        WebView adWebView = (WebView) findViewById(R.id.ad_web_view);
        View adWebAllView = findViewById(R.id.ad_web_view_panel);
        WebViewHelper.configureWebView(this, adWebView, true);
        adWebView.addJavascriptInterface(this, "mcwebcore");
        adWebView.setWebViewClient(new WebActivityViewClient(this));
        adWebView.setWebChromeClient(new AppletShowChromeClient(this, adWebAllView));
        View adClose = findViewById(R.id.ad_close);
        adClose.setOnClickListener(new CloseAdClickListener(this, adWebAllView));
        // The ad id goes after #, then AppParams appends the app params, with getVersion supplying
        // the version value.
        StringBuilder url = new StringBuilder("https://static.appvendor.example/asserts/javascript/advert-sdk/v1/");
        url.append("#adid=24");
        AppParams.appendAppParams(url, getVersion(), false);
        adWebView.loadUrl(url.toString());
    }

    /**
     * Reached by page script through the mcwebcore interface and also used for the ad URL params.
     */
    @JavascriptInterface
    public String getVersion() {
        return "4.3";
    }

    /**
     * Picks the first video entry whose pagePath occurs in loadUrl, builds an android.resource URI
     * from the raw resource named by its title, e.g. title intro gives raw/intro, and starts
     * VideoActivity; if none match, nothing happens.
     */
    final void showVideo() {
        ArrayList<QuestionItem> items = ContentLoader.loadSubject2VideoList();
        for (QuestionItem item : items) {
            String title = item.title;
            String pagePath = item.pagePath;
            if (loadUrl.contains(pagePath)) {
                String path = "raw/" + title;
                String pathUri = "android.resource://" + getPackageName() + "/" + CommonUtils.getResourceId(this, path);
                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra("path_uri", pathUri);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the main web view's resources when the screen goes away.
        webView.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_main;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View viewRoot) {
        super.onViewLoad(savedInstanceState, viewRoot);
        initUI();
    }
}
