package cn.callalin.android.common;

public final class ResIdSingleG {
    /**
     * FeedBack reads this as a string resource for the "application" field.
     */
    public static final int idValue = 2131099716;
}
