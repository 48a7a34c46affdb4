package com.zenranix.jiakao.android.kemu2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.common.message.MessageListener;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;

final class MainMessageCallback implements MessageListener {
    final MainActivity activity;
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
        Notification notification = new Notification(R.drawable.notification_icon, brief, System.currentTimeMillis());
        Intent intentMsg = new Intent(activity, MessageActivity.class);
        intentMsg.putExtra("show_message", true);
        intentMsg.putExtra("show_message_id", msgId);
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intentMsg, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = 1;
        notification.setLatestEventInfo(activity, title, brief, contentIntent);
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
