package cn.callalin.new_weibo;

/**
 * Runs the activity's access$1100 step on its own thread, away from the UI thread.
 */
final class WeiboLoginThread extends Thread {
    final WeiboActivity activity;

    WeiboLoginThread(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WeiboActivity.access$1100(activity);
    }
}
