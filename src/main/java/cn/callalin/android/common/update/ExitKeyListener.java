/*
 * Back-key handler for an update dialog: when Back is released, it runs the configured key action
 * through the owning checker and may end the process.
 */
package cn.callalin.android.common.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class ExitKeyListener implements DialogInterface.OnKeyListener {
    private final UpdateInfo config;

    final UpdateChecker owner;
    private final Activity activity;

    ExitKeyListener(UpdateChecker owner, UpdateInfo config, Activity activity) {
        this.owner = owner;
        this.config = config;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-up counts, so one press triggers the action once rather than on both down and
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            UpdateChecker.handleAction(this.owner, config.keyAction);
            if (config.exitApp) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's default Back handling still
        // runs.
        return false;
    }
}
