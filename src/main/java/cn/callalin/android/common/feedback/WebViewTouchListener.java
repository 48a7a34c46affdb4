/*
 * While FeedBack.onHomePage is set, turns a tap on the WebView into a reload of the start URL.
 */
package cn.callalin.android.common.feedback;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

final class WebViewTouchListener implements View.OnTouchListener {
    final FeedBack feedBack;

    WebViewTouchListener(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // All events are consumed while the flag is set, so the file page itself gets no touches;
        // otherwise false lets the WebView handle them as usual.
        if (feedBack.onHomePage) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float absX = Math.abs(event.getX() - downX);
                float absY = Math.abs(event.getY() - downY);
                // A tap means less than 10 pixels of movement on each axis: down at (100,200) and
                // up at (105,206) gives 5 and 6 and reloads, while a 30-pixel swipe does nothing.
                if (absX < 10f && absY < 10f) {
                    ((WebView) v).loadUrl(feedBack.pageUrl.toString());
                    feedBack.onHomePage = false;
                }
                break;
            }
            return true;
        }
        return false;
    }

    /**
     * Position of the last ACTION_DOWN, kept between calls so ACTION_UP can measure how far the
     * finger moved.
     */
    float downX;

    float downY;
}
