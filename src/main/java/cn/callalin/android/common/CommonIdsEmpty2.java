package cn.callalin.android.common;

/**
 * Holds no members; nothing refers to it here.
 */
public final class CommonIdsEmpty2 {

}
