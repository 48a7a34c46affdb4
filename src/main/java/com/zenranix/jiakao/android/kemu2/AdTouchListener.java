/*
 * Reloads a tab's page when its WebView is tapped while the activity marks that tab as failed in
 * its per-tab error array. The down position is stored and compared with the up position to tell a
 * tap from a drag.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

final class AdTouchListener implements View.OnTouchListener {
    float downX;
    float downY;
    private final String url;
    final MainActivity activity;
    private final int index;

    AdTouchListener(MainActivity mainActivity, int pageIndex, String pageUrl) {
        this.activity = mainActivity;
        this.index = pageIndex;
        this.url = pageUrl;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.activity.tabErrorStates[this.index]) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // A tap moves less than 10 px on both axes. For example, down at (100,200) and up
                // at (105,208) reloads the page, but a 10 px shift does not.
                if (Math.abs(x - this.downX) < 10.0f && Math.abs(y - this.downY) < 10.0f) {
                    ((WebView) view).loadUrl(this.url);
                    break;
                }
        }
        // While the tab is failed, every event is consumed, so the WebView itself does not scroll.
        return true;
    }
}
