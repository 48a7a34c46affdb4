package cn.callalin;

/**
 * 微博及分享界面用到的资源id
 */
public final class ResourceIds {

    public static final class ResIdPairC {
        public static final int idFirst = cn.callalin.ids.ResIdPairC.idFirst;
        public static final int idSecond = cn.callalin.ids.ResIdPairC.idSecond;
    }

    public static final class ResIdSingleD {
        public static final int idValue = cn.callalin.ids.ResIdSingleD.idValue;
    }

    public static final class ResIdSingleE {
        public static final int idValue = cn.callalin.ids.ResIdSingleE.idValue;
    }

    /**
     * Ids of the views in layouts weibo_main and weibo_share_ui.
     */
    public static final class ViewIds {
        public static final int webView = 0x7f0b00e2;
        public static final int primaryShareButton = 0x7f0b00e8;
        public static final int secondaryShareButton = 0x7f0b00e6;
        public static final int tertiaryShareButton = 0x7f0b00e7;
        public static final int quaternaryShareButton = 0x7f0b00e5;
        public static final int quinaryShareButton = 0x7f0b00e3;
        public static final int senaryShareButton = 0x7f0b00e4;
        public static final int cancelButton = 0x7f0b00e9;
    }
}
