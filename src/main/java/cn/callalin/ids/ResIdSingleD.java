package cn.callalin.ids;

public final class ResIdSingleD {
    /**
     * Same value as ResIdSingleF.idValue; each package keeps its own copy.
     */
    public static final int idValue = 2131034112;
}
