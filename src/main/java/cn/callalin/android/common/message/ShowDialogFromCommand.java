package cn.callalin.android.common.message;

/**
 * Posted form of the show-dialog command. It sets the shown flag, then shows the dialog
 * unless the activity is finishing.
 */
final class ShowDialogFromCommand implements Runnable {
    final UriCommandThread thread;

    ShowDialogFromCommand(UriCommandThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        // The flag is set only when the array exists and has at least one slot.
        if (thread.client.shown != null && thread.client.shown.length > 0) {
            thread.client.shown[0] = true;
        }
        if (!thread.client.host.activity.isFinishing()) {
            thread.client.dialog.show();
        }
    }
}
