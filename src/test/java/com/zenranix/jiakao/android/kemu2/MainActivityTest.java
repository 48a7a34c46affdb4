package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Each test gets a freshly set up MainActivity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listShowsSubjectItemsAndTapOpensItsPage() {
        ListView list = (ListView) main.mainPage.findViewById(R.id.list_view);
        // Lays the list out 2000 px tall so all six rows exist as children. Without a layout,
        // getChildAt has no rows to return.
        list.layout(0, 0, 480, 2000);
        assertEquals(6, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("倒车入库", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // getCreatedFromResId shows which drawable resource the row icon came from. The first and
        // the last rows carry different marks.
        assertEquals(R.drawable.app_icon_dui, iconOf(list.getChildAt(0)));
        assertEquals(R.drawable.app_icon_cha, iconOf(list.getChildAt(5)));

        // Drives the list's item click listener for position 0 without a touch event.
        list.performItemClick(first, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/data/subject_2/daocheruku.htm", intent.getStringExtra(WebActivity.INTENT_URL));
        assertEquals("倒车入库", intent.getStringExtra(WebActivity.INTENT_TITLE));
    }

    private static int iconOf(View row) {
        Drawable drawable = ((ImageView) row.findViewById(R.id.icon)).getDrawable();
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void tabsTurnPagesAndMarkTheirTitle() {
        assertEquals(3, main.pager.getAdapter().getCount());
        View header = main.findViewById(R.id.main_header_panel);
        ((android.view.ViewGroup) header).getChildAt(2).performClick();
        assertEquals(2, main.pager.getCurrentItem());
        // Runs whatever the page change posted before the title marks are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) header).getChildAt(2).findViewById(R.id.title).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_header_1).findViewById(R.id.title).getVisibility());
        main.findViewById(R.id.main_header_1).performClick();
        assertEquals(0, main.pager.getCurrentItem());
    }

    @Test
    public void webTabLoadsItsPageShowsErrorPageAndReloadsOnTap() {
        WebView web = webTab(0);
        assertEquals("http://m.drivetest.example/kemu2/tips.html", shadowOf(web).getLastLoadedUrl());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The client answers an error by loading the
        // bundled error page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://m.drivetest.example/kemu2/tips.html");
        assertEquals("file:///android_asset/data/error_page/error.htm", shadowOf(web).getLastLoadedUrl());
        // The error state is set only when the error page finishes loading, so the finish is fed
        // by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/data/error_page/error.htm");
        assertTrue(main.tabErrorStates[0]);
        // A tap on the error page reloads the tab's own URL.
        tap(web);
        assertEquals("http://m.drivetest.example/kemu2/tips.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://m.drivetest.example/kemu2/tips.html");
        assertFalse(main.tabErrorStates[0]);
        // viewList index 1 is tab 0's panel (see webTab). Its progress bar hides once the page
        // finishes.
        assertEquals(View.GONE, main.viewList.get(1).findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void webTabLinksDialOpenOtherAppsAndReachTheBridge() {
        WebView web = webTab(1);
        // tel: links are handled by the app (true) and started from the application context, not
        // the activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800138000"));
        Intent dial = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("tel:13800138000", dial.getData().toString());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.zenranix.jiakao.android"));
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.zenranix.jiakao.android", market.getData().toString());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "callalin://web/open?target=_blank&url=http%3A%2F%2Fm.drivetest.example%2F"));
        // The callalin open is acted on after a post, so the looper is idled before reading the
        // started screen.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("HTML5WebView"));

        // the page bridge: a page that takes the touch keeps the pager from scrolling
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", "execute", "callalin://web/applet/touchCoordinate?move=false", result);
        assertFalse(main.canPagerScroll);
        // a page's own prompt is left to the WebView, which answers it
        assertFalse(shadowOf(web).getWebChromeClient().onJsPrompt(web, "", "你的名字?", "", new JsPromptResult(r -> { })));
        // Tab 1's progress shows in its own panel, viewList index 2.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((android.widget.ProgressBar) main.viewList.get(2).findViewById(R.id.progress_bar)).getProgress());
    }

    @Test
    public void headerButtonsLaunchTheMainAppOrItsSiteAndExit() {
        main.findViewById(R.id.main_header_btn).performClick();
        // Without the main app installed, the button opens its site instead.
        assertEquals("http://m.drivetest.example", shadowOf(main).getNextStartedActivity().getData().toString());

        // Installing the package is not enough: its launcher intent must also resolve before the
        // button starts the app.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.zenranix.jiakao.android";
        shadowOf(main.getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zenranix.jiakao.android");
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.zenranix.jiakao.android";
            activityInfo.name = "com.zenranix.jiakao.android.Main";
        }});
        main.findViewById(R.id.main_header_btn).performClick();
        assertEquals("com.zenranix.jiakao.android", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        main.findViewById(R.id.main_exit_btn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void giftBoxLoadsIntoTheListPage() {
        // The gift box page is loaded from a posted task, so it only appears after the idle.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(main.giftView).getLastLoadedUrl().startsWith("http://applet.vendor.example/product/giftbox.vendor.example/#adid=2"));
    }

    private WebView webTab(int index) {
        // viewList holds one view before the web tabs, so tab i is at index i + 1.
        return (WebView) main.viewList.get(index + 1).findViewById(R.id.main_web_view);
    }

    private static void tap(View view) {
        // Both events share the same time and point, so the view sees a tap rather than a move.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
