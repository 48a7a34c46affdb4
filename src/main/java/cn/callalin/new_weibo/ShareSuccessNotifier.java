package cn.callalin.new_weibo;

/**
 * Shows the share-success message through the activity's postToast.
 */
final class ShareSuccessNotifier implements Runnable {
    final WeiboActivity activity;

    ShareSuccessNotifier(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WeiboActivity.postToast(activity, "分享成功！");
    }
}
