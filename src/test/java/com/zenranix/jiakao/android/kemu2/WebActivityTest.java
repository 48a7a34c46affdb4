package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenranix.jiakao.android.kemu2.ui.MyVideoView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Item pages are opened by a tap on the main list, so each page gets the same intent a user's tap
 * would send.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /** A tap on a video item of the main list, as the main screen sends it. */
    private static WebActivity openItem(int position) {
        // A new main screen each call; position is passed as both position and id of the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) main.mainPage.findViewById(R.id.list_view);
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void itemPageShowsItsPageAdAndVideoButton() throws Exception {
        WebActivity page = openItem(0);
        assertEquals("倒车入库", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/data/subject_2/daocheruku.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.title_share).getVisibility());

        View adPanel = page.findViewById(R.id.ad_web_view_panel);
        assertEquals(View.VISIBLE, adPanel.getVisibility());
        WebView ad = (WebView) page.findViewById(R.id.ad_web_view);
        assertTrue(shadowOf(ad).getLastLoadedUrl().startsWith("https://static.appvendor.example/asserts/javascript/advert-sdk/v1/#adid=24"));
        // the served ad page asks for the panel; its show command shows it
        String served = new String(new URL(shadowOf(ad).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // (?s) lets the pattern cross lines; the greedy leading .* picks the last execute prompt
        // in the page. Without a match the whole page is returned unchanged.
        String show = served.replaceFirst("(?s).*prompt\\(\"execute\", \"([^\"]+)\"\\).*", "$1");
        // Hidden first, so the assertion below proves the show command made it visible again.
        adPanel.setVisibility(View.GONE);
        // The prompt's answer is not needed here, so the result's receiver does nothing.
        shadowOf(ad).getWebChromeClient().onJsPrompt(ad, "", "execute", show, new JsPromptResult(r -> { }));
        assertEquals(View.VISIBLE, adPanel.getVisibility());
        page.findViewById(R.id.ad_close).performClick();
        assertEquals(View.GONE, adPanel.getVisibility());
        // once closed, the ad stays away on the next page
        assertEquals(View.GONE, openItem(1).findViewById(R.id.ad_web_view_panel).getVisibility());

        page.findViewById(R.id.title_return).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void errorPageTapReloadsAndPlainItemHasNoVideo() {
        WebActivity page = openItem(5);
        assertEquals(View.GONE, page.findViewById(R.id.open_video).getVisibility());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; any load error should lead to the error page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", "");
        String error = "file:///android_asset/activity/new_error_page/error.htm";
        assertEquals(error, shadowOf(web).getLastLoadedUrl());
        // The error page is reported finished before the tap, as a real load would report it.
        shadowOf(web).getWebViewClient().onPageFinished(web, error);
        long now = android.os.SystemClock.uptimeMillis();
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP at the same point and time, together one
        // tap.
        web.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 0, 5, 5, 0));
        web.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 1, 5, 5, 0));
        // The tap loads the item's own page again, not the error page.
        assertEquals("file:///android_asset/data/subject_2/kaoshiliucheng.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videoItemPlaysItsClipAndKeepsThePosition() {
        WebActivity page = openItem(1);
        View button = page.findViewById(R.id.open_video);
        assertEquals(View.VISIBLE, button.getVisibility());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // True means the app handled the link itself instead of letting the page load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "callalin://openStartVideo"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("android.resource://com.zenranix.jiakao.android.kemu2/" + R.raw.cefangtingche, intent.getStringExtra("path_uri"));
        button.performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Built from the link's intent; the button above only has to start the same activity
        // class.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        MyVideoView view = (MyVideoView) video.get().findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals(intent.getStringExtra("path_uri"), shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Seek to 700, pause, then seek to 0: resume must bring back 700, proving the position was
        // kept at pause and not merely left in the view.
        view.seekTo(700);
        video.pause();
        view.seekTo(0);
        video.resume();
        assertEquals(700, view.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void textScreenShowsGivenTextAssetOrUrl() throws Exception {
        Intent intent = new Intent().putExtra("__title__", "说明").putExtra("__text_content__", "直接给出的文字");
        ShowTextContent text = Robolectric.buildActivity(ShowTextContent.class, intent).setup().get();
        assertEquals("说明", ((TextView) text.findViewById(R.id.title_text)).getText().toString());
        assertEquals("直接给出的文字", ((TextView) text.findViewById(R.id.content_area)).getText().toString());

        // The text is read while a loading dialog shows; the dialog is dismissed once it is in.
        intent = new Intent().putExtra("__text_path__", "data/subject_2/subject_2.txt").putExtra("__show_loading__", true);
        text = Robolectric.buildActivity(ShowTextContent.class, intent).setup().get();
        // the loading dialog shows, and goes once the text is in
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof android.app.ProgressDialog);
        TextView area = (TextView) text.findViewById(R.id.content_area);
        // Up to 100 × 20 ms = 2 s; real sleeps give the reading time, and each idle runs what it
        // posted to the main thread.
        for (int i = 0; i < 100 && !shadowOf(loading).hasBeenDismissed(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(area.getText().toString().startsWith("倒车入库-daocheruku.htm"));

        // Show type 1 loads the path into the web view and hides the scrolling text.
        intent = new Intent().putExtra("__show_type__", 1).putExtra("__text_path__", "file:///android_asset/data/subject_2/daocheruku.htm");
        text = Robolectric.buildActivity(ShowTextContent.class, intent).setup().get();
        assertEquals(View.GONE, text.findViewById(R.id.content_scroll).getVisibility());
        assertEquals("file:///android_asset/data/subject_2/daocheruku.htm",
                shadowOf((WebView) text.findViewById(R.id.content_area_web)).getLastLoadedUrl());
    }
}
