/*
 * WebView subclass with no added behaviour; both constructors pass context, attributes and style
 * straight to WebView, so it can be declared in layout XML.
 */
package cn.callalin.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CallalinWebView extends WebView {

    public CallalinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
