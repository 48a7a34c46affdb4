// Stands in for the share SDK (cn.sharesdk): the listener told how a platform action ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface e {

    /**
     * The action was cancelled.
     */
    void a(c_2 platform, int action);

    /**
     * The action failed.
     */
    void a(c_2 platform, int action, Throwable t);

    /**
     * The action completed.
     */
    void a(c_2 platform, int action, HashMap result);
}
