package cn.callalin.android.common.message;

import android.app.Activity;
import android.os.Handler;

/**
 * Carries the arguments so that showMsgByNormal runs on whatever thread this runnable is posted
 * to.
 */
final class ShowNormalRunnable implements Runnable {
    final MessageCenter3 center;
    private final Activity activity;
    private final Handler handler;
    private final String url;
    private final String title;
    private final String content;
    private final String okText;
    private final String cancelText;
    private final String trackUrl;
    private final String extra;

    ShowNormalRunnable(MessageCenter3 center, Activity activity, Handler handler, String url, String title,
            String content, String okText, String cancelText, String trackUrl, String extra) {
        this.center = center;
        this.activity = activity;
        this.handler = handler;
        this.url = url;
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
        this.trackUrl = trackUrl;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // The content, button texts, tracking URL and extra string are passed through unchanged.
        center.showMsgByNormal(activity, handler, url, title, content, okText,
                cancelText, trackUrl, extra);
    }
}
