/*
 * Marks the chrome client's dialog as shown, then displays it from the handler.
 */
package cn.callalin.android.common.message;

final class ShowDialogRunnable implements Runnable {
    final AppletWebChromeClient client;

    ShowDialogRunnable(AppletWebChromeClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // The null and length checks let a client without a flag array still show its dialog.
        if (client.shown != null && client.shown.length > 0) {
            client.shown[0] = true;
        }
        // The dialog is not shown while the activity is finishing.
        if (!client.host.activity.isFinishing()) {
            client.dialog.show();
        }
    }
}
