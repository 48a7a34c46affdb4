package cn.callalin.new_weibo;

/**
 * Runs the activity's requestAuthorization step on its own thread, away from the UI thread.
 */
final class WeiboLoginThread extends Thread {
    final WeiboActivity activity;

    WeiboLoginThread(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WeiboActivity.requestAuthorization(activity);
    }
}
