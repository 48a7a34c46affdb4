/*
 * Callback contract asking an implementer whether content can scroll further up or down.
 */
package cn.callalin.android.common.ui;

public interface ScrollChecker {

    boolean canScrollUp();
    
    boolean canScrollDown();
}
