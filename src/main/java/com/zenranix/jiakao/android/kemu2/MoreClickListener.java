/*
 * Opens the More screen, clears the tips flag and saves the config so the change persists, then
 * hides the main screen's message icon.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.Intent;
import android.view.View;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;

final class MoreClickListener implements View.OnClickListener {
    final MainActivity activity;

    MoreClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, More.class));
        AppConfig.getInstance().setShowTips(false);
        AppConfig.getInstance().save();
        this.activity.dismissMessageIcon();
    }
}
