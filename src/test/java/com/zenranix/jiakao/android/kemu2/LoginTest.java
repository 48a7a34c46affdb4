package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.activity.utils.AdUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void adShowThenCloseEntersMainOnce() throws Exception {
        // setup() runs create, start and resume, so Login has already begun loading the ad and
        // counting down its login timeout.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        WebView ad = adWebView(login.adView);
        // The ad page is loaded as soon as Login is set up. Only the prefix is fixed, so anything
        // after the ad id may vary.
        assertTrue(shadowOf(ad).getLastLoadedUrl().startsWith("https://applet.ads.example/product/startup.ads.example/#adid=1"));

        // page() hands a link to the ad's WebViewClient as if the ad page had followed it. The
        // 3000 ms timeout falls inside the 6 seconds idled below.
        page(ad, "callalin://ad/show?toolbar=true&timeout=3000");
        assertEquals(View.GONE, login.findViewById(R.id.loadingview).getVisibility());
        assertTrue(ad.isShown());
        assertEquals(View.VISIBLE, login.findViewById(R.id.html_tool_bar).getVisibility());

        page(ad, "callalin://ad/close");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // the ad's own timeout and the login timeout come later: main is not entered twice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // getNextStartedActivity pops the intent, so null here means nothing was started after the
        // one taken above.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void withoutAnAdTheTimeoutEntersMain() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Nothing has started yet, so a start after the idle can only come from the login timeout,
        // due within 5 seconds.
        assertNull(shadowOf(login).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adFinishCallbackEntersMainAfterItsTimeout() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        page(adWebView(login.adView), "callalin://ad/show?toolbar=false&timeout=1000");
        assertEquals(View.GONE, login.findViewById(R.id.html_tool_bar).getVisibility());
        // Idling exactly the ad's 1000 ms timeout is enough for main to be entered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingTheAdLeavesTheAppAndReturningEntersMain() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        WebView ad = adWebView(login.adView);
        page(ad, "callalin://ad/show?toolbar=false&timeout=0");
        // HTML5WebView sits on top of the app's task before the ad opens its page, as it would
        // once that page is started.
        task(login, HTML5WebView.class);
        page(ad, "callalin://ad/open?target=_blank&url=http%3A%2F%2Fm.drivetest.example%2F");
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), opened.getComponent().getClassName());
        assertTrue(login.leftApp);

        // away from the app, neither the login timeout nor a close enters main
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        page(ad, "callalin://ad/close");
        assertNull(shadowOf(login).getNextStartedActivity());

        // once Login is on top again, the task watcher enters main
        task(login, Login.class);
        // Nothing here idles the looper, so the start comes from the task watcher in real time.
        // Polls up to 100 × 50 ms = 5 s; if nothing starts, next stays null and the assertion
        // fails.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The app's task as the task watcher sees it: Login at its base, the given screen on top. */
    static void task(Context context, Class<?> top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(context, Login.class);
        task.topActivity = new ComponentName(context, top);
        // setTasks replaces the whole task list with this single task.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private static void page(WebView ad, String url) {
        // Only the link handling runs; nothing is actually loaded into the WebView.
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, url);
    }

    static WebView adWebView(AdUtils adUtils) throws Exception {
        // AdUtils keeps its WebView in the private field "webView". Renaming that field breaks
        // these tests at run time, not at compile time.
        Field field = AdUtils.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(adUtils);
    }
}
