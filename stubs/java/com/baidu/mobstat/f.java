/*
 * Stand-in for the Baidu statistics SDK (com.baidu.mobstat, not on Maven Central): page
 * tracking. Written from the app's caller (cn.callalin.android.common.util.PageStatHelper):
 * a(activity, page) when a page shows, b(activity, page) when it leaves. It keeps each page
 * visit (name, start, end) in memory and logs it; nothing is sent anywhere.
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class f {

    private static final Map<String, Long> started = new HashMap<String, Long>();

    /** Finished visits, each {page, start ms, end ms}. */
    static final List<Object[]> visits = new ArrayList<Object[]>();

    /** The finished visits so far, oldest first (for tests; not part of the SDK's calls). */
    public static synchronized List<Object[]> getVisits() {
        return new ArrayList<Object[]>(visits);
    }

    /** Page start. */
    public static synchronized void a(Activity activity, String page) {
        started.put(page, System.currentTimeMillis());
    }

    /** Page end. */
    public static synchronized void b(Activity activity, String page) {
        Long start = started.remove(page);
        if (start != null) {
            long end = System.currentTimeMillis();
            visits.add(new Object[]{page, start, end});
            Log.i("mobstat", "page " + page + " " + (end - start) + " ms");
        }
    }
}
