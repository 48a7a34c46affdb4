package cn.callalin.android.common.message;

/**
 * Notifies the listener that the message closed and then reports the action. Only the id, title
 * and summary reach the listener.
 */
final class ListenerCallbackRunnable implements Runnable {
    final MessageCenter3 center;
    private final String msgId;
    private final String msgType;
    private final String title;
    private final String summary;
    private final String content;
    private final String action;

    ListenerCallbackRunnable(MessageCenter3 center, String msgId, String msgType, String title, String summary,
            String content, String action) {
        this.center = center;
        this.msgId = msgId;
        this.msgType = msgType;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.action = action;
    }

    @Override
    public final void run() {
        // Does nothing when no listener is registered.
        if (center.listener != null) {
            center.listener.onClose();
            center.listener.onAction(msgId, title, summary);
        }
    }
}
