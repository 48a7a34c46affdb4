package cn.callalin.ids;

/**
 * Holds a raw resource id, and its value must stay equal to the built resources.
 */
public final class RawIds {
    /**
     * Same value as RawIds.capture; each package keeps its own copy.
     */
    public static final int capture = 2131034112;
}
