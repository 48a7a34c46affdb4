/*
 * Defers a normal message display. It captures the activity, handler and every message field at
 * construction, and when run hands them in the same order to the center's showMsgByNormal.
 */
package cn.callalin.android.common.message;

import android.app.Activity;
import android.os.Handler;

final class ShowNormalRunnable implements Runnable {
    final MessageCenter3 center;
    private final Activity activity;
    private final Handler handler;
    private final String msgId;
    private final String msgType;
    private final String title;
    private final String summary;
    private final String content;
    private final String action;
    private final String after;

    /**
     * All fields are final and set once here, so a task posted for later shows the message exactly
     * as it was captured, whatever happens to the caller's variables afterwards.
     */
    ShowNormalRunnable(MessageCenter3 center, Activity activity, Handler handler, String msgId, String msgType,
            String title, String summary, String content, String action, String after) {
        this.center = center;
        this.activity = activity;
        this.handler = handler;
        this.msgId = msgId;
        this.msgType = msgType;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.action = action;
        this.after = after;
    }

    /**
     * The center does all the work here. This task only decides when showMsgByNormal runs, on
     * whichever thread executes it.
     */
    @Override
    public final void run() {
        // The message fields are passed through unchanged.
        center.showMsgByNormal(activity, handler, msgId, msgType, title, summary,
                content, action, after);
    }
}
