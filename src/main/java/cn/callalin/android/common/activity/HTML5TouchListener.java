/*
 * While bottomReceiveError is set, this touch listener takes every touch and treats a tap as a
 * request to reload loadBuilder's URL. Otherwise it returns false and the web view handles the
 * touch.
 */
package cn.callalin.android.common.activity;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

final class HTML5TouchListener implements View.OnTouchListener {
	float downX;
	float downY;
	final HTML5WebView webView;

	HTML5TouchListener(HTML5WebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (webView.bottomReceiveError) {
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					float upX = event.getX();
					float upY = event.getY();
					// A tap is a release less than 10 pixels from the press on both axes. Down at
					// (100,200) and up at (105,208) reloads; a move of 10 or more does not.
					if ((Math.abs(upX - downX) < 10.0F) && (Math.abs(upY - downY) < 10.0F)) {
						((WebView) view).loadUrl(this.webView.loadBuilder.toString());
					}
					break;
			}
			return true;
		}
		return false;
	}
}
