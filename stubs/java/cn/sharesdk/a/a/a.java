// Stands in for the share SDK (cn.sharesdk): the Sina Weibo platform.
package cn.sharesdk.a.a;

import cn.sharesdk.framework.c_2;

public class a extends c_2 {
    public static final String d = "SinaWeibo";

    public a() {
        super(d);
    }

    /**
     * Tells the listener the authorisation finished, with the account now stored.
     */
    static void notifyAuthorized(a platform) {
        if (platform.c != null) {
            platform.c.a(platform, 1, platform.b.toMap());
        }
    }
}
