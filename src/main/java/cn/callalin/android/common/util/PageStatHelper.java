/*
 * Forwards page resume and pause events, each with a page name, to the stats library and logs
 * them. Both methods are static, so the instance from getInstance carries no state.
 */
package cn.callalin.android.common.util;

import android.app.Activity;
import android.util.Log;

/**
 * 统计工具
 */
public final class PageStatHelper {
    private static PageStatHelper instance = null;

    private PageStatHelper() {

    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static PageStatHelper getInstance() {
        if (instance == null) {
            instance = new PageStatHelper();
        }
        return instance;
    }

    /**
     * 页面追踪
     *
     * @param activity  页面
     * @param pageName 页面名称
     */
    public static void onResume(Activity activity, String pageName) {
        Log.e("info", "onResume: " + pageName);
        // Passes the activity and page name unchanged; onPause mirrors this with the paired call.
        com.baidu.mobstat.f.a(activity, pageName);
    }

    public static void onPause(Activity activity, String pageName) {
        Log.e("info", "onPause: " + pageName);
        com.baidu.mobstat.f.b(activity, pageName);
    }


}
