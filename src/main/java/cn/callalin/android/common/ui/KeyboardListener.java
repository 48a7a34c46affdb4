/*
 * Callbacks InputMethodLinearLayout fires when its height shrinks or grows after first layout.
 */
package cn.callalin.android.common.ui;

public interface KeyboardListener {

    void onKeyboardShown();
    
    void onKeyboardHidden();
}
