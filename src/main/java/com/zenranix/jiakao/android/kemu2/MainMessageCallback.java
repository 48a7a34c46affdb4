/*
 * Bridges message-center events to the main screen. Opening and closing the message panel toggle a
 * show-tips setting and the message icon, a load request opens MessageActivity on a given message,
 * and an action posts a system notification that opens it later. AppConfig is changed and saved at
 * once in both toggles, so the setting outlives the process.
 */
package com.zenranix.jiakao.android.kemu2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.callalin.android.common.message.MessageListener;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;

final class MainMessageCallback implements MessageListener {
    final MainActivity activity;
    /**
     * Id for the next notification; starts at 2000 and grows by one per onAction call, so the
     * first notification uses 2000 and the next 2001.
     */
    private int notificationId;

    MainMessageCallback(MainActivity activity) {
        this.activity = activity;
        notificationId = 2000;
    }

    @Override
    public final void onOpen() {
        AppConfig.getInstance().setShowTips(false);
        AppConfig.getInstance().save();
        activity.dismissMessageIcon();
    }

    @Override
    public final void onLoad(String msgId) {
        Intent intentMsg = new Intent(activity, MessageActivity.class);
        intentMsg.putExtra("load_message_detail", true);
        intentMsg.putExtra("show_message_id", msgId);
        activity.startActivity(intentMsg);
    }

    @Override
    public final void onAction(String msgId, String title, String brief) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(activity).setSmallIcon(R.drawable.notification_icon).setTicker(brief).setWhen(System.currentTimeMillis());
        // Android 8.0 and later need a channel before posting; creating the same channel id again
        // does not add a second channel, so doing it per notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("message", activity.getString(R.string.message_center), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("message");
        }
        Intent intentMsg = new Intent(activity, MessageActivity.class);
        intentMsg.putExtra("show_message", true);
        intentMsg.putExtra("show_message_id", msgId);
        // FLAG_UPDATE_CURRENT makes the request-code-0 intent replace the extras of any existing
        // PendingIntent with this message's id; FLAG_IMMUTABLE is required on newer Android
        // versions.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intentMsg, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = builder.setContentTitle(title).setContentText(brief).setContentIntent(contentIntent).build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        // Earlier notifications from this app are removed first, so at most one message
        // notification is visible; the growing id still gives each a fresh slot.
        notificationManager.cancelAll();
        notificationManager.notify(notificationId++, notification);
    }

    @Override
    public final void onClose() {
        AppConfig.getInstance().setShowTips(true);
        AppConfig.getInstance().save();
        activity.showMessageIcon();
    }
}
