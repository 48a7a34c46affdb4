// Stands in for the share SDK (cn.sharesdk): its entry point, which keeps the application context
// and hands out one platform object per platform name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public final class g {
    static Context context;
    private static final HashMap<String, c_2> platforms = new HashMap<String, c_2>();

    /**
     * Initialises the SDK with the application context.
     */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Returns the platform of the given name, creating it on first use.
     */
    public static synchronized c_2 a(String name) {
        c_2 platform = platforms.get(name);
        if (platform == null) {
            platform = cn.sharesdk.a.a.a.d.equals(name) ? new cn.sharesdk.a.a.a() : new c_2(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
