/*
 * Infers whether the soft keyboard is showing from changes in this layout's height and reports
 * them to a KeyboardListener set through setListener.
 */
package cn.callalin.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InputMethodLinearLayout extends LinearLayout {

    public InputMethodLinearLayout(Context context) {
        super(context);
    }

    public InputMethodLinearLayout(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private KeyboardListener listener;

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A shrinking height counts as the keyboard appearing, e.g. 1800 to 1000 pixels, and a
        // growing one as it hiding. An unchanged height, such as a width-only change, fires
        // nothing, and with no listener set the change is silently dropped.
        if (oldh == 0) {
            // Ignore, this is the first time we're being laid out.
        } else if (oldh > h) {
            if (listener != null) {
                listener.onKeyboardShown();
            }
        } else if (oldh < h) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
