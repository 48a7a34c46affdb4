package cn.callalin.android.common.message;

/**
 * Notifies the listener that the message closed and then reports the action. Only the type, cancel
 * text and URL reach the listener.
 */
final class ListenerCallbackRunnable implements Runnable {
    final MessageCenter3 center;
    private final String type;
    private final String title;
    private final String cancelText;
    private final String url;
    private final String jsonText;
    private final String content;

    ListenerCallbackRunnable(MessageCenter3 center, String type, String title, String cancelText, String url,
            String jsonText, String content) {
        this.center = center;
        this.type = type;
        this.title = title;
        this.cancelText = cancelText;
        this.url = url;
        this.jsonText = jsonText;
        this.content = content;
    }

    @Override
    public final void run() {
        // Does nothing when no listener is registered.
        if (center.listener != null) {
            center.listener.onClose();
            center.listener.onAction(type, cancelText, url);
        }
    }
}
