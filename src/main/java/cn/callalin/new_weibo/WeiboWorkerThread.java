package cn.callalin.new_weibo;

/**
 * Runs the activity's access$1800 step off the UI thread.
 */
final class WeiboWorkerThread extends Thread {
    final WeiboActivity activity;

    WeiboWorkerThread(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WeiboActivity.access$1800(activity);
    }
}
