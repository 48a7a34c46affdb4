// Stands in for the share SDK (cn.sharesdk): the action listener under its readable name. It is
// the same listener as e: an implementation writes one set of methods and the other set forwards
// to it.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener extends e {

    default void onCancel(Platform platform, int action) {
        a((c_2) platform, action);
    }

    default void onError(Platform platform, int action, Throwable t) {
        a((c_2) platform, action, t);
    }

    default void onComplete(Platform platform, int action, HashMap result) {
        a((c_2) platform, action, result);
    }

    @Override
    default void a(c_2 platform, int action) {
        onCancel(platform, action);
    }

    @Override
    default void a(c_2 platform, int action, Throwable t) {
        onError(platform, action, t);
    }

    @Override
    default void a(c_2 platform, int action, HashMap result) {
        onComplete(platform, action, result);
    }
}
