package cn.callalin.android.common.util;

import android.util.Log;

/**
 * 日志工具类。
 */
public final class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The message is the throwable's toString, or "null" for a null throwable, and the stack trace
     * is logged with it.
     */
    public static void errorWithThrowable(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
