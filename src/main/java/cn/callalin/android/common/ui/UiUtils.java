/*
 * Final class with no members, holding no state and exposing nothing.
 */
package cn.callalin.android.common.ui;

public final class UiUtils {
}
