/*
 * Receiver tied to the main activity that answers the action_callalin_share broadcast by opening
 * the Share screen with the broadcast's photo path and a takePhoto flag.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShareBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ShareBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored; a missing photo_path extra is passed on as null.
        if ("action_callalin_share".equals(action)) {
            String photoPath = intent.getStringExtra("photo_path");
            Intent shareIntent = new Intent(context, Share.class);
            shareIntent.putExtra("share_photo_path", photoPath);
            shareIntent.putExtra("takePhoto", true);
            activity.startActivity(shareIntent);
        }
    }
}
