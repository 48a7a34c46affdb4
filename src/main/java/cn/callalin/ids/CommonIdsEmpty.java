package cn.callalin.ids;

/**
 * Holds no members; nothing refers to it here.
 */
public final class CommonIdsEmpty {
}
