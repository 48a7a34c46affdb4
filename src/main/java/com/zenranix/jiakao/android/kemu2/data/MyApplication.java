/*
 * Application subclass that sets up process-wide services at startup and offers bitmap and sound
 * helpers. onCreate stores the static instance first, then prepares a one-slot sound pool,
 * location, web-view background work and sharing. It then configures a WebView's storage paths and
 * starts ConfigChecker on its own thread to refresh AppConfig. Both bitmap loaders go through
 * decodeStream and return null instead of throwing.
 */
package com.zenranix.jiakao.android.kemu2.data;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.new_weibo.ShareHelper;

import com.zenranix.jiakao.android.kemu2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Starts true until setTipsShown changes it.
     */
    private boolean tipsShown = true;
    private SoundPool soundPool;
    private int soundId;

    /**
     * Opens the file, decodes it and closes the stream in every case; a missing file yields null.
     */
    public static Bitmap decodeFile(File file) {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bitmap = decodeStream(fileInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fileInputStream);
        }
        return bitmap;
    }

    private static Bitmap decodeStream(InputStream stream) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Equal source, target and screen densities turn off density scaling, so the bitmap
            // keeps the image's own pixel size.
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
            options.inScreenDensity = DisplayMetrics.DENSITY_DEFAULT;
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            return bitmap;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            System.gc();
            return bitmap;
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public final Bitmap loadAssetBitmap(String name) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = getAssets().open(name);
            bitmap = decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }

    public final void startConfigCheck() {
        new ConfigChecker(this).start();
    }

    public final void setTipsShown(boolean tipsShown) {
        this.tipsShown = tipsShown;
    }

    public final void playSound(){
        // Plays the alert at full left and right volume, priority 1, no loop and normal rate.
        // soundPool exists only after onCreate, and since load is asynchronous, a call before
        // loading finishes may play nothing.
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    public final boolean isTipsShown() {
        return this.tipsShown;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before everything else so the calls below, and ConfigChecker through AppConfig, can
        // reach the application via getInstance.
        instance = this;
        // Plays at most one stream at a time, on the notification stream type.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        soundId = soundPool.load(this, R.raw.alert, 1);
        LocationContext.init(instance);
        WebViewHelper.startBackgroundTask();
        ShareHelper.initShareSdk(this);
        // a throwaway WebView configured once with the app's storage paths
        WebView wv = new WebView(this);
        wv.setVerticalScrollbarOverlay(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setDatabasePath(LocationContext.getApplication().getDir("database", MODE_PRIVATE).getPath());
        wv.getSettings().setAppCachePath(LocationContext.getApplication().getDir("cache", MODE_PRIVATE).getPath());
        // Comes last, so the config fetch starts only after all the setup above.
        startConfigCheck();
    }
}
