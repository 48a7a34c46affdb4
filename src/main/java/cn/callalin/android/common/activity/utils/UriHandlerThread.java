package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.webkit.WebView;

import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * /applet/install?package&version&downurl&callback: downloads the package into
 * Android/data/<pkg>/files as "<package>&<version>" (-4, its length is the received count),
 * renames it to "<package>&<version>.apk" (-3) and hands it to the installer (-2). Each state
 * goes to the page's callback and to the status map that /applet/check reads.
 */
final class UriHandlerThread extends Thread {
    /**
     * The session id is appended, so each install gets its own broadcast action and receiver.
     */
    private static final String INSTALL_ACTION = "cn.callalin.android.common.applet.install.";

    private final Uri uri;
    private final Activity activity;
    private final WebView webView;
    private final Handler handler;
    private final HashMap statusMap;

    UriHandlerThread(Uri uri, Activity activity, WebView webView, Handler handler, HashMap statusMap) {
        this.uri = uri;
        this.activity = activity;
        this.webView = webView;
        this.handler = handler;
        this.statusMap = statusMap;
    }

    @Override
    public final void run() {
        // A missing parameter comes back null, and string concatenation then puts "null" into the
        // file names.
        String packageName = uri.getQueryParameter("package");
        String version = uri.getQueryParameter("version");
        String downUrl = uri.getQueryParameter("downurl");
        String callback = uri.getQueryParameter("callback");

        File dir = new File(Environment.getExternalStorageDirectory(),
                "/Android/data/" + activity.getPackageName() + "/files");
        // The download is written without .apk and renamed only when complete, so a partial file
        // never looks like a finished package.
        File tempFile = new File(dir, packageName + "&" + version);
        File apkFile = new File(dir, packageName + "&" + version + ".apk");
        try {
            // A package downloaded earlier (-3 in /applet/check) goes straight to the installer
            if (!apkFile.exists()) {
                dir.mkdirs();
                WebViewHelper.notifyInstallState(webView, handler, callback, packageName, downUrl,
                        statusMap, packageName, -4);
                download(downUrl, tempFile);
                // renameTo returns false instead of throwing. The IOException sends the failure
                // through the catch below.
                if (!tempFile.renameTo(apkFile)) {
                    throw new IOException("rename failed: " + tempFile);
                }
                WebViewHelper.notifyInstallState(webView, handler, callback, packageName, downUrl,
                        statusMap, packageName, -3);
            }
            WebViewHelper.notifyInstallState(webView, handler, callback, packageName, downUrl,
                    statusMap, packageName, -2);
            install(apkFile);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the partial download is removed. A renamed .apk stays and is reused on the next
            // request.
            tempFile.delete();
            WebViewHelper.notifyInstallState(webView, handler, callback, packageName, downUrl,
                    statusMap, packageName, 0);
            // Without an entry /applet/check works the status out from the installed apps again
            synchronized (statusMap) {
                statusMap.remove(packageName);
            }
            // This runs on a worker thread, so the toast is posted to handler.
            handler.post(new ToastFailTask(this, activity));
        }
    }

    /**
     * Only a 200 with a body is accepted. Anything else throws before the file is opened, so no
     * empty file is left behind.
     */
    private static void download(String url, File file) throws IOException {
        HttpClient client = HttpUtils.createHttpClient();
        FileOutputStream fos = null;
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
                throw new IOException("download failed: " + response.getStatusLine());
            }
            fos = new FileOutputStream(file);
            FileUtils.copyStream(entity.getContent(), fos);
        } finally {
            // Runs on success and failure alike, closing the file and shutting the client down.
            FileUtils.closeQuietly(fos);
            client.getConnectionManager().shutdown();
        }
    }

    // The package goes through a PackageInstaller session (file:// uris may not leave the app);
    // the system asks the user to confirm through InstallStatusReceiver.
    private void install(File apkFile) throws IOException {
        Context context = activity.getApplicationContext();
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        int sessionId = installer.createSession(new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        PackageInstaller.Session session = installer.openSession(sessionId);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(apkFile);
            // The full length is declared up front, and the entry is named after the apk file.
            out = session.openWrite(apkFile.getName(), 0, apkFile.length());
            FileUtils.copyStream(in, out);
            // fsync before the streams close, so the written bytes are persisted before commit.
            session.fsync(out);
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }

        String action = INSTALL_ACTION + sessionId;
        // From Android 13 a runtime receiver must state its export. NOT_EXPORTED accepts only
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new InstallStatusReceiver(), new IntentFilter(action),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new InstallStatusReceiver(), new IntentFilter(action));
        }
        // The explicit package keeps the status broadcast inside this app.
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        // From Android 12 a mutability flag is required. It must be mutable so the installer can
        // add its status extras. sessionId as the request code keeps each session's intent
        // separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        // The receiver is registered before commit, so the first status is not missed.
        session.commit(pendingIntent.getIntentSender());
        session.close();
    }
}
