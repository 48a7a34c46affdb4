/*
 * Detaches the fade overlay from its WindowManager at once; FadeOutThread posts this after the
 * last fade step.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;
import android.view.WindowManager;

final class RemoveViewRunnable
        implements Runnable {
    final FadeOutThread fadeThread;
    private final WindowManager windowManager;
    private final View view;

    RemoveViewRunnable(FadeOutThread fadeThread, WindowManager windowManager, View view) {
        this.fadeThread = fadeThread;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            // Any exception, such as the view no longer being attached, is swallowed so it does
            // not escape the handler's message loop.
            this.windowManager.removeViewImmediate(this.view);
        } catch (Exception e) {
        }
    }
}
