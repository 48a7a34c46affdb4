package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.activity.utils.AppParams;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.message.MessageStore;
import cn.callalin.android.common.message.MessageUtils;
import cn.callalin.android.common.util.CommonUtils;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;

/**
 * The message box: the list page of the stored messages, answered by the message centre's page bridge.
 */
public class MessageActivity extends Activity {
    // The message box's list page; its detail page is system-content.html beside it (MessageWebViewClient).
    private static final String MESSAGE_BOX_URL = "http://applet.appvendor.example/product/msgbox.appvendor.example/";

    Handler handler;
    boolean receiveError;
    boolean loadZipDetail;
    boolean needLoadDetail;
    String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        Intent intent = getIntent();
        // This may be null when the intent carries no id, and isNotBlank guards every use below.
        messageId = intent.getStringExtra("show_message_id");
        needLoadDetail = intent.getBooleanExtra("load_message_detail", false);
        // From the notification: the message is opened as its OK would open it, then marked read.
        if (intent.getBooleanExtra("show_message", false) && CommonUtils.isNotBlank(messageId)) {
            String clickUrl = MessageStore.getMessageClickUrl(messageId);
            MessageStore.markAsRead(messageId);
            if (CommonUtils.isNotBlank(clickUrl)) {
                Intent web = new Intent(this, HTML5WebView.class);
                web.putExtra("baseURL", clickUrl);
                web.putExtra("defaultTitle", MessageStore.getMessageTitle(messageId));
                web.putExtra("showToolBar", true);
                web.putExtra("showProgress", true);
                startActivity(web);
                // finish is posted so it runs after onCreate returns. The return skips all the
                // layout setup below.
                handler.post(new FinishActivityRunnable(this));
                return;
            }
            // Without a click URL, the code falls through to the message box with needLoadDetail
            // set.
            needLoadDetail = true;
        }

        View root = View.inflate(this, R.layout.message_main, null);
        setContentView(root);
        ((TextView) findViewById(R.id.top_title)).setText(R.string.message_center);
        ((TextView) findViewById(R.id.top_btn)).setText(R.string.message_list);

        StringBuilder url = new StringBuilder(MESSAGE_BOX_URL);
        // The app parameters are appended to the builder in place. The touch listener gets the
        // builder itself, while the reload and back buttons get the string as it is at this point.
        AppParams.appendAppParams(url, "4.3", false);
        WebView web = (WebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.msg_progress_bar);
        WebViewHelper.configureWebView(this, web, false);
        web.setWebViewClient(new MessageWebViewClient(this, root, web));
        web.setWebChromeClient(MessageUtils.createChromeClient(this, null, progressBar, handler, new boolean[1],
                "message_share_", "message_share_key_", AppConfig.getInstance().getWhiteList()));
        web.setOnTouchListener(new MessageTouchListener(this, web, url));

        findViewById(R.id.top_back).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.top_btn).setOnClickListener(new ReloadUrlClickListener(this, web, url.toString()));
        findViewById(R.id.btn_left).setOnClickListener(new BackClickListener(this, web, url.toString()));
        findViewById(R.id.btn_right).setOnClickListener(new ForwardClickListener(this, web));
        findViewById(R.id.toggle_refresh).setOnClickListener(new ReloadClickListener(this, root, web));
        findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this));
        // This first call happens before any load, when the history is empty, so back and forward
        // start disabled.
        refreshBottomBtn(root, web, false);
        web.loadUrl(url.toString());
    }

    // Back and forward as the page history allows; the refresh button stops while a page loads.
    void refreshBottomBtn(View bottomView, WebView web, boolean loading) {
        View back = bottomView.findViewById(R.id.btn_left);
        back.setBackgroundResource(web.canGoBack() ? R.drawable.web_bottom_btn_bg_left : R.drawable.web_bottom_btn_bg_left_1);
        back.setClickable(web.canGoBack());
        View forward = bottomView.findViewById(R.id.btn_right);
        forward.setBackgroundResource(web.canGoForward() ? R.drawable.web_bottom_btn_bg_right : R.drawable.web_bottom_btn_bg_right_1);
        forward.setClickable(web.canGoForward());
        View toggle = bottomView.findViewById(R.id.toggle_refresh);
        toggle.setBackgroundResource(loading ? R.drawable.web_bottom_btn_bg_stop : R.drawable.web_bottom_btn_bg_refresh);
        // The tag holds the boxed loading state, which is true while a page loads.
        toggle.setTag(loading);
    }
}
