/*
 * Starts the screenshot-and-share sequence. It plays the application's sound, saves a screenshot
 * of the activity to an external file, and marks the shared finished flag. It then starts a
 * FadeOutThread that fades and removes the overlay view and opens the share screen.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.view.WindowManager;

import com.zenranix.jiakao.android.kemu2.data.MyApplication;
import com.zenranix.jiakao.android.kemu2.util.ContentLoader;

final class ShowAdImageRunnable
        implements Runnable {
    final BaseActivity activity;
    private final boolean[] finished;
    private final View view;
    private final WindowManager windowManager;

    ShowAdImageRunnable(BaseActivity activity, boolean[] finished, View view, WindowManager windowManager) {
        this.activity = activity;
        this.finished = finished;
        this.view = view;
        this.windowManager = windowManager;
    }

    @Override
    public final void run() {
        MyApplication.getInstance().playSound();
        ContentLoader.saveScreenshot(this.activity, ContentLoader.getExternalFile("驾考宝典.jpg"));
        // The flag is set only after saveScreenshot returns, so FadeOutThread opens the share
        // screen only after the save call has finished.
        this.finished[0] = true;
        new FadeOutThread(this, this.finished, this.view, this.windowManager).start();
    }
}
