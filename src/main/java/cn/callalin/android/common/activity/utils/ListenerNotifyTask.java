/*
 * Runnable that tells the AdUtils listener the ad finished, but only when a listener is set and
 * showDialog is false.
 */
package cn.callalin.android.common.activity.utils;

final class ListenerNotifyTask implements Runnable {
    final AdUtils adUtils;

    ListenerNotifyTask(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public final void run() {
        if (adUtils.listener != null && !adUtils.showDialog) {
            adUtils.listener.onAdFinished();
        }
    }
}
