package cn.callalin.android.common;

public final class ResIdSingleF {
    /**
     * Same value as ResIdSingleD.idValue, declared in another package.
     */
    public static final int idValue = 2131034112;
}
