package cn.callalin.android.common.message;

/**
 * Same steps as ShowDialogFromCommand, but it reads the controller directly.
 */
final class ShowDialogRunnable implements Runnable {
    final AppletWebChromeClient host;

    ShowDialogRunnable(AppletWebChromeClient host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.enabledFlags != null && host.enabledFlags.length > 0) {
            host.enabledFlags[0] = true;
        }
        // The activity is checked again because the activity may start finishing before this runs.
        if (!host.params.activity.isFinishing()) {
            host.dialog.show();
        }
    }
}
