/*
 * Runnable wrapper around MessageActivity.finish(), so the close can be run from any Runnable
 * queue.
 */
package com.zenranix.jiakao.android.kemu2;

final class FinishActivityRunnable implements Runnable {
    final MessageActivity activity;

    FinishActivityRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
