/*
 * Runnable that shows a short Toast with the given message, using the application from
 * LocationContext rather than the held activity.
 */
package cn.callalin.new_weibo;

import android.widget.Toast;

import cn.callalin.android.common.location.LocationContext;

final class ToastRunnable implements Runnable {
    final WeiboActivity activity;
    private final String message;

    ToastRunnable(WeiboActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(LocationContext.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
