/*
 * Static helpers that start a share to one of several SDK platforms from a ShareConfig, plus SDK
 * setup and the random text pool that the share screen draws from. initShareSdk runs the SDK setup
 * call, starts ShareListUpdater when the stored update time is not today, and prepares the
 * SoundPool. Each share method first shows a brief notification when the icon id is positive. It
 * then copies ShareConfig fields into a platform-specific params object and passes the listener
 * and then the params to the platform. The QQ and WeChat session paths also schedule a broadcaster
 * three seconds later. User messages go through the caller's Handler.
 */
package cn.callalin.new_weibo;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.c_2;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;

import cn.callalin.ResourceIds;
import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.CommonUtils;

public final class ShareHelper {

    /**
     * Created and filled only in initShareSdk, and limited to one stream on the notification
     * stream.
     */
    private static SoundPool soundPool;
    /**
     * Id returned by SoundPool.load for the capture sound; it has a value only after initShareSdk
     * has run.
     */
    private static int soundId;

    /**
     * 获得分享文本
     */
    public static String getRandomShareContent() {
        // Stays the empty string when the pref is missing, is not a JSON array, or holds an empty
        // array.
        String content = "";
        try {
            String contentString = CommonUtils.getPrefString("shareSDK_ShareName", "shareSDK_shareContent", "");
            JSONArray array = new JSONArray(contentString);
            int len = array.length();
            Random random = new Random();
            // Picks an index in [0, len), so a 3-element array yields 0, 1 or 2. With len 0,
            // nextInt throws IllegalArgumentException, which is caught below, so the result stays
            // "".
            int targetIndex = random.nextInt(len);
            content = array.optString(targetIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 分享到QQ
     */
    public static void shareWithQQ(Activity activity, Handler handler, ShareConfig shareConfig, String title, int iconResId, cn.sharesdk.framework.e listener) {
        c_2 qq = cn.sharesdk.framework.g.a(cn.sharesdk.b.a.a.d);
        // When f() returns false, no share is attempted: a toast about the missing QQ client is
        // posted and the activity is finished.
        if (qq.f()) {
            // Icon ids of zero or less, such as the -1 default from ShareSDKUIActivity, skip the
            // notification.
            if (iconResId > 0) showShareNotification(activity, handler, iconResId, title);

            // Only four fields are set for QQ: title, title link, text and image path.
            cn.sharesdk.b.a.b params = new cn.sharesdk.b.a.b();
            params.c = shareConfig.title;
            params.d = shareConfig.titleUrl;
            params.a = shareConfig.text;
            params.b = shareConfig.imagePath;

            qq.a(listener);
            qq.a(params);

            // 3 * 1000 ms = 3 s after the share call, ShareResultBroadcaster runs on the handler's
            // thread.
            handler.postDelayed(new ShareResultBroadcaster(qq, activity), 3 * 1000);
        } else {
            postToast(handler, "未安装QQ客户端，请安装后分享！");
            activity.finish();
        }
    }

    /**
     * 初始化ShareSDK
     */
    public static void initShareSdk(Context context) {
        cn.sharesdk.framework.g.a(context);

        SharedPreferences preferences = LocationContext.getApplication().getSharedPreferences("shareSDK_ShareName", Context.MODE_PRIVATE);
        // A missing timestamp reads as -1, one millisecond before the Unix epoch, so the
        // comparison below is made against that instant.
        long lastUpdateTime = preferences.getLong("shareSDK_lastUpdateTime", -1);

        Date lastDate = new Date(lastUpdateTime);
        Date now = Calendar.getInstance().getTime();
        // ShareListUpdater starts only when CommonUtils.isSameDay says the stored time and now
        // fall on different days; the logs just record which way it went.
        boolean result = CommonUtils.isSameDay(lastDate, now);
        if (result) {
            Log.i("info", "not need update");
        } else {
            Log.i("info", "need update");
        }
        if (!result) {
            new ShareListUpdater().start();
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        // Loads the raw capture sound at priority 1; SoundPool.load is asynchronous, so the
        // returned id may not be playable at once.
        soundId = soundPool.load(context, ResourceIds.RawIds.capture, 1);
    }

    private static void showShareNotification(Context context, Handler handler, int iconResId, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the same id as notify below, so any earlier share notification is cleared before a
        // new one is posted.
        manager.cancel(0xaaaaaab);

        // Wraps an empty Intent; FLAG_IMMUTABLE supplies the mutability flag that Android 12 and
        // later require.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(iconResId).setTicker(title).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(title).setContentIntent(contentIntent);
        // From Android 8.0 a notification needs a channel; creating the existing "share" channel
        // again does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("share", "分享", NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId("share");
        }
        Notification notification = builder.build();
        // This is an assignment, not an OR, so FLAG_AUTO_CANCEL replaces any flags that build()
        // set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(0xaaaaaab, notification);

        // NotificationCanceler receives the manager and runs 1500 ms later on the handler's
        // thread.
        handler.postDelayed(new NotificationCanceler(manager), 1500);

        // Sent on every call, before any platform call is made.
        context.sendBroadcast(new Intent("cn.callalin.new_weibo.ShareSDKClient.startShare"));
    }

    private static void postToast(Handler handler, String content) {
        // Posting rather than showing the toast directly lets share methods run off the handler's
        // thread.
        handler.post(new ToastMessageRunnable(content));
    }

    public static void followAccount(cn.sharesdk.framework.Platform platform, String account) {
        // Only account names that CommonUtils.isNotBlank accepts reach platform.b.
        if (CommonUtils.isNotBlank(account)) {
            platform.b(account);
        }
    }

    public static void shareToTencentWeibo(Activity activity, Handler handler, ShareConfig shareConfig, String title, int iconResId, cn.sharesdk.framework.PlatformActionListener listener) {
        if (iconResId > 0) showShareNotification(activity, handler, iconResId, title);

        // No f() check is made on this path, so the platform call always goes ahead.
        c_2 platform = cn.sharesdk.framework.g.a(cn.sharesdk.b.c.a.d);

        cn.sharesdk.b.c.b params = new cn.sharesdk.b.c.b();
        params.a = shareConfig.text;
        params.b = shareConfig.imagePath;
        // The caller's listener is wrapped in ShareFollowListener together with the config; only
        // text and image path are sent.
        platform.a(new ShareFollowListener(listener, shareConfig));

        platform.a(params);
    }

    public static void shareToQZone(Activity activity, Handler handler, ShareConfig shareConfig, String title, int iconResId, cn.sharesdk.framework.e listener) {
        if (iconResId > 0) showShareNotification(activity, handler, iconResId, title);

        c_2 platform = cn.sharesdk.framework.g.a(cn.sharesdk.b.b.a.d);

        // This path sets the most fields: title, title link, site name, site link, text and image
        // path.
        cn.sharesdk.b.b.b shareParams = new cn.sharesdk.b.b.b();
        shareParams.c = shareConfig.title;
        shareParams.d = shareConfig.titleUrl;
        shareParams.e = shareConfig.site;
        shareParams.f = shareConfig.siteUrl;
        shareParams.a = shareConfig.text;
        shareParams.b = shareConfig.imagePath;

        platform.a(listener);
        platform.a(shareParams);
    }

    public static void shareToSinaWeibo(Activity activity, Handler handler, ShareConfig shareConfig, String title, int iconResId, cn.sharesdk.framework.PlatformActionListener listener) {
        if (iconResId > 0) showShareNotification(activity, handler, iconResId, title);

        c_2 platform = cn.sharesdk.framework.g.a(cn.sharesdk.a.a.a.d);

        cn.sharesdk.a.a.b params = new cn.sharesdk.a.a.b();
        params.a = shareConfig.text;
        params.b = shareConfig.imagePath;
        // Wrapped in ShareFriendListener with the config, like the Tencent Weibo path.
        platform.a(new ShareFriendListener(listener, shareConfig));

        platform.a(params);
    }

    /**
     * 分享到微信
     */
    public static void shareToWeChatSession(Activity activity, Handler handler, ShareConfig shareConfig, String title, int iconResId, cn.sharesdk.framework.e listener) {
        // The notification is shown before the f() check, so it appears even when the else branch
        // finishes the activity.
        if (iconResId > 0) showShareNotification(activity, handler, iconResId, title);

        c_2 platform = cn.sharesdk.framework.g.a(cn.sharesdk.wechat.a.a.d);
        if (platform.f()) {
            cn.sharesdk.wechat.a.b params = new cn.sharesdk.wechat.a.b();
            // c gets the fixed value 4, and d and a both receive the text; the image comes from
            // wechatImagePath, not imagePath.
            params.c = 4;
            params.d = shareConfig.text;
            params.a = shareConfig.text;
            params.b = shareConfig.wechatImagePath;
            params.e = shareConfig.siteUrl;

            platform.a(listener);
            platform.a(params);

            // ShareSuccessBroadcaster follows 3 s later; the timeline method below schedules no
            // such follow-up.
            handler.postDelayed(new ShareSuccessBroadcaster(platform, activity), 3 * 1000);
        } else {
            postToast(handler, "未安装微信客户端，请安装后分享！");
            activity.finish();
        }
    }

    /**
     * 分享到微信
     */
    public static void shareToWeChatTimeline(Activity activity, Handler handler, ShareConfig shareConfig, String title, int iconResId, cn.sharesdk.framework.e listener) {
        if (iconResId > 0) showShareNotification(activity, handler, iconResId, title);

        c_2 platform = cn.sharesdk.framework.g.a(cn.sharesdk.wechat.b.a.d);
        if (platform.f()) {
            // Same values as the session share, set on the timeline params type.
            cn.sharesdk.wechat.b.b params = new cn.sharesdk.wechat.b.b();
            params.c = 4;
            params.d = shareConfig.text;
            params.a = shareConfig.text;
            params.b = shareConfig.wechatImagePath;
            params.e = shareConfig.siteUrl;

            platform.a(listener);
            platform.a(params);
        } else {
            postToast(handler, "未安装微信客户端，请安装后分享！");
            activity.finish();
        }
    }
}
