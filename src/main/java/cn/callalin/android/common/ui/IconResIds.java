/*
 * Holds two drawable resource ids as compile-time constants for referring to icons.
 */
package cn.callalin.android.common.ui;

public final class IconResIds {

    // drawable resource ids
    public static final int firstIcon = 2130837728;

    public static final int secondIcon = 2130837729;

}
