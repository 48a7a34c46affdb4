/*
 * The background half of a screenshot effect started by ShowAdImageRunnable. It fades a white
 * overlay by posting SetBackgroundRunnable steps to the activity's handler, then posts a
 * RemoveViewRunnable to detach the overlay from the WindowManager. After that it waits on the
 * shared finished flag and posts OpenShareRunnable. Each view change goes through the handler, and
 * this thread only sleeps between posts.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.view.WindowManager;

import cn.callalin.android.common.util.CommonUtils;

final class FadeOutThread
        extends Thread {
    final ShowAdImageRunnable screenshotRunnable;
    private final boolean[] finished;
    private final View view;
    private final WindowManager windowManager;

    FadeOutThread(ShowAdImageRunnable screenshotRunnable, boolean[] finished, View view, WindowManager windowManager) {
        this.screenshotRunnable = screenshotRunnable;
        this.finished = finished;
        this.view = view;
        this.windowManager = windowManager;
    }

    // Fades the overlay to transparent in 20 steps, removes it, then opens the share screen once the capture is done.
    @Override
    public final void run() {
        for (int i = 0; i < 20; i++) {
            CommonUtils.sleepQuietly(50L);
            // The alpha falls by 12.75 per step: i=0 gives 255, i=10 gives 127 (127.5 truncated),
            // i=19 gives 12. The overlay is removed after the loop instead of reaching zero.
            int alpha = (int) (255.0D - 12.75D * i);
            // Shifting alpha into the top byte over 0xFFFFFF gives white at that alpha; for
            // example, 127 gives 0x7FFFFFFF.
            this.screenshotRunnable.activity.handler.post(new SetBackgroundRunnable(this, this.view, alpha << 24 | 0xFFFFFF));
        }
        this.screenshotRunnable.activity.handler.post(new RemoveViewRunnable(this, this.windowManager, this.view));
        // When started from ShowAdImageRunnable the flag is already true, so this loop exits at
        // once. Otherwise it polls every 50 ms.
        while (!this.finished[0]) {
            CommonUtils.sleepQuietly(50L);
        }
        this.screenshotRunnable.activity.handler.post(new OpenShareRunnable(this));
    }
}
