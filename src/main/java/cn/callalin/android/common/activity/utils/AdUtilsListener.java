/*
 * Callbacks for ad events: clicked, closed, a state change, and finished.
 */
package cn.callalin.android.common.activity.utils;

public interface AdUtilsListener {
    void onAdClicked();

    void onAdClosed();

    void onAdStateChanged(boolean z, long j);

    void onAdFinished();
}
