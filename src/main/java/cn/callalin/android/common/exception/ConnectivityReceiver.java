/*
 * Broadcast receiver that ExceptionReporter registers for connectivity changes. Whenever a change
 * arrives while the network is available, it queues a SubmitTask on the reporter's single-thread
 * executor, which uploads the cached exception records.
 */
package cn.callalin.android.common.exception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.LogUtils;

/**
 * 连接状态监听receiver
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final ExceptionReporter reporter;

    ConnectivityReceiver(ExceptionReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtils.warn("CrashLog", "onReceive,connective.changed");
        // A change that leaves the device offline queues nothing, so records stay cached until a
        // later change brings the network back.
        if (CommonUtils.isNetworkAvailable()) {
            reporter.executor.submit(new SubmitTask(reporter));
        }
    }
}
