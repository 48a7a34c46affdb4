/*
 * Sets a view's background to one ARGB colour on the handler's thread. FadeOutThread posts one of
 * these per fade step, with falling alpha.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class SetBackgroundRunnable
        implements Runnable {
    final FadeOutThread fadeThread;
    private final View view;
    private final int bgColor;

    SetBackgroundRunnable(FadeOutThread fadeThread, View view, int bgColor) {
        this.fadeThread = fadeThread;
        this.view = view;
        this.bgColor = bgColor;
    }

    @Override
    public final void run() {
        this.view.setBackgroundColor(this.bgColor);
    }
}
