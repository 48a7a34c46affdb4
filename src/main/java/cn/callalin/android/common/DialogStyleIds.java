package cn.callalin.android.common;

/**
 * dialog repeats StyleIds.dialog. Keep the two equal when either changes.
 */
public final class DialogStyleIds {
    /**
     * Consecutive pair of resource ids; update both together.
     */
    public static final int dialog = 2131230721;
    public static final int fullScreenDialog = 2131230722;
}
