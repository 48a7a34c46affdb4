package cn.callalin.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.data.CitySet;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * The offline page shows first while this live page loads hidden behind it.
     */
    private static final String LIVE = "http://m.drivetest.example/kemu2/qa.html";
    private static final String OFFLINE = "file:///android_asset/data/offline/loading.htm";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With useDefaultURL set, the upper WebView gets the offline page and the lower one gets the
     * live page with app info in its fragment.
     */
    private HTML5WebView openOffline() {
        Intent intent = new Intent(app, HTML5WebView.class).putExtra("baseURL", LIVE)
                .putExtra("defaultURL", OFFLINE).putExtra("useDefaultURL", true)
                .putExtra("defaultTitle", "学车问答").putExtra("showTopPanel", true);
        return Robolectric.buildActivity(HTML5WebView.class, intent).setup().get();
    }

    private static void prompt(WebView view, String message, String uri) {
        // Calls the prompt handler the way the page's script would, then runs whatever the handler
        // posted to the main thread.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "", message, uri, new JsPromptResult(r -> { }));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void html5OfflinePageFlipsToTheLivePageOnShow() {
        HTML5WebView page = openOffline();
        assertEquals(OFFLINE, shadowOf(page.upWeb).getLastLoadedUrl());
        assertTrue(shadowOf(page.bottomWeb).getLastLoadedUrl().startsWith(LIVE + "#_appinfo="));
        assertEquals(View.GONE, page.bottomWeb.getVisibility());
        assertEquals("学车问答", page.titleView.getText().toString());

        // the live page is ready: it flips in over the offline one and shows the toolbar
        shadowOf(page.bottomWeb).getWebViewClient().shouldOverrideUrlLoading(page.bottomWeb,
                "callalin://page/show?toolbar=true&timeout=0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the 1.5 s flip
        assertEquals(View.VISIBLE, page.bottomWeb.getVisibility());
        assertEquals(View.GONE, page.upWeb.getVisibility());
        assertEquals(View.VISIBLE, page.toolBar.getVisibility());

        // stop-refresh: while loading it stops, once loaded it reloads
        View refresh = page.findViewById(ViewIds.stopRefreshButton);
        shadowOf(page.bottomWeb).getWebViewClient().onPageStarted(page.bottomWeb, LIVE, null);
        refresh.performClick();
        assertEquals(0, shadowOf(page.bottomWeb).getReloadInvocations());
        shadowOf(page.bottomWeb).getWebViewClient().onPageFinished(page.bottomWeb, LIVE);
        refresh.performClick();
        assertEquals(1, shadowOf(page.bottomWeb).getReloadInvocations());
        page.findViewById(ViewIds.closeButton).performClick();
        assertTrue(page.isFinishing());
    }

    // A prompt that is no command gets the WebView's own prompt; a tel: link without a number
    // dials nothing; the offline mode survives a later network mode.
    @Test
    public void html5PageKeepsOrdinaryPromptsEmptyNumbersAndItsModes() {
        HTML5WebView page = openOffline();
        assertFalse(shadowOf(page.upWeb).getWebChromeClient().onJsPrompt(page.upWeb, "", "姓名？", "",
                new JsPromptResult(r -> { })));
        // A bare tel: is still consumed, but no call starts.
        assertTrue(shadowOf(page.bottomWeb).getWebViewClient().shouldOverrideUrlLoading(page.bottomWeb, "tel:"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The mode is persisted: a fresh screen opened without useDefaultURL still starts offline,
        // even after a network mode was set.
        prompt(page.upWeb, "execute", "callalin://page/changemode?mode=offline");
        prompt(page.upWeb, "execute", "callalin://page/networkmode?mode=cachefirst");
        Intent again = new Intent(app, HTML5WebView.class).putExtra("baseURL", LIVE);
        assertTrue(Robolectric.buildActivity(HTML5WebView.class, again).setup().get().offLine);
    }

    @Test
    public void html5CallPhoneDialogDialsTheTappedNumber() {
        HTML5WebView page = openOffline();
        // Labels and phones pair up by order. The label is percent-encoded UTF-8.
        prompt(page.upWeb, "execute",
                "callalin://page/callphone?title=t&event=school&label=%E6%95%99%E7%BB%83&phone=400-100-2000&label=office&phone=010-1234");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) dialog.findViewById(ViewIds.phoneListLayout);
        assertEquals(3, list.getChildCount()); // two numbers and the cancel button
        View first = list.getChildAt(0);
        assertEquals("教练", ((TextView) first.findViewById(ViewIds.phoneLabelText)).getText().toString());
        assertEquals("400-100-2000", ((TextView) first.findViewById(ViewIds.phoneNumberText)).getText().toString());
        first.performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dashes are dropped before dialing: 400-100-2000 becomes tel:4001002000.
        assertEquals("tel:4001002000", call.getDataString());
        // Tapping a number also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // Without phone parameters there is a toast instead of a dialog.
        prompt(page.upWeb, "execute", "callalin://page/callphone?title=t&event=school");
        assertEquals("当前电话为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void html5ShareCapturesThePageAndHandsItOn() throws Exception {
        HTML5WebView page = openOffline();
        // The website value is mapped to the share type asserted below, and the page is captured
        // to a .jpg file.
        prompt(page.bottomWeb, "execute", "callalin://page/share?message=hello&website=weixin-quan");
        Intent shared = null;
        // The capture runs off the main thread, so this polls for up to 5 s (100 × 50 ms) and
        // idles the looper each time so the broadcast goes out.
        for (int i = 0; i < 100 && shared == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("action_callalin_share".equals(sent.getAction())) shared = sent;
            }
        }
        assertEquals("hello", shared.getStringExtra("share_protocol_message"));
        assertEquals("share_protocol_weixin_friend", shared.getStringExtra("share_protocol_type"));
        assertTrue(new java.io.File(shared.getStringExtra("photo_path")).getName().endsWith(".jpg"));
    }

    @Test
    public void myWebViewLoadsItsPageRunsTheScriptAndFollowsLinks() {
        Intent intent = new Intent(app, MyWebView.class).putExtra("__intent_url__", LIVE)
                .putExtra("__intent_title__", "问答").putExtra("__intent_show_title__", false)
                .putExtra("__intent_js_on_finished__", "javascript:done()");
        MyWebView screen = Robolectric.buildActivity(MyWebView.class, intent).setup().get();
        // setup leaves work posted to the main thread; that work has to run before the loaded URL
        // is read.
        ShadowLooper.idleMainLooper();
        WebView web = screen.webView;
        assertEquals(LIVE, shadowOf(web).getLastLoadedUrl());

        // The first finish runs the caller's script and sets the title, even though the title bar
        // is hidden.
        shadowOf(web).getWebViewClient().onPageFinished(web, LIVE);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:done()", shadowOf(web).getLastLoadedUrl());
        assertEquals("问答", screen.titleView.getText().toString());
        shadowOf(web).getWebViewClient().onPageFinished(web, LIVE);
        assertEquals("javascript:done()", shadowOf(web).getLastLoadedUrl()); // the script runs once

        // Ordinary http links stay in the WebView.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.drivetest.example/kemu2/tips.html"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001002000"));
        assertEquals(Intent.ACTION_CALL, shadowOf(screen).getNextStartedActivity().getAction());
        // Unlike HTML5WebView, this screen still starts a call for a bare tel:.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:"));
        assertEquals("tel:", shadowOf(screen).getNextStartedActivity().getDataString());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; after the error the bundled error page is loaded.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", LIVE);
        assertEquals("file:///android_asset/activity/error_page/error.htm", shadowOf(web).getLastLoadedUrl());
        screen.findViewById(ViewIds.webRefresh).performClick();
        assertEquals(LIVE, shadowOf(web).getLastLoadedUrl()); // after a failure refresh loads the start page again
    }

    // The HTML5 feedback screen loads the served feedback page with what its caller names; the
    // page posts the form and hands the reply on as a toast command.
    @Test
    public void html5FeedbackLoadsItsPageAndToastsTheReply() throws Exception {
        Intent intent = new Intent(app, cn.callalin.android.common.feedback.FeedBack.class)
                .putExtra("feedbackApplication", "kemu2").putExtra("feedbackCategory", "yijianfankui");
        org.robolectric.android.controller.ActivityController<cn.callalin.android.common.feedback.FeedBack> controller =
                Robolectric.buildActivity(cn.callalin.android.common.feedback.FeedBack.class, intent).setup();
        Activity screen = controller.get();
        WebView web = (WebView) screen.findViewById(ViewIds.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        // The caller's application and category sit in the fragment between other parameters,
        // hence the ampersand on each side.
        assertTrue(page, page.startsWith("https://applet.example/product/feedback.example/index.html#")
                && page.contains("&application=kemu2&category=yijianfankui&"));
        // Fetches the page as it is served, to check that its form posts to the save endpoint.
        String served = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(served.contains("https://feedback.app-vendor.example/api/open/feedback/save.htm"));
        // The message is URI-encoded inside the command and decoded again before the toast.
        prompt(web, "execute", "callalin://feedback/toast?message=" + Uri.encode("反馈未提交：请填写反馈内容和联系方式"));
        assertEquals("反馈未提交：请填写反馈内容和联系方式", ShadowToast.getTextOfLatestToast());

        // a mail link opens in the app that takes it; a bare tel: link is ignored
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@drivetest.example");
        assertEquals("mailto:help@drivetest.example", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:"));
        // leaving the screen and coming back keeps the page the user is on
        web.loadUrl("https://applet.example/product/feedback.example/index.html#__feedback=list");
        // A full pause-to-resume cycle must not reload the start page over the one the user is on.
        controller.pause().stop().restart().start().resume();
        assertEquals("https://applet.example/product/feedback.example/index.html#__feedback=list", shadowOf(web).getLastLoadedUrl());
    }

    private static void tapRow(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(ViewIds.cityList);
        // The view passed is null, so the click handling may use only the position and the id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void selectCityDrillsIntoAProvinceAndReturnsTheChosenCity() {
        ArrayList<CitySet> provinces = new ArrayList<CitySet>(Arrays.asList(
                new CitySet("北京", Arrays.asList("北京")), new CitySet("广东", Arrays.asList("广州", "深圳"))));
        Intent intent = new Intent(app, SelectCity.class).putParcelableArrayListExtra("__data_list__", provinces)
                .putExtra("__title__", "选择省份");
        SelectCity level1 = Robolectric.buildActivity(SelectCity.class, intent).setup().get();
        assertEquals("选择省份", ((TextView) level1.findViewById(ViewIds.selectCityTitle)).getText().toString());
        ListView list = (ListView) level1.findViewById(ViewIds.cityList);
        assertEquals(2, list.getAdapter().getCount());

        // a province with cities opens the second level
        tapRow(level1, 1);
        ShadowActivity.IntentForResult started = shadowOf(level1).getNextStartedActivityForResult();
        // 1244 is the request code the first level uses to start the second.
        assertEquals(1244, started.requestCode);
        Intent next = started.intent;
        assertEquals(Arrays.asList("广州", "深圳"), next.getStringArrayListExtra("__city_list__"));
        // The second level is built from the intent the first one sent, so it lists that
        // province's cities.
        SelectCity level2 = Robolectric.buildActivity(SelectCity.class, next).setup().get();
        tapRow(level2, 1);
        assertTrue(level2.isFinishing());
        Intent chosen = shadowOf(level2).getResultIntent();
        assertEquals("深圳", chosen.getStringExtra("__select_city_result__"));

        // the first level hands the city on to its caller
        shadowOf(level1).receiveResult(next, Activity.RESULT_OK, chosen);
        assertEquals("深圳", shadowOf(level1).getResultIntent().getStringExtra("__select_city_result__"));
        assertTrue(level1.isFinishing());
    }

    @Test
    public void selectCityReturnsAMunicipalityAtOnce() {
        // This province returns its own name at once, although its list holds two cities, and no
        // second level starts.
        ArrayList<CitySet> provinces = new ArrayList<CitySet>(Arrays.asList(new CitySet("北京", Arrays.asList("朝阳", "海淀"))));
        SelectCity level1 = Robolectric.buildActivity(SelectCity.class,
                new Intent(app, SelectCity.class).putParcelableArrayListExtra("__data_list__", provinces)).setup().get();
        tapRow(level1, 0);
        assertNull(shadowOf(level1).getNextStartedActivity());
        assertEquals("北京", shadowOf(level1).getResultIntent().getStringExtra("__select_city_result__"));
    }
}
