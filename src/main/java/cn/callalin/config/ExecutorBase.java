package cn.callalin.config;

import java.util.concurrent.ExecutorService;

/**
 * Subclasses own the executor and must assign it before finalization.
 */
public abstract class ExecutorBase {

    protected ExecutorService executor;

    @Override
     public void finalize() { executor.shutdown(); }

}
