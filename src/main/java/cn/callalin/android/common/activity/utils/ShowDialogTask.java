/*
 * Runnable that holds a message and a title and, when run, passes them in that order to
 * AdUtils.showMyDialog on whatever thread runs it.
 */
package cn.callalin.android.common.activity.utils;

final class ShowDialogTask implements Runnable {
    final AdUtils adUtils;

    private final String message;
    private final String title;

    ShowDialogTask(AdUtils adUtils, String message, String title) {
        this.adUtils = adUtils;
        this.message = message;
        this.title = title;
    }

    @Override
    public final void run() {
        adUtils.showMyDialog(message, title);
    }
}
