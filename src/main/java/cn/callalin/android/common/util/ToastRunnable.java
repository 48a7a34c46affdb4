/*
 * Shows a short toast for an activity when run on the main thread, where CommonUtils.showToast
 * posts it.
 */
package cn.callalin.android.common.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * 吐司可运行对象。
 *
 */
final class ToastRunnable implements Runnable {

    private final Activity activity;

    private final String text;

    ToastRunnable(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Checked at run time because the activity may have begun finishing after the post.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
