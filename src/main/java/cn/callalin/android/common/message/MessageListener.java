/*
 * Callbacks for a shown message being opened, loaded, acted on and closed.
 */
package cn.callalin.android.common.message;

public interface MessageListener {
    void onOpen();

    void onLoad(String msgId);

    void onAction(String msgId, String title, String summary);

    void onClose();
}
