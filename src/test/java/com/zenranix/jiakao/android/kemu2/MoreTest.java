package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.common.activity.FeedBack;
import cn.callalin.android.common.activity.Privacy;
import cn.callalin.android.common.activity.SoftwareRecommend;
import cn.callalin.android.common.update.UpdateManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    @Before
    public void freshUpdateState() throws Exception {
        // Both classes keep a static "instance". Clearing it gives each test's app a fresh one;
        // NoticeManager is looked up by name.
        resetSingleton(UpdateManager.class);
        resetSingleton(Class.forName("cn.callalin.android.common.update.NoticeManager"));
    }

    @Test
    public void moreButtonOpensMoreAndItsRowsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_more_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(More.class.getName(), intent.getComponent().getClassName());
        More more = Robolectric.buildActivity(More.class, intent).setup().get();
        // no market app: no market row; showSJ is false and showJP true
        assertEquals(View.GONE, more.findViewById(R.id.option_view_in_market).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.option_view_in_market_line).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.option_line_sjbb_wrap).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.option_line_jptj_wrap).getVisibility());
        // Each row starts its own screen, and open() builds whatever screen was started.
        assertEquals(About.class, open(more, R.id.option_about).getClass());
        assertEquals(Privacy.class, open(more, R.id.option_privacy).getClass());
        assertEquals(SoftwareRecommend.class, open(more, R.id.option_jptj).getClass());
        assertEquals(FeedBack.class, open(more, R.id.option_feed_back).getClass());

        // Once this exact intent resolves, the market row appears. More only checks this when it
        // is created, so a new one is built after registering.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + more.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(market, store);
        more = Robolectric.buildActivity(More.class).setup().get();
        assertEquals(View.VISIBLE, more.findViewById(R.id.option_view_in_market_line).getVisibility());
        more.findViewById(R.id.option_view_in_market).performClick();
        assertEquals(market.getData(), shadowOf(more).getNextStartedActivity().getData());
    }

    @Test
    public void aboutLinksOpenTheBrowser() throws Exception {
        Activity about = open(Robolectric.buildActivity(More.class).setup().get(), R.id.option_about);
        about.findViewById(R.id.about_link).performClick();
        String link = shadowOf(about).getNextStartedActivity().getDataString();
        // Only the start and end of the link are fixed.
        assertTrue(link.startsWith("http://ad.appvendor.example/product/") && link.endsWith("/m/site/android/index.htm"));
        about.findViewById(R.id.site).performClick();
        assertEquals("http://ad.sample-host.example/driver-assit/android/index.htm", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyShowsItsTextWithTheAppName() throws Exception {
        Activity privacy = open(Robolectric.buildActivity(More.class).setup().get(), R.id.option_privacy);
        String text = ((TextView) privacy.findViewById(R.id.privacy_txt)).getText().toString();
        // The app name replaces ${APP_NAME} in the text, and \r characters are removed.
        assertTrue(text, text.startsWith("驾考科目二隐私协议\n\n1. 驾考科目二只在"));
        assertFalse(text.contains("${APP_NAME}") || text.contains("\r"));
        privacy.findViewById(R.id.top_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    // A fresh install gets the newer data package at start; its desc.txt names the recommended links.
    @Test
    public void recommendedAppsOpenTheLinksOfTheDownloadedPackage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update runs in the background. Waits up to 200 × 50 ms = 10 s for the new version to
        // be stored and for checking to end.
        waitFor(() -> "1.1.0.0".equals(app.getSharedPreferences("update_config", 0).getString("storedVersion", "")) && !UpdateManager.checking);
        assertTrue(requests("GET update.appvendor.example /api/open/update/check.htm?pf=android&pr=kemu2&vr=ch0001&ren=p0001&ver=1.0.0.0&").size() > 0);
        // the check and the package come over TLS
        String tls = StandInListener.tlsRequests();
        assertTrue(tls.contains("GET update.appvendor.example /api/open/update/check.htm?pf=android&pr=kemu2&vr=ch0001&ren=p0001&ver=1.0.0.0&"));
        assertTrue(tls.contains("GET update.appvendor.example /package/kemu2-1.1.0.0.zip"));
        // packageKey names the stored package file under files; recommend_4.txt must be there as
        // well.
        String key = app.getSharedPreferences("update_config", 0).getString("packageKey", "");
        assertTrue(new File(app.getFilesDir(), key).isFile() && new File(app.getFilesDir(), "recommend_4.txt").isFile());

        main.findViewById(R.id.main_more_btn).performClick();
        Activity recommend = open(Robolectric.buildActivity(More.class, shadowOf(main).getNextStartedActivity()).setup().get(), R.id.option_jptj);
        // Views and links pair by index. The first two links each have two views, and the last
        // view opens the bare site.
        int[] views = {R.id.above, R.id.software_download1, R.id.bottom, R.id.software_download2, R.id.panel_360_party, R.id.panel_official};
        String[] links = {"#assistant", "#assistant", "#diary", "#diary", "#market", ""};
        for (int i = 0; i < views.length; i++) {
            recommend.findViewById(views[i]).performClick();
            Intent view = shadowOf(recommend).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://apps.appvendor.example/" + links[i], view.getDataString());
        }
    }

    @Test
    public void feedbackFormPostsWithTheCommonParamsThenClearsAndCloses() throws Exception {
        FeedBack form = (FeedBack) open(Robolectric.buildActivity(More.class).setup().get(), R.id.option_feed_back);
        ((EditText) form.findViewById(R.id.feed_back_content)).setText("倒车入库的视频打不开");
        ((EditText) form.findViewById(R.id.feed_back_link)).setText("13800138000");
        form.findViewById(R.id.top_btn).performClick();
        // Sending is asynchronous, and the form finishes on success.
        waitFor(form::isFinishing);
        assertEquals("反馈信息发送成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.feed_back_content)).getText().toString());
        List<String> posts = requests("POST feedback.app-vendor.example /api/open/feedback/save.htm?pf=android&");
        // The log outlives each test, so the latest matching post is the one checked.
        String post = posts.get(posts.size() - 1);
        // The content is form-encoded as UTF-8, so only the encoding of its first character is
        // matched.
        assertTrue(post, post.contains("&pkg=com.zenranix.jiakao.android.kemu2")
                && post.contains("\nbody: authToken=&nickname=&category=yijianfankui&application=kemu2&dataId=&content=%E5%80%92")
                && post.contains("&contact=13800138000&otherInfo="));
        assertTrue(StandInListener.tlsRequests().contains("POST feedback.app-vendor.example /api/open/feedback/save.htm?"));
    }

    @Test
    public void feedbackRefusesEmptyContentOrBadNumberAndKeepsTheDraft() throws Exception {
        ActivityController<FeedBack> controller = Robolectric.buildActivity(FeedBack.class).setup();
        FeedBack form = controller.get();
        // Posts counted now; an equal count afterwards means neither refusal sent anything.
        int posted = requests("POST feedback.app-vendor.example").size();
        form.findViewById(R.id.top_btn).performClick();
        // The toast only shows once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.feed_back_content)).setText("题目太少");
        ((EditText) form.findViewById(R.id.feed_back_link)).setText("1380013");
        form.findViewById(R.id.top_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入合法的手机号码！", ShadowToast.getTextOfLatestToast());
        assertEquals(posted, requests("POST feedback.app-vendor.example").size());

        // Leaving and destroying the form keeps the draft, and a new form restores both fields.
        form.findViewById(R.id.top_back).performClick();
        controller.pause().stop().destroy();
        FeedBack again = Robolectric.buildActivity(FeedBack.class).setup().get();
        assertEquals("题目太少", ((EditText) again.findViewById(R.id.feed_back_content)).getText().toString());
        assertEquals("1380013", ((EditText) again.findViewById(R.id.feed_back_link)).getText().toString());
    }

    @Test
    public void html5FeedbackLoadsItsPageWithItsParametersAndButtons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.callalin.android.common.feedback.FeedBack.class)
                .putExtra("feedbackCategory", "yijianfankui").putExtra("feedbackApplication", "kemu2")
                .putExtra("feedbackId", 7).putExtra("feedbackReturnClassName", MainActivity.class.getName());
        Activity page = Robolectric.buildActivity(cn.callalin.android.common.feedback.FeedBack.class, intent).setup().get();
        // The page starts its detail screen at once, with the id at the end of its baseURL.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertTrue(detail.getStringExtra("baseURL").endsWith("&__feedback=detail&__feedbackId=7"));
        WebView web = (WebView) page.findViewById(R.id.web_view_bottom);
        String home = shadowOf(web).getLastLoadedUrl();
        assertTrue(home, home.startsWith("https://applet.example/product/feedback.example/index.html#__cordova=false&__html5=true"
                + "&__version=wxcs&__feedback=home&application=kemu2&category=yijianfankui&_appinfo="));
        assertEquals("意见反馈", ((TextView) page.findViewById(R.id.top_title)).getText().toString());

        // After moving to another page, refresh returns to the home URL rather than reloading the
        // current one.
        web.loadUrl("http://applet.example/other.html");
        page.findViewById(R.id.html_refresh_btn).performClick();
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        // The bridge's toast text arrives URL-encoded and is shown decoded.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, home, "execute", "callalin://feedback/toast?message=%E5%B7%B2%E6%8F%90%E4%BA%A4", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        // the last screen of its task: back opens the screen it names
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // With a single activity, this page is the last screen of its task.
        task.numActivities = 1;
        shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        page.findViewById(R.id.btn_left).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Taps the row and starts the screen it asked for. */
    static Activity open(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Any started screen can be built this way; asSubclass fails at once if the class is not
        // an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static void resetSingleton(Class<?> type) throws Exception {
        // Sets the static field "instance" to null.
        java.lang.reflect.Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 200 × 50 ms = 10 s, idling the looper before each check.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle runs work posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    /** The requests the stand-in server recorded that start with the text, each with its body line. */
    static List<String> requests(String start) throws Exception {
        List<String> found = new ArrayList<>();
        // The log is re-read on each call. Files.readAllLines throws if the file does not exist.
        List<String> lines = Files.readAllLines(new File("target/stand-in-received.log").toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith(start)) {
                // A request's body, if it has one, is on the next line after "body: " and is
                // joined on with a newline.
                found.add(lines.get(i) + (i + 1 < lines.size() && lines.get(i + 1).startsWith("body: ") ? "\n" + lines.get(i + 1) : ""));
            }
        }
        return found;
    }
}
