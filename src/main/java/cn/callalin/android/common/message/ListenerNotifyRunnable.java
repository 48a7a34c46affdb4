/*
 * Posted task that tells the registered listener the message closed. It does nothing when no
 * listener is set.
 */
package cn.callalin.android.common.message;

final class ListenerNotifyRunnable implements Runnable {
    final MessageCenter3 center;

    ListenerNotifyRunnable(MessageCenter3 center) {
        this.center = center;
    }

    @Override
    public final void run() {
        if (center.listener != null) {
            center.listener.onClose();
        }
    }
}
