package cn.callalin.android.common;

public final class LayoutIds {
    /**
     * Layout ids (R.layout) passed to setContentView and View.inflate.
     */
    public static final int webViewPage = 2130903050;
    public static final int adView = 2130903050;
    /**
     * These four names share one layout. HelperPhoneListDialogTask inflates it through
     * phoneListDialog.
     */
    public static final int callPhoneDialog = 2130903045;
    public static final int phoneDialog = 2130903045;
    public static final int dialogLayout = 2130903045;
    public static final int phoneListDialog = 2130903045;
    /**
     * Four aliases of one row layout, inflated once per phone entry.
     */
    public static final int callPhoneItem = 2130903049;
    public static final int phoneItem = 2130903049;
    public static final int itemLayout = 2130903049;
    public static final int phoneListItem = 2130903049;
    public static final int myWebView = 2130903063;
    public static final int feedback = 2130903048;
    public static final int selectCity = 2130903076;
    public static final int cityItem = 2130903077;
    public static final int privacy = 2130903067;
    public static final int softwareRecommend = 2130903082;
    public static final int noticeWebView = 2130903060;
    public static final int htmlMessageDialog = 2130903058;
    /**
     * richTextLayout1 to 8 are consecutive ids, 2130903068 through 2130903075.
     */
    public static final int richTextLayout1 = 2130903068;
    public static final int richTextLayout2 = 2130903069;
    public static final int richTextLayout3 = 2130903070;
    public static final int richTextLayout4 = 2130903071;
    public static final int richTextLayout5 = 2130903072;
    public static final int richTextLayout6 = 2130903073;
    public static final int richTextLayout7 = 2130903074;
    public static final int richTextLayout8 = 2130903075;
}
