/*
 * Uncaught-exception handler that LocationContext.init installs process-wide. It first hands each
 * throwable to the ExceptionListener, which ExceptionReporter uses to store it in the database,
 * and then passes the same throwable to the handler that was installed before it.
 */
package cn.callalin.android.common.exception;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异常处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    private ExceptionListener listener;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private ExecutorService executor;

    public CrashHandler(Context context, ExceptionListener exceptionListener, Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.listener = exceptionListener;
        this.executor = Executors.newCachedThreadPool();
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        // Recording happens first, so the crash is stored before the earlier handler runs its own
        // behaviour.
        listener.onException(exception);
        defaultHandler.uncaughtException(thread, exception);
    }
}
