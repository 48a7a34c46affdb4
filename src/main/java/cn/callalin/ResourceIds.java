package cn.callalin;

/**
 * 微博及分享界面用到的资源id
 */
public final class ResourceIds {

    /**
     * Each value is taken from the same-named constant in cn.callalin.ids.
     */
    public static final class LayoutIds {
        public static final int weiboMain = cn.callalin.ids.LayoutIds.weiboMain;
        public static final int weiboShareUi = cn.callalin.ids.LayoutIds.weiboShareUi;
    }

    public static final class RawIds {
        public static final int capture = cn.callalin.ids.RawIds.capture;
    }

    public static final class StringIds {
        public static final int product = cn.callalin.ids.StringIds.product;
    }

    /**
     * Ids of the views in layouts weibo_main and weibo_share_ui.
     */
    public static final class ViewIds {
        /**
         * Literal ids. They must equal the ids generated for those layouts, or findViewById
         * returns null.
         */
        public static final int webView = 0x7f0b00e2;
        public static final int qqFriendButton = 0x7f0b00e8;
        public static final int qqWeiboButton = 0x7f0b00e6;
        public static final int qzoneButton = 0x7f0b00e7;
        public static final int sinaWeiboButton = 0x7f0b00e5;
        public static final int weixinFriendButton = 0x7f0b00e3;
        public static final int weixinButton = 0x7f0b00e4;
        public static final int cancelButton = 0x7f0b00e9;
    }
}
