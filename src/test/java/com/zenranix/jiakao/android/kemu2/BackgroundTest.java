package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.exception.CrashHandler;
import cn.callalin.android.common.util.ApnReader;
import cn.callalin.android.common.util.ApnRecord;
import cn.callalin.android.common.util.Base64Decoder;
import cn.callalin.android.common.util.CommonUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashIsStoredAndSentWhenTheNetworkIsUp() throws Exception {
        // This must come before any crash: it records what the chained handler receives, so the
        // crash does not end the test run.
        List<Throwable> handedOn = previousHandlerRecorder();
        String message = "crash-" + System.nanoTime();
        // Thrown on a thread of its own, so the default uncaught handler gets it and JUnit does
        // not.
        crash(new IllegalStateException(message));
        assertEquals(message, handedOn.get(0).getMessage());
        // The report is stored even though there is no network yet.
        assertEquals(1, reports().size());

        networkUp();
        // A report that was sent and accepted is deleted.
        assertEquals(List.of(), reports());
        String sent = received(message).get(0);
        assertTrue(sent.startsWith("POST errors.example /submit?pf=android&"));
        assertTrue(sent.contains("&pkg=com.zenranix.jiakao.android.kemu2&") && sent.contains("&_launch=1"));
        assertTrue(sent.contains("\"package\":\"com.zenranix.jiakao.android.kemu2\""));
        assertTrue(sent.contains("\"retrycount\":0"));
    }

    @Test
    public void aRefusedReportCountsARetryAndIsSentAgainWithIt() throws Exception {
        previousHandlerRecorder();
        // 70000 characters is over the collector's 64 KB, so this report is refused; the small one
        // goes through.
        String large = tooLong("large-", 70000);
        crash(new IllegalStateException(large));
        crash(new IllegalStateException("small-" + System.nanoTime()));

        networkUp();
        // After one refusal only the large report is left, with errorcount 1; the next round makes
        // it 2.
        assertEquals(List.of("1"), reports());
        networkUp();
        assertEquals(List.of("2"), reports());
        // Requests are matched on the first 25 characters of the message; the second sending
        // carries the earlier refusal as retrycount 1.
        List<String> sent = received(large.substring(0, 25));
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).contains("\"retrycount\":1"));
    }

    // Twenty old reports the collector keeps refusing do not keep a newer one from being sent.
    @Test
    public void aNewReportIsSentBehindTwentyRefusedOnes() throws Exception {
        previousHandlerRecorder();
        // (the message and the trace's first line each carry it: over the collector's 64 KB)
        String large = tooLong("refused-", 34000);
        for (int i = 0; i < 20; i++) {
            crash(new IllegalStateException(large));
        }
        String message = "newer-" + System.nanoTime();
        crash(new IllegalStateException(message));

        // After two rounds the newer report has been sent exactly once, and all twenty refused
        // ones are still stored.
        networkUp();
        networkUp();
        assertEquals(1, received(message).size());
        assertEquals(20, reports().size());
    }

    @Test
    public void aTitledPageReportsItsStartAndEnd() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        WebView ad = LoginTest.adWebView(login.adView);
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "callalin://ad/show?toolbar=false&timeout=0");
        LoginTest.task(login, HTML5WebView.class);
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad,
                "callalin://ad/open?target=_blank&url=http%3A%2F%2Fm.drivetest.example%2F");
        // Counts the visits recorded so far, since others may already be recorded.
        int before = com.baidu.mobstat.f.getVisits().size();
        // the ad's page has no title: no statistics
        ActivityController<HTML5WebView> adPage = Robolectric.buildActivity(HTML5WebView.class,
                shadowOf(login).getNextStartedActivity()).setup();
        WebView web = adPage.get().findViewById(ViewIds.bottomWebView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "callalin://webview/open?target=_blank&title=Guide&url=http%3A%2F%2Fm.drivetest.example%2Fkemu2%2Ftips.html");
        adPage.pause();
        assertEquals(before, com.baidu.mobstat.f.getVisits().size());

        ActivityController<HTML5WebView> page = Robolectric.buildActivity(HTML5WebView.class,
                shadowOf(adPage.get()).getNextStartedActivity()).setup();
        page.pause();
        List<Object[]> visits = com.baidu.mobstat.f.getVisits();
        assertEquals(before + 1, visits.size());
        assertEquals("Guide", visits.get(before)[0]);
        // A visit holds the title, the start and the end; the end is never before the start.
        assertTrue((Long) visits.get(before)[2] >= (Long) visits.get(before)[1]);
        // the task watcher that the ad's link started stops once the main screen is on top
        LoginTest.task(login, MainActivity.class);
        // Joining each watcher proves it exits; a watcher that kept running would hang the test
        // here.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof TaskWatcherThread) {
                t.join();
            }
        }
    }

    @Test
    public void apnReaderReadsTheCarrierRows() throws Exception {
        final MatrixCursor rows = new MatrixCursor(new String[]{"apn", "current", "mcc", "mmsc", "mmsport", "mmsproxy",
                "mnc", "name", "numeric", "password", "port", "proxy", "server", "type", "user"});
        rows.addRow(new Object[]{"cmnet", "1", "460", "", "", "", "00", "China Mobile", "46000", "", "", "", "", "default", ""});
        rows.addRow(new Object[]{"cmwap", null, "460", "http://mmsc.example", "80", "10.0.0.172", "00", "WAP", "46000", "", "80", "10.0.0.172", "", "mms", ""});
        // Registered under the telephony authority so that ApnReader's query reaches this table.
        Robolectric.setupContentProvider(CarrierTable.class, "telephony");
        CarrierTable.rows = rows;

        List records = ApnReader.readApns(app);
        assertEquals(2, records.size());
        // Records come back in cursor order.
        assertEquals("cmnet", field(records.get(0), "apn"));
        assertEquals("1", field(records.get(0), "current"));
        assertEquals("10.0.0.172", field(records.get(1), "mmsproxy"));
        assertEquals("mms", field(records.get(1), "type"));
    }

    // A unique crash message of at least the given length.
    private static String tooLong(String prefix, int length) {
        // The nanoTime suffix keeps each message unique, so received() matches only this test's
        // requests.
        StringBuilder text = new StringBuilder(prefix + System.nanoTime());
        while (text.length() < length) {
            text.append(" too long for the collector");
        }
        return text.toString();
    }

    @Test
    public void base64WithLineBreaksOrWithoutPaddingIsDecoded() {
        assertEquals("ABCD", new String(Base64Decoder.decode("QUJDRA".toCharArray()), StandardCharsets.UTF_8));
        assertEquals("ABCD", new String(Base64Decoder.decode("QUJD\nRA==".toCharArray()), StandardCharsets.UTF_8));
    }

    @Test
    public void callDurationIsFoundAndTheCallLogClosed() {
        MatrixCursor rows = new MatrixCursor(new String[]{"date", "duration"});
        rows.addRow(new Object[]{100000L, 30L});
        rows.addRow(new Object[]{50000L, 8L});
        // The call log provider reads CarrierTable.rows, so the rows are set through that field.
        Robolectric.setupContentProvider(CallLogTable.class, "call_log");
        CarrierTable.rows = rows;

        // With a time of 104000, the row dated 100000 (duration 30) is the one found, not the row
        // dated 50000.
        assertEquals(30L, CommonUtils.findCallDuration("10086", 104000L));
        // The code under test must close the cursor it queried.
        assertTrue(rows.isClosed());
    }

    /** The call log as a test provides it. */
    public static class CallLogTable extends CarrierTable {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers only /calls; any other path gets null.
            return "/calls".equals(uri.getPath()) ? rows : null;
        }
    }

    /** The system's APN table as a test provides it. */
    public static class CarrierTable extends ContentProvider {
        /**
         * Static and shared by both providers, because Robolectric creates the provider itself;
         * each test sets it before querying.
         */
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers only /carriers; any other path gets null.
            return "/carriers".equals(uri.getPath()) ? rows : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Object field(Object record, String name) throws Exception {
        Field field = ApnRecord.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(record);
    }

    /** The handler the app chained behind its own: recorded here instead of ending the run. */
    private static List<Throwable> previousHandlerRecorder() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashHandler);
        final List<Throwable> seen = new ArrayList<>();
        // defaultHandler is the handler CrashHandler chains to; replacing it keeps crashes away
        // from the runner's own handler.
        Field field = CrashHandler.class.getDeclaredField("defaultHandler");
        field.setAccessible(true);
        field.set(installed, (Thread.UncaughtExceptionHandler) (t, e) -> seen.add(e));
        return seen;
    }

    private static void crash(final RuntimeException e) throws InterruptedException {
        // The uncaught handler runs on the dying thread, so join returns only after the crash has
        // been handled.
        Thread thread = new Thread(() -> {
            throw e;
        });
        thread.start();
        thread.join();
    }

    /** The network comes up; returns once the reports the app then sends are answered. */
    private void networkUp() throws Exception {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast to the app's receiver before the reporter is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Field listener = CrashHandler.class.getDeclaredField("listener");
        listener.setAccessible(true);
        Object reporter = listener.get(Thread.getDefaultUncaughtExceptionHandler());
        Field executor = reporter.getClass().getDeclaredField("executor");
        executor.setAccessible(true);
        // the reporter sends on one thread, in order: a task queued now runs after the sending
        ((ExecutorService) executor.get(reporter)).submit(() -> { }).get(20, TimeUnit.SECONDS);
    }

    /** The error counts of the stored reports. */
    private List<String> reports() {
        List<String> counts = new ArrayList<>();
        // Reads the app's database straight from its file; flag 0 opens it read-write.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("exception.db").getPath(), null, 0);
        // Ordered by _id, so the counts come in the order the reports were stored.
        try (Cursor c = db.rawQuery("select errorcount from t_exception order by _id", null)) {
            while (c.moveToNext()) {
                counts.add(c.getString(0));
            }
        } finally {
            db.close();
        }
        return counts;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Idles the main looper between checks, because results may be posted there; after about
        // 10 s it gives up, and the assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The requests the stand-in server recorded whose body contains the text: request line and body. */
    static List<String> received(String text) throws Exception {
        List<String> requests = new ArrayList<>();
        List<String> lines = Files.readAllLines(new File("target/stand-in-received.log").toPath(), StandardCharsets.UTF_8);
        // The loop starts at 1 because each body line is paired with the request line just before
        // it.
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).startsWith("body: ") && lines.get(i).contains(text)) {
                requests.add(lines.get(i - 1) + "\n" + lines.get(i));
            }
        }
        return requests;
    }
}
