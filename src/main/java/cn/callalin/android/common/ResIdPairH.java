package cn.callalin.android.common;

public final class ResIdPairH {
    /**
     * Consecutive pair of resource ids; update both together.
     */
    public static final int idFirst = 2131230721;
    public static final int idSecond = 2131230722;
}
