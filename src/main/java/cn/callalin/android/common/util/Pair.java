package cn.callalin.android.common.util;

/**
 * 二元组。
 */
public final class Pair {
    public Object first;
    public Object second;

    /**
     * Both fields are untyped, public and reassignable, and nothing here rejects null.
     */
    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
