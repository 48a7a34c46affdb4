/*
 * Opens the Share activity from the screenshot flow's activity with "takePhoto" set to true.
 * FadeOutThread posts this after the overlay is removed and the capture flag is set.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.Intent;

final class OpenShareRunnable
        implements Runnable {
    final FadeOutThread fadeThread;

    OpenShareRunnable(FadeOutThread fadeThread) {
        this.fadeThread = fadeThread;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.fadeThread.screenshotRunnable.activity, Share.class);
        intent.putExtra("takePhoto", true);
        this.fadeThread.screenshotRunnable.activity.startActivity(intent);
    }
}
