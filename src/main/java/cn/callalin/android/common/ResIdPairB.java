package cn.callalin.android.common;

public final class ResIdPairB {
    /**
     * Resource ids come in consecutive pairs; keep both in sync.
     */
    public static final int idFirst = 2130968578;
    public static final int idSecond = 2130968579;
}
