/*
 * Runnable that sets the activity's progress dialog message and shows the dialog only when it is
 * not already showing and the activity is not finishing.
 */
package cn.callalin.new_weibo;

final class ProgressUpdater implements Runnable {
    final WeiboActivity activity;
    private final String message;

    ProgressUpdater(WeiboActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.progressDialog.setMessage(message);
        if (!(activity.progressDialog.isShowing() || activity.isFinishing())) {
            activity.progressDialog.show();
        }
    }
}
