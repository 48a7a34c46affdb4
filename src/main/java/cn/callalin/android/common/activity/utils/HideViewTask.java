package cn.callalin.android.common.activity.utils;

/**
 * Hides the holder's web view; exceptions from setVisibility are printed and swallowed.
 */
final class HideViewTask implements Runnable {
    private final NavigationState holder;
    final PeriodicToggleTask task;

    HideViewTask(PeriodicToggleTask task, NavigationState holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.webView != null) {
            try {
                // Visibility 8 is View.GONE.
                this.holder.webView.setVisibility(8);
                return;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
