package cn.callalin.ids;

public final class ResIdSingleE {
    /**
     * Resource id constant; must stay in sync with the built resources.
     */
    public static final int idValue = 2131099710;
}
