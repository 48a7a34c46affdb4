package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.activity.utils.AdUtils;
import cn.callalin.android.common.activity.utils.AdUtilsListener;
import cn.callalin.android.common.call.CallManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private MainActivity main;
    private WebView tab;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page of viewList index 1 holds the tab's web view.
        tab = (WebView) main.viewList.get(1).findViewById(R.id.main_web_view);
    }

    /**
     * Sends a URL as a page link; idling afterwards runs what the handler posted to the main
     * thread.
     */
    private void link(WebView view, String url) {
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends a URL as an execute prompt; the answer stays null unless the result is confirmed
     * during the idle.
     */
    private String execute(WebView view, String url) {
        String[] answer = new String[1];
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "", "execute", url,
                new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult()));
        ShadowLooper.idleMainLooper();
        return answer[0];
    }

    /**
     * Polls up to 100 × 50 ms = 5 s; null means the check never held. Callers return "" rather
     * than null to mark done without a value.
     */
    private static String waitFor(java.util.function.Supplier<String> check) throws Exception {
        String value = null;
        for (int i = 0; i < 100 && value == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            value = check.get();
        }
        return value;
    }

    /**
     * First logged line containing part; null while the log is missing or unreadable.
     */
    private static String received(String part) {
        try {
            for (String line : Files.readAllLines(new File("target/stand-in-received.log").toPath(), StandardCharsets.UTF_8)) {
                if (line.contains(part)) return line;
            }
        } catch (java.io.IOException e) {
            // not written yet
        }
        return null;
    }

    @Test
    public void tabPageOpensABlankTargetWithItsOfflinePage() {
        link(tab, "callalin://page/open?target=_blank&title=t&offline=offline%2Floading.htm&url=http%3A%2F%2Fm.drivetest.example%2Fkemu2%2Fqa.html");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.drivetest.example/kemu2/qa.html", opened.getStringExtra("baseURL"));
        assertEquals("file:///android_asset/data/offline/loading.htm", opened.getStringExtra("defaultURL"));

        // Sent as a prompt this time; the extra is then left out altogether, not set empty.
        execute(tab, "callalin://page/open?target=_blank&offline=none.htm&url=http%3A%2F%2Fm.drivetest.example%2F");
        assertFalse(shadowOf(main).getNextStartedActivity().hasExtra("defaultURL"));
    }

    @Test
    public void tabPageCommandsReachTheScreen() {
        // %24 is "$"; $context becomes a JSON object whose value is itself a JSON string, hence
        // the double escaping.
        assertEquals("cb({\"value\":\"{\\\"callalin.version\\\":4}\"})",
                execute(tab, "callalin://page/hostinfo?name=callalin.version&callback=cb(%24context)"));
        execute(tab, "callalin://approot.storage/set?key=k&value=v");
        assertEquals("v", main.getSharedPreferences("callalin_storage_share_name", 0).getString("k", null));
        execute(tab, "callalin://page/toast?message=hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // As a link, goback leaves the screen open; as a prompt it finishes it.
        link(tab, "callalin://page/alert?message=m&title=t");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        link(tab, "callalin://page/goback");
        assertFalse(main.isFinishing());
        execute(tab, "callalin://page/goback");
        assertTrue(main.isFinishing());
    }

    @Test
    public void dialogButtonsRunTheirCallalinActionThenTheCallback() {
        // shouldOverrideUrlLoading goes through WebViewHelper, the prompt through UriCommandHandler
        link(tab, "callalin://page/dialog?title=t&message=m&action=callalin%3A%2F%2Fpage%2Ftoast%3Fmessage%3Dlink&callback=cb()");
        // The positive button runs its callalin action first, then loads the callback as
        // javascript:cb().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("link", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:cb()", shadowOf(tab).getLastLoadedUrl());

        // A cancel action belongs to the negative button.
        execute(tab, "callalin://page/dialog?title=t&message=m&cancel=callalin%3A%2F%2Fpage%2Ftoast%3Fmessage%3Dprompt");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("prompt", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appletCommandsCheckInstallAndStartPackages() throws Exception {
        // pkglist is the encoded JSON list of this app at version 1 and demo.app at version 2.
        String check = "callalin://page/applet/check?pkglist=%5B%7B%22package%22%3A%22" + main.getPackageName()
                + "%22%2C%22version%22%3A%221%22%7D%2C%7B%22package%22%3A%22demo.app%22%2C%22version%22%3A%222%22%7D%5D&callback=cb(%24context)";
        String status = execute(tab, check);
        // An installed package reports its own version and status 1; an unknown one an empty
        // version and status 0.
        assertTrue(status, status.contains("\"package\":\"" + main.getPackageName() + "\",\"version\":\"1.0.0.0\",\"status\":1"));
        assertTrue(status, status.contains("\"package\":\"demo.app\",\"version\":\"\",\"status\":0"));

        execute(tab, "callalin://page/applet/install?package=demo.app&version=2&callback=st(%24context)"
                + "&downurl=http%3A%2F%2Fapplet.appvendor.example%2Fapplet%2Fdemo-app.apk");
        // each state goes back to the page: downloading (-4), downloaded (-3), waiting for the installer (-2)
        assertTrue(waitFor(() -> {
            String url = shadowOf(tab).getLastLoadedUrl();
            return url.contains("\"status\":-2") ? url : null;
        }).startsWith("javascript:st("));
        assertTrue(received("GET applet.appvendor.example /applet/demo-app.apk") != null);
        // the installer's result comes back within this test, not the next one
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each handler thread gets up to 5 s; threads are matched by simple class name.
            if (thread.getClass().getSimpleName().equals("UriHandlerThread")) thread.join(5000);
        }
        ShadowLooper.idleMainLooper();
        // After the installer's result, demo.app is still not installed and remains in status -2.
        assertTrue(execute(tab, check).contains("\"package\":\"demo.app\",\"version\":\"\",\"status\":-2"));

        // With an empty list and no callback the prompt answers the empty string.
        assertEquals("", execute(tab, "callalin://page/applet/check?pkglist=%5B%5D")); // no callback, no answer

        // Starting this app's own package starts its launcher screen, Login.
        execute(tab, "callalin://page/applet/start?package=" + main.getPackageName());
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Records each listener call in order, so the last assertion checks order as well as count.
     */
    static final class Events implements AdUtilsListener {
        final List<String> seen = new ArrayList<String>();
        public void onAdClicked() { seen.add("clicked"); }
        public void onAdClosed() { seen.add("closed"); }
        public void onAdStateChanged(boolean toolbar, long timeout) { seen.add("state " + toolbar + " " + timeout); }
        public void onAdFinished() { seen.add("finished"); }
    }

    @Test
    public void exitAdReportsItsPageCommandsToTheListener() throws Exception {
        AdUtils ad = new AdUtils(main, main.handler);
        Events events = new Events();
        ad.setListener(events);
        ad.loadExitAd(7);
        WebView page = LoginTest.adWebView(ad);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://applet.ads.example/product/exitad.ads.example/#adid=7&_appinfo="));

        link(page, "callalin://ad/show?toolbar=true&timeout=5000");
        // One state entry ends up in the list although show is asked for twice.
        ad.show(true, 5000);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The overlay, the page's grandparent, hangs directly on the window's decor view.
        View overlay = (View) page.getParent().getParent();
        assertEquals(decor, overlay.getParent());

        link(page, "callalin://ad/callphone?title=t&event=exitad&label=school&phone=400-100-2000");
        ViewGroup phones = null; // other screens may show their own dialogs meanwhile
        // The last shown dialog with a phone list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(ViewIds.phoneList) != null) phones = (ViewGroup) dialog.findViewById(ViewIds.phoneList);
        }
        phones.getChildAt(0).performClick();
        // The dial is started from the application, so its shadow records the intent; the dashes
        // are dropped from the number.
        assertEquals("tel:4001002000", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());

        // the toolbar's stop-refresh button: stops while loading, reloads after
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://applet.ads.example/", null);
        // While the page loads, the button stops it and no reload is counted.
        overlay.findViewById(ViewIds.toolBarRefreshButton).performClick();
        assertEquals(0, shadowOf(page).getReloadInvocations());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://applet.ads.example/");
        overlay.findViewById(ViewIds.toolBarRefreshButton).performClick();
        // After the load finishes, the same button reloads.
        assertEquals(1, shadowOf(page).getReloadInvocations());

        link(page, "callalin://ad/close");
        assertEquals(null, overlay.getParent());
        // The phone call counts as the ad's click, between its state change and its close.
        assertEquals("[state true 5000, clicked, closed]", events.seen.toString());
    }

    @Test
    public void interstitialAdWithoutListenerShowsItselfUntilClosed() throws Exception {
        AdUtils ad = new AdUtils(main, main.handler);
        // No listener is set, so the ad shows itself on its own show command.
        ad.loadChaPingAd(9);
        WebView page = LoginTest.adWebView(ad);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://applet.ads.example/product/chaping.ads.example/#adid=9&_appinfo="));
        shadowOf(page).getWebChromeClient().onJsPrompt(page, "", "execute", "callalin://ad/show?toolbar=false&timeout=8000",
                new JsPromptResult(r -> { }));
        ShadowLooper.idleMainLooper();
        View overlay = (View) page.getParent().getParent();
        assertEquals(main.getWindow().getDecorView(), overlay.getParent());
        // toolbar=false hides the toolbar.
        assertEquals(View.GONE, overlay.findViewById(ViewIds.toolBar).getVisibility());
        // The ad page answers hostinfo the same way the tab page does.
        assertEquals("cb({\"value\":\"{\\\"callalin.version\\\":4}\"})",
                execute(page, "callalin://ad/hostinfo?name=callalin.version&callback=cb(%24context)"));
        link(page, "callalin://ad/close");
        assertEquals(null, overlay.getParent());
    }

    @Test
    public void giftBoxShowsAtItsBoundsAndHidesAfterItsTimeout() {
        // Idles first so what the main screen posted at start has run.
        ShadowLooper.idleMainLooper();
        FrameLayout box = (FrameLayout) main.mainPage.findViewById(R.id.ad_layout);
        WebView gift = main.giftView;
        // No callback is given, so the answer is the empty string.
        assertEquals("", execute(gift, "callalin://giftbox/setbounds?left=4&top=8&width=160&height=120"));
        execute(gift, "callalin://giftbox/show?left=4&top=8&width=160&height=120&timeout=60000&callback=shown(%24context)");
        assertEquals(box, gift.getParent());
        assertEquals(160, gift.getLayoutParams().width);
        // Prompts other than "execute" are not consumed, so false leaves them to the default
        // handling.
        assertFalse(shadowOf(gift).getWebChromeClient().onJsPrompt(gift, "", "姓名？", "", new JsPromptResult(r -> { })));
        link(gift, "http://m.drivetest.example/kemu2/tips.html");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("有奖礼盒", opened.getStringExtra("defaultTitle"));
        // 60 s of looper time equals the show's timeout, after which the box is taken off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(null, gift.getParent());
    }

    @Test
    public void callDialsAndSendsTheQueuedRecordUntilTheServerAnswersOk() throws Exception {
        // Records not yet answered ok are kept in this file in the app's files directory.
        File queue = new File(main.getFilesDir(), "failedRecords.txt");
        // The dial keeps the dashes; the queued record stores the number without them.
        CallManager.getInstance().call("400-100-2000", "first");
        Intent dial = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-100-2000", dial.getDataString());
        assertTrue(waitFor(() -> read(queue).contains("event=first") ? "" : null) != null);
        assertTrue(read(queue).contains("phone=4001002000"));

        // the next call sends the queue: the record answered "ok" leaves it, this call's record stays
        CallManager.getInstance().call("4001003000", "second");
        // Once the second record is queued, the first must already be sent and, answered ok,
        // dropped.
        assertTrue(waitFor(() -> read(queue).contains("event=second") ? "" : null) != null);
        assertTrue(received("GET call.app-vendor.example /callphone.ashx?event=first") != null);
        assertFalse(read(queue).contains("event=first"));
    }

    /**
     * A missing or unreadable file reads as "", so polling simply goes on.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
