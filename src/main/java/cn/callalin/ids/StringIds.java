package cn.callalin.ids;

/**
 * These plain int values are not checked against the resources when the code compiles.
 */
public final class StringIds {
    /**
     * Resource id constant; must stay in sync with the built resources.
     */
    public static final int product = 2131099710;
}
