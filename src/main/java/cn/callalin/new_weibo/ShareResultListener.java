/*
 * Turns ShareSDK platform callbacks into either a broadcast Intent or a posted message, depending
 * on config.broadcastResult. Each a overload handles one outcome: the two-argument one
 * cancellation, the Throwable one failure, and the HashMap one success.
 */
package cn.callalin.new_weibo;

import android.content.Intent;

import cn.sharesdk.framework.c_2;

import java.util.HashMap;

final class ShareResultListener implements cn.sharesdk.framework.PlatformActionListener {
    final ShareSDKUIActivity activity;
    private final ShareConfig config;

    ShareResultListener(ShareSDKUIActivity activity, ShareConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void a(c_2 platform, int action) {
        // Without broadcasting, cancellation is silent: no message is posted, unlike the failure
        // and success cases.
        if (!config.broadcastResult) {
            return;
        }
        // Receivers tell outcomes apart by which boolean extra is set on this shared action, since
        // cancel, error and ok each use their own key.
        Intent resultIntent = new Intent("cn.callalin.new_weibo.ShareSDKClient.shareResult");
        resultIntent.putExtra("cn.callalin.new_weibo.ShareSDKClient.shareResult.cancel", true);
        activity.sendBroadcast(resultIntent);
    }

    @Override
    public final void a(c_2 platform, int action, Throwable t) {
        if (!config.broadcastResult) {
            ShareSDKUIActivity.postMessage(activity, "分享失败，请稍候再试！");
            return;
        }
        Intent resultIntent = new Intent("cn.callalin.new_weibo.ShareSDKClient.shareResult");
        resultIntent.putExtra("cn.callalin.new_weibo.ShareSDKClient.shareResult.error", true);
        activity.sendBroadcast(resultIntent);
    }

    @Override
    public final void a(c_2 platform, int action, HashMap hashMap) {
        if (!config.broadcastResult) {
            ShareSDKUIActivity.postMessage(activity, "分享成功！");
            return;
        }
        Intent resultIntent = new Intent("cn.callalin.new_weibo.ShareSDKClient.shareResult");
        resultIntent.putExtra("cn.callalin.new_weibo.ShareSDKClient.shareResult.ok", true);
        // Only success carries the platform name, taken from platform.b().
        resultIntent.putExtra("cn.callalin.new_weibo.ShareSDKClient.shareResult.shareName", platform.b());
        activity.sendBroadcast(resultIntent);
    }
}
