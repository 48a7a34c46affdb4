/*
 * Background poller for the Login flow. It waits 1.5 s, then every 200 ms reads the most recent
 * running task and logs its base and top activity class names. When both match the expected names,
 * it tells Login to enter the main screen and ends after that pass. It also stops as soon as
 * MainActivity is on top.
 */
package com.zenranix.jiakao.android.kemu2;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import cn.callalin.android.common.util.CommonUtils;

final class TaskWatcherThread
        extends Thread {
    final Login login;
    private final String baseClassName;
    private final String topClassName;

    TaskWatcherThread(Login login, String baseClassName, String topClassName) {
        this.login = login;
        this.baseClassName = baseClassName;
        this.topClassName = topClassName;
    }

    // Polls the foreground task until the expected activities are back on top, then continues the login flow.
    @Override
    public final void run() {
        CommonUtils.sleepQuietly(1500L);
        boolean keepWatching = true;
        while (keepWatching) {
            // Asking for one task returns only the most recent one, whose entry is taken as the
            // foreground task.
            ActivityManager.RunningTaskInfo info = ((ActivityManager) this.login.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
            Log.i("info", "base: " + info.baseActivity.getClassName() + "\ntop: " + info.topActivity.getClassName());
            if (info.baseActivity.getClassName().equals(this.baseClassName) && info.topActivity.getClassName().equals(this.topClassName)) {
                this.login.enterMain();
                // Clearing the flag ends the loop after this pass, once the MainActivity check and
                // one more 200 ms sleep have run.
                keepWatching = false;
            }
            // If MainActivity is already on top, polling stops without calling enterMain, for
            // example when the main screen was reached another way.
            if (info.topActivity.getClassName().equals("com.zenranix.jiakao.android.kemu2.MainActivity")) {
                break;
            }
            CommonUtils.sleepQuietly(200L);
        }
    }
}
