/*
 * Finishes the activity whenever the dialog it listens to is cancelled, so cancelling also closes
 * the screen.
 */
package cn.callalin.new_weibo;

import android.content.DialogInterface;

final class WeiboCancelListener implements DialogInterface.OnCancelListener {
    final WeiboActivity activity;

    WeiboCancelListener(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
