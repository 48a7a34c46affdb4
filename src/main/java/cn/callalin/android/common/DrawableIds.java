package cn.callalin.android.common;

public final class DrawableIds {
    /**
     * Drawable ids (R.drawable) used as button backgrounds.
     */
    public static final int backEnabled = 2130837699;
    public static final int backDisabled = 2130837700;
    public static final int forwardEnabled = 2130837702;
    public static final int forwardDisabled = 2130837703;
    /**
     * stopIcon and refreshLoading share one drawable, as do refreshIcon and refresh. Changing one
     * value splits them.
     */
    public static final int stopIcon = 2130837705;
    public static final int refreshLoading = 2130837705;
    public static final int refreshIcon = 2130837701;
    public static final int refresh = 2130837701;
    public static final int refreshBackground = 2130837720;
    /**
     * HelperPhoneListDialogTask uses this for its cancel button.
     */
    public static final int cancelButtonBackground = 2130837520;
    public static final int buttonBackground = 2130837520;
}
