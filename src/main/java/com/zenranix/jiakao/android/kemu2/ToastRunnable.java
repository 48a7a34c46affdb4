/*
 * Shows a short toast with a fixed message in the given activity. As a Runnable it can be posted
 * from other threads to the one that displays it.
 */
package com.zenranix.jiakao.android.kemu2;

import android.widget.Toast;

final class ToastRunnable
        implements Runnable {
    final BaseActivity activity;
    private final String msg;

    ToastRunnable(BaseActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.msg, Toast.LENGTH_SHORT).show();
    }
}
