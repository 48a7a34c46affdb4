/*
 * Reloads a page when the user taps the WebView while the WebActivity reports an error. The reload
 * URL is held as a StringBuilder and read at tap time, so it can still change after this listener
 * is created. The x and y fields keep the touch-down point for the drag check.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

final class ErrorPageTapListener
        implements View.OnTouchListener {
    private final StringBuilder reloadUrl;
    final WebActivity activity;
    /**
     * Position of the last ACTION_DOWN, in view pixels. It is compared with the ACTION_UP
     * position.
     */
    float x;
    float y;

    ErrorPageTapListener(WebActivity activity, StringBuilder reloadUrl) {
        this.activity = activity;
        this.reloadUrl = reloadUrl;
    }

    // While the error page is shown, a tap (not a drag) reloads the original URL.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // With no error, returning false lets the WebView handle the touch as usual.
        if (!this.activity.haveError) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.x = event.getX();
                this.y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // A tap needs less than 10 pixels of travel on each axis. Down at (100,200) and up
                // at (105,208) reloads; up at (112,200) counts as a drag.
                if (Math.abs(upX - this.x) < 10.0F && Math.abs(upY - this.y) < 10.0F) {
                    ((WebView) view).loadUrl(this.reloadUrl.toString());
                }
                break;
            default:
                break;
        }
        // Every touch is consumed while the activity is in the error state, so the WebView itself
        // gets none of them.
        return true;
    }
}
