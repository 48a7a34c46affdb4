package com.zenranix.jiakao.android.kemu2;

import static com.zenranix.jiakao.android.kemu2.MoreTest.requests;
import static com.zenranix.jiakao.android.kemu2.MoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.callalin.android.common.update.UpdateManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MoreUpdateTest {
    private static final String CHECK = "GET update.appvendor.example /api/open/update/check.htm?";

    @Before
    public void freshUpdateState() throws Exception {
        // Both managers are reset before every test, because every test starts the app and each
        // start runs an update check and a notice check.
        MoreTest.resetSingleton(UpdateManager.class);
        MoreTest.resetSingleton(Class.forName("cn.callalin.android.common.update.NoticeManager"));
    }

    /** The data version the app reports, as the update store keeps it. */
    static void installedVersion(String version) {
        // commit() writes synchronously, so the version is stored before the activity started next
        // reads it. Mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("update_config", 0).edit()
                .putString("storedVersion", version).putInt("versionCode", 1).commit();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static More more() {
        return Robolectric.buildActivity(More.class).setup().get();
    }

    // The shown dialogs with that title (the message centre shows its own dialogs at start too).
    private static java.util.List<AlertDialog> shown(String title) {
        java.util.List<AlertDialog> found = new java.util.ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                found.add((AlertDialog) d);
            }
        }
        return found;
    }

    /**
     * Returns the newest match, so a dialog shown again is found rather than an older instance
     * with the same title.
     */
    private static AlertDialog dialog(String title) throws Exception {
        waitFor(() -> shown(title).size() > 0);
        return shown(title).get(shown(title).size() - 1);
    }

    private static void click(AlertDialog dialog, int which) {
        // Idling the main looper runs the click handler and anything it posts before the caller
        // asserts.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void currentVersionShowsNothingAndMoreChecksAgain() throws Exception {
        installedVersion("1.1.0.0");
        int before = requests(CHECK).size();
        start();
        // lastUpdateTime is written when the start's check completes, so the request sent by that
        // check can be read after this.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("update_config", 0).getLong("lastUpdateTime", -1) > 0);
        String sent = requests(CHECK).get(requests(CHECK).size() - 1);
        assertTrue(sent, sent.contains("&ver=1.1.0.0&sys=") && sent.contains("&network="));
        more().findViewById(R.id.option_check_update).performClick();
        // Two new checks are expected: one from the start and one from the More row.
        waitFor(() -> requests(CHECK).size() == before + 2 && !UpdateManager.checking);
        assertTrue(shown("驾考科目二 1.1.0.0").isEmpty());
    }

    // A newer version whose minimum is "0K" is only told: a notice with one button, and no package.
    @Test
    public void newerVersionMarkedOkIsOnlyNoticed() throws Exception {
        installedVersion("6.0.0.0");
        int packages = requests("GET update.appvendor.example /package/").size();
        start();
        AlertDialog notice = dialog("驾考科目二 6.1.0.0 已发布");
        assertEquals("新版本已在应用市场上架，请到市场中更新。\n", shadowOf(notice).getMessage().toString());
        // A notice has only the positive button, so the negative one must be gone.
        assertEquals(View.GONE, notice.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(notice, DialogInterface.BUTTON_POSITIVE);
        assertFalse(notice.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(packages, requests("GET update.appvendor.example /package/").size());
    }

    @Test
    public void dayIntervalKeepsMoreFromCheckingAgain() throws Exception {
        installedVersion("5.0.0.0");
        start();
        // The dayInterval of 3 from the start's check stops the More row from sending another
        // check.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("update_config", 0).getInt("dayInterval", 0) == 3
                && !UpdateManager.checking);
        int before = requests(CHECK).size();
        more().findViewById(R.id.option_check_update).performClick();
        // The pause gives a check that should not happen time to be sent before the count is
        // compared.
        Thread.sleep(500);
        assertEquals(before, requests(CHECK).size());
    }

    @Test
    public void newerBuildOffersTheDownloadAndOnCancelTheWebsite() throws Exception {
        installedVersion("2.0.0.0");
        start();
        AlertDialog notice = dialog("发现新版本 2.0.0.4");
        assertEquals("1. 修正若干问题\n2. 加快启动速度\n", shadowOf(notice).getMessage().toString());
        // Cancelling the download offer opens a second dialog with the same title that points to
        // the website.
        click(notice, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog website = dialog("发现新版本 2.0.0.4");
        assertEquals("请到官网下载最新版本.\n官网地址：http://apps.appvendor.example/", shadowOf(website).getMessage().toString());
        click(website, DialogInterface.BUTTON_POSITIVE);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://apps.appvendor.example/", open.getDataString());
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndComesBackWithoutAsking() throws Exception {
        installedVersion("3.0.0.0");
        start();
        AlertDialog forced = dialog("请升级到 3.0.0.4");
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The forced dialog can be left neither by a negative button nor by back.
        assertFalse(shadowOf(forced).isCancelable());
        click(forced, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://update.appvendor.example/package/kemu2-3.0.0.4.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        forced.dismiss();

        int before = requests(CHECK).size();
        more().findViewById(R.id.option_check_update).performClick();
        // The More row shows a new forced dialog from the result already held. It sends no
        // request, and the instance differs because the first was dismissed.
        assertTrue(dialog("请升级到 3.0.0.4") != forced);
        assertEquals(before, requests(CHECK).size());
    }

    // A forced data package that could not be fetched in the background is asked for again with a
    // progress dialog; its failure is told.
    @Test
    public void forcedPackageIsDownloadedWithProgressAndItsFailureTold() throws Exception {
        installedVersion("4.0.0.0");
        start();
        // The start fetches the data package in the background. Its failure at that stage shows no
        // toast.
        waitFor(() -> requests("GET update.appvendor.example /package/kemu2-4.1.0.0.zip").size() > 0 && !UpdateManager.checking);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载更新"));
        more().findViewById(R.id.option_check_update).performClick();
        AlertDialog forced = dialog("数据包 4.1.0.0");
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(forced, DialogInterface.BUTTON_POSITIVE);
        // (the message check of the start may show its dialog meanwhile)
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).reduce((a, b) -> b).get();
        assertEquals("正在下载更新，请稍候...", shadowOf(progress).getMessage().toString());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载更新失败"));
        assertFalse(progress.isShowing());
    }

    private static void located() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        // The provider is off but has a last known fix, and those coordinates appear in the notice
        // request.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    // Starts the app, checks the notice request and waits out the notice's delay.
    private static void startWithNotice(String nid) throws Exception {
        int before = requests("GET notice.appvendor.example").size();
        located();
        start();
        waitFor(() -> requests("GET notice.appvendor.example").size() > before);
        // The request at index before is the first one sent by this start.
        String sent = requests("GET notice.appvendor.example").get(before);
        assertTrue(sent, sent.contains("&nid=" + nid + "&nver=1.0&lng=116.404&lat=39.915"));
        // The pause lets the notice reply arrive. idleFor then advances the main looper clock past
        // the notice's delay.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void noticeShowsAtStartAndItsButtonOpensItsLink() throws Exception {
        startWithNotice("");
        AlertDialog text = dialog("考试提醒");
        assertEquals("科目二考试预约已开放，请提前练习倒车入库和侧方停车。", shadowOf(text).getMessage().toString());
        click(text, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://apps.appvendor.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachNoticeShowsOnceTheHtmlOneInAPage() throws Exception {
        // The nid sent moves on with each notice shown: "" before any, "1" after the first, "2"
        // after the HTML one. A notice already shown is not shown again.
        startWithNotice("");
        click(dialog("考试提醒"), DialogInterface.BUTTON_NEGATIVE);
        startWithNotice("1");
        AlertDialog html = dialog("练车小贴士");
        // the page gets the notice's HTML as it is, in UTF-8 (not as URL-encoded data)
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) shadowOf(html).getView()).getLastLoadDataWithBaseURL();
        assertEquals("<p><b>坡道定点</b>：停车后拉手刹，起步前先松刹车。</p>", page.data);
        assertEquals("utf-8", page.encoding);
        click(html, DialogInterface.BUTTON_POSITIVE);
        // The HTML notice's positive button opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        html.dismiss();
        startWithNotice("2");
        assertTrue(shown("练车小贴士").isEmpty());
    }
}
