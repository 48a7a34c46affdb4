/*
 * Touch listener that detects taps and asks a handler to deliver message 2000 half a second later.
 */
package cn.callalin.android.common.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class TapTouchListener implements View.OnTouchListener {
    final MyWebView webView;
    float downX;
    float downY;
    private final Handler handler;

    TapTouchListener(MyWebView webView, Handler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float currentX = event.getX();
                float currentY = event.getY();
                // A tap moves less than 10 pixels on each axis: down at (100,200) and up at
                // (105,208) counts, while up at (112,200) does not.
                if (Math.abs(currentX - downX) < 10 && Math.abs(currentY - downY) < 10) {
                    handler.sendEmptyMessageDelayed(2000, 500);
                }
        }
        // Returning false leaves the event to the view, so scrolling and clicks still work.
        return false;
    }
}
