package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.message.MessageCenter3;
import cn.callalin.android.common.update.UpdateManager;
import cn.callalin.android.common.util.FileUtils;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;
import com.zenranix.jiakao.android.kemu2.data.QuestionListAdapter;
import com.zenranix.jiakao.android.kemu2.util.ContentLoader;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    // One line per web tab: its title, a space, its URL.
    private static final String TABS_FILE = "data/main_tabs.txt";

    /**
     * Holds the most recently created instance. It is set in onCreate and never cleared in this
     * class.
     */
    static MainActivity main;
    Handler handler;
    View mainPage;
    WebView giftView;
    boolean[] tabErrorStates;
    List<View> viewList = new ArrayList<View>();
    ViewPager pager;
    boolean canPagerScroll = true;
    private final List<View> titleViews = new ArrayList<View>();
    private ShareBroadcastReceiver shareReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = this;
        handler = new Handler();
        setContentView(R.layout.activity_main);

        // Page 0 is the local question list, and the web tabs follow at positions 1 to n in
        // viewList and titleViews.
        ArrayList items = ContentLoader.loadSubject2List();
        mainPage = View.inflate(this, R.layout.main_panel, null);
        ListView listView = (ListView) mainPage.findViewById(R.id.list_view);
        listView.setAdapter(new QuestionListAdapter(this, items));
        listView.setOnItemClickListener(new AssetItemClickListener(this, items));
        viewList.add(mainPage);
        View firstTab = findViewById(R.id.main_header_1);
        ((TextView) firstTab.findViewById(R.id.title_content)).setText(R.string.subject_2);
        firstTab.setOnClickListener(new FirstPageListener(this));
        titleViews.add(firstTab);

        List<String> tabs = FileUtils.readAssetLines(TABS_FILE);
        // Holds one error flag per web tab, indexed by the tab's 0-based i, which is one less than
        // its page position.
        tabErrorStates = new boolean[tabs.size()];
        ViewGroup headerPanel = (ViewGroup) findViewById(R.id.main_header_panel);
        for (int i = 0; i < tabs.size(); i++) {
            // The limit of 2 splits at the first space only, so "Tips url" gives "Tips" and "url",
            // and any later spaces stay in the URL. A title cannot hold a space, and every line
            // needs one or tab[1] is out of range.
            String[] tab = tabs.get(i).split(" ", 2);
            View tabView = getLayoutInflater().inflate(R.layout.main_top_title_item, headerPanel, false);
            ((TextView) tabView.findViewById(R.id.title_content)).setText(tab[0]);
            tabView.setOnClickListener(new PageButtonListener(this, i));
            headerPanel.addView(tabView);
            titleViews.add(tabView);
            viewList.add(createWebPage(i, tab[1]));
        }

        // The pager is created only after every page is in viewList and every tab is in
        // titleViews, so refreshTitle(0) can mark the first tab.
        pager = new InterceptViewPager(this, this);
        pager.setAdapter(new MainPagerAdapter(this));
        pager.setOnPageChangeListener(new TitlePageChangeListener(this));
        ((FrameLayout) findViewById(R.id.main_panel)).addView(pager);
        refreshTitle(0);

        findViewById(R.id.main_header_btn).setOnClickListener(new LaunchAppClickListener(this));
        findViewById(R.id.main_exit_btn).setOnClickListener(new MainFinishClickListener(this));
        giftView = new WebView(this);
        handler.post(new AdLoadRunnable(this));
        findViewById(R.id.main_more_btn).setOnClickListener(new MoreClickListener(this));
        UpdateManager.getInstance().checkForUpdate(this, handler);
        UpdateManager.getInstance().checkNoticeAsync(this, handler);
        if (AppConfig.getInstance().isShowTips()) {
            showMessageIcon();
        }
        MessageCenter3.getInstence().setListener(new MainMessageCallback(this));
        MessageCenter3.getInstence().doMessage(this, handler, AppConfig.getInstance().getWhiteList());
        shareReceiver = new ShareBroadcastReceiver(this);
        // From TIRAMISU on, the export flag is passed. RECEIVER_NOT_EXPORTED stops other apps from
        // delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shareReceiver, new IntentFilter("action_callalin_share"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shareReceiver, new IntentFilter("action_callalin_share"));
        }
    }

    void showMessageIcon() {
        findViewById(R.id.main_message_icon).setVisibility(View.VISIBLE);
    }

    void dismissMessageIcon() {
        findViewById(R.id.main_message_icon).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration at the end of onCreate. Unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(shareReceiver);
        super.onDestroy();
    }

    private View createWebPage(int index, String url) {
        View page = View.inflate(this, R.layout.main_panel_web_view, null);
        WebView webView = (WebView) page.findViewById(R.id.main_web_view);
        ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.progress_bar);
        WebViewHelper.configureWebView(this, webView, false);
        webView.setWebViewClient(new MainWebViewClient(this, progressBar, page, index, url));
        webView.setWebChromeClient(new MainWebChromeClient(this, url, progressBar));
        webView.setOnTouchListener(new AdTouchListener(this, index, url));
        page.findViewById(R.id.webview_btn_refresh).setOnClickListener(new UrlLoadClickListener(this, webView, url));
        webView.loadUrl(url);
        return page;
    }

    // Marks the tab of the shown page.
    void refreshTitle(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            View tab = titleViews.get(i);
            ((TextView) tab.findViewById(R.id.title_content)).setTextColor(i == position ? 0xffffffff : 0xffbbdefb);
            tab.findViewById(R.id.title).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * An unknown package throws NameNotFoundException, which is read as not installed. On Android
     * 11 and later, a package hidden from this app by package visibility also reads as not
     * installed.
     */
    boolean checkPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
