package cn.callalin.new_weibo;

/**
 * Runs the activity's uploadContent step off the UI thread.
 */
final class WeiboWorkerThread extends Thread {
    final WeiboActivity activity;

    WeiboWorkerThread(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WeiboActivity.uploadContent(activity);
    }
}
