/*
 * Click handler that closes the message screen by finishing MessageActivity.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final MessageActivity activity;

    CloseClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
