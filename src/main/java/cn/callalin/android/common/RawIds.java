package cn.callalin.android.common;

/**
 * A literal, so it does not follow changes to the generated resource ids.
 */
public final class RawIds {
    /**
     * Same value as RawIds.capture, declared in another package.
     */
    public static final int capture = 2131034112;
}
