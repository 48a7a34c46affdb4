/*
 * Click handler for an update dialog: it runs the configured click action through the owning
 * checker, dismisses the dialog, and ends the process when exit is configured.
 */
package cn.callalin.android.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    private final UpdateInfo config;

    final UpdateChecker owner;
    private final Dialog dialog;
    private final Activity activity;

    ExitClickListener(UpdateChecker owner, UpdateInfo config, Dialog dialog, Activity activity) {
        this.owner = owner;
        this.config = config;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UpdateChecker.handleAction(this.owner, config.clickAction);
        dialog.dismiss();
        // Killing its own pid stops the app at once, after the dialog is already gone.
        if (config.exitApp) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
