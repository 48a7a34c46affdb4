package cn.callalin.android.common.activity.utils;

final class ShowDialogTask implements Runnable {
    final AdUtils adUtils;

    private final String title;
    private final String message;

    ShowDialogTask(AdUtils adUtils, String title, String message) {
        this.adUtils = adUtils;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        adUtils.showMyDialog(title, message);
    }
}
