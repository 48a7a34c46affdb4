/*
 * Shows the feedback web page in a WebView that sits in the shared web view page layout. onCreate
 * builds pageUrl from intent extras, sets up the title bar, and attaches the touch, web and chrome
 * clients. It also registers this Activity as a JavaScript interface, loads the page, and may then
 * open a detail page. The helper classes share state through package-private fields: onHomePage,
 * pageUrl, webView and handler. The title bar back button and the back key both leave through
 * returnToPreviousActivity.
 */
package cn.callalin.android.common.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.common.activity.utils.AppParams;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.LayoutIds;

/**
 * 意见反馈Activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class FeedBack extends Activity {
    // 首页
    StringBuilder pageUrl;
    boolean onHomePage;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.webViewPage);

        Intent intent = getIntent();
        String category = intent.getStringExtra("feedbackCategory");
        String application = intent.getStringExtra("feedbackApplication");
        intent.getSerializableExtra("feedbackCarList");

        pageUrl = new StringBuilder();
        pageUrl.append("https://applet.example/product/feedback.example/index.html#__cordova=false&__html5=true");
        pageUrl.append("&__version=wxcs");
        pageUrl.append("&__feedback=home");
        // application and category are appended without encoding, and a missing extra becomes the
        // text "null" through StringBuilder.append.
        pageUrl.append("&application=").append(application);
        pageUrl.append("&category=").append(category);
        AppParams.appendParams(pageUrl, "4.3", false);

        FrameLayout head = (FrameLayout) findViewById(ViewIds.titleBar);
        // Removes the title bar child at index 1 before the buttons and title text below are set
        // up.
        head.removeViewAt(1);
        findViewById(ViewIds.webView).setVisibility(View.VISIBLE);
        findViewById(ViewIds.secondaryButton).setVisibility(View.GONE);
        findViewById(ViewIds.refreshButton).setVisibility(View.VISIBLE);
        findViewById(ViewIds.backButton).setOnClickListener(new BackClickListener(this));
        // ReloadClickListener reads the webView field, which is assigned a few lines below; clicks
        // can only arrive after onCreate returns, so the field is set by then.
        findViewById(ViewIds.refreshButton).setOnClickListener(new ReloadClickListener(this));
        ((TextView) findViewById(ViewIds.titleText)).setText("意见反馈");
        
        webView = (WebView) findViewById(ViewIds.webView);
        WebViewHelper.configureWebView(this, webView, true);
        webView.setOnTouchListener(new WebViewTouchListener(this));
        webView.setWebViewClient(new FeedBackWebClient(this));
        webView.setWebChromeClient(new FeedBackChromeClient(this));
        // The same Activity is exposed under two names, so page script using either name reaches
        // the same object.
        webView.addJavascriptInterface(this, "callalin");
        webView.addJavascriptInterface(this, "mcwebcore");
        webView.loadUrl(pageUrl.toString());
        
        // 从Intent打开详情页
        openDetailFromIntent(getIntent());
    }

    private void openDetailFromIntent(Intent intent) {
        // -1 stands for no detail request: for example, feedbackId 42 opens the detail URL ending
        // in __feedbackId=42 through WebViewHelper, while an absent extra opens nothing.
        int feedbackId = intent.getIntExtra("feedbackId", -1);
        if (feedbackId != -1) {
            // The category and application in this URL are fixed and do not come from the intent
            // extras used for pageUrl.
            String url = "https://applet.example/product/feedback.example/index.html#__cordova=false&__html5=true&__version=wxcs&__category=yijianfankui&__application=jiakaobaodian&__feedback=detail&__feedbackId=" + feedbackId;
            WebViewHelper.openWebPageWithWhitelist(this, url, null);
        }
    }

    /**
     * 若当前任务中只剩本页面，先启动Intent指定的返回页面，然后关闭本页面
     */
    protected final void returnToPreviousActivity() {
        String returnClassName = getIntent().getStringExtra("feedbackReturnClassName");
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the top task only; numActivities of 1 means this Activity is the only one left, so
        // the return page is started first to keep the task from ending empty.
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        int count = info.numActivities;
        if (count == 1) {
            try {
                // A missing feedbackReturnClassName makes Class.forName(null) throw
                // NullPointerException, and an unknown class name throws ClassNotFoundException;
                // the catch handles both, and finish still runs.
                Class<?> clazz = Class.forName(returnClassName);
                Intent returnIntent = new Intent(this, clazz);
                startActivity(returnIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back is consumed whatever the action, so the default handling never also finishes the
        // Activity; only ACTION_DOWN triggers the exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                returnToPreviousActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent is not replaced here, so returnToPreviousActivity keeps reading the extras of
        // the intent that first created the Activity.
        openDetailFromIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    WebView webView;

    /**
     * Created while the Activity is constructed on the main thread, so it posts to the main
     * looper; it is passed to UriCommandHandler in each NavigationState.
     */
    final Handler handler = new Handler();

}
