package cn.callalin.android.common.activity.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

/**
 * Result of an install session started by UriHandlerThread: opens the system's confirmation
 * screen when the user has to agree, and unregisters itself once the session is over.
 */
final class InstallStatusReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        // Pending user action is not final, so the receiver stays registered for the session's
        // next status.
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirm = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // NEW_TASK is required because context is not necessarily an Activity.
            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(confirm);
        } else {
            // Every other status, success or failure, ends the session.
            context.unregisterReceiver(this);
        }
    }
}
