package cn.callalin.android.common;

/**
 * Duplicates DialogStyleIds.dialog. Both hold 2131230721.
 */
public final class StyleIds {
    /**
     * Style ids (R.style); dialog is the Dialog theme.
     */
    public static final int dialog = 2131230721;
}
