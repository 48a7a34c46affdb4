/*
 * Runs after a successful submission: clears both inputs, shows a short success toast and closes
 * the feedback screen; it touches views, so it must run on the UI thread.
 */
package cn.callalin.android.common.activity;

import android.widget.Toast;

final class FeedBackSuccessTask implements Runnable {
    final FeedBack feedBack;

    FeedBackSuccessTask(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    public final void run() {
        feedBack.phoneInput.setText("");
        feedBack.contentInput.setText("");
        Toast.makeText(feedBack, "反馈信息发送成功！", Toast.LENGTH_SHORT).show();
        feedBack.finish();
    }
}
