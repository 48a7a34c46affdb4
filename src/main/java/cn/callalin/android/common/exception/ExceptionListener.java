/*
 * Callback that CrashHandler invokes with each uncaught throwable before passing it on.
 */
package cn.callalin.android.common.exception;

/**
 * 异常监听，捕获到异常的回调
 */
public interface ExceptionListener {

    public void onException(Throwable ex);

}
