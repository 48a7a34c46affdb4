package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.message.MessageCenter3;
import cn.callalin.android.common.message.MessageStore;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    static final String BOX = "http://applet.appvendor.example/product/msgbox.appvendor.example/";
    /**
     * Requests the server receives are appended to this file. Each test reads only what was added
     * after its own start.
     */
    static final File LOG = new File("target/stand-in-received.log");
    /**
     * Offset in chars, which equals bytes because log() reads the file as ISO-8859-1.
     */
    int logStart;

    @Before
    public void freshState() throws Exception {
        // the message database and the app config are held in statics, which outlive a test's app
        set(MessageStore.class, "dbHelper", null);
        set(AppConfig.class, "instance", null);
        // Drops the listener left by an earlier test's activity.
        MessageCenter3.getInstence().setListener(null);
        logStart = log().length();
    }

    @After
    public void finishChecks() throws Exception {
        // Message checks run on threads named MessageCheckThread. Each is joined for up to 30 s so
        // its requests and database writes are done before any assertion. Tests also call this
        // mid-run to wait for a check.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getSimpleName().equals("MessageCheckThread")) {
                t.join(30000);
            }
        }
        // Then runs what those threads posted to the main looper, such as dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkAtStartShowsTheNewMessageCachesDeletesAndOkOpensItsDetail() throws Exception {
        // A stored message that the check should delete; flags then returns -1, meaning no row.
        ContentValues gone = new ContentValues();
        gone.put("msg_id", "gone");
        gone.put("native_create_time", System.currentTimeMillis());
        MessageStore.getDatabase().insert("message_center", null, gone);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the check started with the activity before looking for its dialog.
        finishChecks();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("考试安排", shadowOf(dialog).getTitle());
        assertEquals("科目二考试预约已开放，请按时到考场。", shadowOf(dialog).getMessage());
        assertEquals(-1, flags("gone"));
        // These are fetched and stored but not shown, so their flags stay 0.
        for (String nid : new String[]{"n2", "n3", "n4", "n5", "n6", "n7"}) {
            assertEquals(0, flags(nid));
        }
        // Matched only up to "&_"; the rest of the request line is not fixed by the test.
        assertTrue(newLog().contains("POST notice.example /notice/check?nver=3.0&_"));
        assertTrue(newLog().contains("show records: {\"showList\":[],\"noticeList\":[{\"nid\":\"gone\""));
        assertTrue(newLog().contains("GET notice.example /notice/view.json?nid=n1&_"));
        // The show is reported asynchronously, so the log is polled.
        waitFor(() -> newLog().contains("/notice/track?nid=n1&act=show"));

        // OK marks n1 read (flags 1) and opens its detail in the message box.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("load_message_detail", false));
        assertEquals(1, flags("n1"));
        waitFor(() -> newLog().contains("/notice/track?nid=n1&act=ok"));

        // the message box opens the message after its list page
        MessageActivity box = Robolectric.buildActivity(MessageActivity.class, detail).setup().get();
        WebView web = box.findViewById(R.id.webview);
        // The box loads its list page first; only when that page finishes does it load the
        // message's anchor.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(BOX + "system-content.html#n1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void notificationMessageNotifiesShowsTheIconAndKeepsItAcrossStarts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View icon = main.findViewById(R.id.main_message_icon);
        assertEquals(View.GONE, icon.getVisibility());
        // now=true fetches n6 and shows it at once.
        show(main, "n6", true);
        List<Notification> posted = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("模拟考试", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("本周模拟考试开始报名", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(View.VISIBLE, icon.getVisibility());

        // its tap opens the message in the message box and marks it read
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MessageActivity box = Robolectric.buildActivity(MessageActivity.class, tap).setup().get();
        assertEquals(1, flags("n6"));
        WebView web = box.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(BOX + "system-content.html#n6", shadowOf(web).getLastLoadedUrl());

        // the next check reports the show to the server
        finishChecks();
        // The show of n6 is sent in the next check's showList.
        assertTrue(newLog().contains("show records: {\"showList\":[{\"nid\":\"n6\""));

        set(AppConfig.class, "instance", null);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.main_message_icon).getVisibility());
    }

    @Test
    public void offlineAStoredDueMessageShowsWithoutTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stored but not shown (now=false). With the network then removed, the check cannot reach
        // the server.
        show(main, "n7", false);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        finishChecks();
        // silent: only the icon, and the show is counted
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_message_icon).getVisibility());
        // The silent show still writes one message_record row.
        assertEquals(1, count("select count(*) from message_record where msg_id='n7'"));
        assertFalse(newLog().contains("/notice/check"));
    }

    @Test
    public void textAndHtmlDialogsDoTheirActions() throws Exception {
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // MessageActivity only hosts the dialogs here.
        show(host, "n2", true);
        Dialog rich = ShadowDialog.getLatestDialog();
        assertEquals("倒车入库：看准后视镜的库角。", ((TextView) rich.findViewById(R.id.content)).getText().toString());
        // The detail button opens HTML5WebView at the message's page, dismisses the dialog and
        // marks the message read.
        rich.findViewById(R.id.btn_detail).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.drivetest.example/kemu2/tips.html", opened.getStringExtra("baseURL"));
        assertFalse(rich.isShowing());
        assertEquals(1, flags("n2"));

        show(host, "n3", true);
        Dialog html = ShadowDialog.getLatestDialog();
        assertEquals("考场须知", ((TextView) html.findViewById(R.id.title)).getText().toString());
        // Cancel dismisses the dialog, leaves the message unread (0) and reports the cancel.
        html.findViewById(R.id.cancel).performClick();
        assertFalse(html.isShowing());
        assertEquals(0, flags("n3"));
        waitFor(() -> newLog().contains("/notice/track?nid=n3&act=cancel"));
    }

    @Test
    public void zipPackageIsUnpackedAndRedirectOpensItsPage() throws Exception {
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class).setup().get();
        show(host, "n4", true);
        assertTrue(newLog().contains("GET notice.example /notice/zip/n4.zip"));
        // the check, the message (with the package's MD5) and the package come over TLS
        String tls = StandInListener.tlsRequests();
        assertTrue(tls.contains("POST notice.example /notice/check?nver=3.0&_"));
        assertTrue(tls.contains("GET notice.example /notice/view.json?nid=n4&_"));
        assertTrue(tls.contains("GET notice.example /notice/zip/n4.zip"));
        // The package is unpacked under files/htmlZip/<nid>/htmzip, and the zip itself is removed
        // afterwards.
        File dir = new File(host.getFilesDir(), "htmlZip/n4/htmzip");
        assertTrue(new File(dir, "popup.html").isFile());
        assertTrue(new File(dir, "detail.html").isFile());
        assertFalse(new File(host.getFilesDir(), "htmlZip/n4.zip").exists());

        // n5 opens its page straight away and counts as read.
        show(host, "n5", true);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.drivetest.example/kemu2/qa.html", opened.getStringExtra("baseURL"));
        assertEquals(1, flags("n5"));
        waitFor(() -> newLog().contains("/notice/track?nid=n5&act=ok"));
    }

    @Test
    public void messageBoxFromMoreListsDeletesAndOpensAZipDetail() throws Exception {
        More more = Robolectric.buildActivity(More.class).setup().get();
        // Stored without showing them.
        for (String nid : new String[]{"n1", "n3", "n4"}) {
            show(more, nid, false);
        }
        more.findViewById(R.id.option_message_center).performClick();
        MessageActivity box = Robolectric.buildActivity(MessageActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        WebView web = box.findViewById(R.id.webview);
        String list = shadowOf(web).getLastLoadedUrl();
        assertTrue(list.startsWith(BOX + "#_appinfo="));

        // "invoke" requests answer later by loading a javascript: callback. The payload is then
        // fetched with the uuid that callback carries.
        page(web, "invoke", "callalin://msgbox/applet/msgbox/message/list?pageindex=1&pagesize=20&callback=showList($context)");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:showList("));
        Matcher uuid = Pattern.compile("\"uuid\":\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(uuid.find());
        // "execute" returns its JSON at once as the prompt's result.
        JSONArray messages = new JSONObject(page(web, "execute", "callalin://msgbox/fetchcontext?uuid=" + uuid.group(1)))
                .getJSONObject("data").getJSONArray("list");
        // a zip message is listed only once it has been shown
        assertEquals(2, messages.length());
        assertTrue(messages.toString().contains("\"nid\":\"n1\""));
        assertTrue(messages.toString().contains("\"title\":\"考场须知\""));

        // Deleting removes the row, so flags reads -1.
        page(web, "execute", "callalin://msgbox/applet/msgbox/message/delete?nid=n3");
        assertEquals(-1, flags("n3"));

        page(web, "invoke", "callalin://msgbox/applet/msgbox/message/detail?nid=n4");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().endsWith("htmlZip/n4/htmzip/detail.html"));
        // Starting the zip detail page sets the refresh toggle's tag to TRUE.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(Boolean.TRUE, box.findViewById(R.id.toggle_refresh).getTag());
        // The left button returns to the exact list URL loaded at first.
        box.findViewById(R.id.btn_left).performClick();
        assertEquals(list, shadowOf(web).getLastLoadedUrl());
        // other links go to the app that takes them
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@drivetest.example");
        assertEquals("mailto:help@drivetest.example", shadowOf(box).getNextStartedActivity().getDataString());
        box.findViewById(R.id.btn_close).performClick();
        assertTrue(box.isFinishing());
    }

    // Fetches a message as a check does (view.json) and, when asked, shows it.
    static void show(Activity activity, String nid, boolean now) throws Exception {
        // The handler runs on the main looper, so anything posted to it runs on the idle below.
        Handler handler = new Handler(Looper.getMainLooper());
        // Private methods of MessageCenter3 are looked up by name and parameter types, so a change
        // to either fails only at run time. load returns the stored row id, which handle then
        // shows when now is true.
        Method load = MessageCenter3.class.getDeclaredMethod("loadAndSaveMessage", Activity.class, Handler.class, String.class);
        Method handle = MessageCenter3.class.getDeclaredMethod("handleMessage", Activity.class, Handler.class, long.class, boolean.class);
        load.setAccessible(true);
        handle.setAccessible(true);
        long row = (Long) load.invoke(MessageCenter3.getInstence(), activity, handler, nid);
        handle.invoke(MessageCenter3.getInstence(), activity, handler, row, now);
        // Runs the UI work that the load and the show posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String page(WebView web, String message, String uri) {
        // The confirm callback does nothing; the answer is read back through getStringResult.
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, BOX, message, uri, result);
        return result.getStringResult();
    }

    static int flags(String nid) {
        // Gives max(flags) when the row exists, and -1 when it does not. With no row, ifnull
        // yields 0 and (count(*) = 0) is 1, so 0 - 1 = -1. One row with flags 1 gives 1 - 0 = 1.
        return count("select ifnull(max(flags), 0) - (count(*) = 0) from message_center where msg_id='" + nid + "'");
    }

    static int count(String sql) {
        try (Cursor cursor = MessageStore.getDatabase().rawQuery(sql, null)) {
            // An aggregate query without GROUP BY always returns exactly one row, so moveToNext is
            // not checked.
            cursor.moveToNext();
            return cursor.getInt(0);
        }
    }

    String newLog() throws Exception {
        return log().substring(logStart);
    }

    static String log() throws Exception {
        // ISO-8859-1 maps each byte to one char, so the string length equals the file length and
        // logStart works as a byte offset. A missing log reads as empty.
        return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.ISO_8859_1) : "";
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 × 100 ms = 10 s, idling the main looper between tries so posted work can
        // make the condition true.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    static void set(Class<?> type, String name, Object value) throws Exception {
        // The null target means only static fields can be set this way.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
