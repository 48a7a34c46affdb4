package com.zenranix.jiakao.android.kemu2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShareBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    private ShareBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    ShareBroadcastReceiver(MainActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_callalin_share".equals(action)) {
            String store_path = intent.getStringExtra("photo_path");
            Intent it = new Intent(context, Share.class);
            it.putExtra("share_photo_path", store_path);
            it.putExtra("takePhoto", true);
            activity.startActivity(it);
        }
    }
}
