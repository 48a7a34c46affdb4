/*
 * Touch listener for the message web view that, only while the error page is shown, turns a short
 * tap into a reload of the URL held in urlBuilder; otherwise it returns false and the web view
 * handles the touch.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

final class MessageTouchListener implements View.OnTouchListener {
    final MessageActivity activity;

    private final WebView webView;
    private final StringBuilder urlBuilder;

    /**
     * Down position kept between ACTION_DOWN and ACTION_UP to tell a tap from a drag.
     */
    float downX;
    float downY;

    MessageTouchListener(MessageActivity activity, WebView webView, StringBuilder urlBuilder) {
        this.activity = activity;
        this.webView = webView;
        this.urlBuilder = urlBuilder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!activity.receiveError) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Movement under 10 pixels on both axes counts as a tap: down (100, 200) and up
                // (105, 208) reloads, while up (115, 200) does not.
                float upX = event.getX();
                float upY = event.getY();
                // A tap on the error page reloads the original URL
                if (activity.receiveError && Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    webView.loadUrl(urlBuilder.toString());
                }
                break;
        }
        // While the error page is up every event is consumed, so the error page itself receives no
        // touches.
        return true;
    }
}
