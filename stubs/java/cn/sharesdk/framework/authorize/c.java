// Stands in for the share SDK (cn.sharesdk): the listener told how an authorisation ended.
package cn.sharesdk.framework.authorize;

import android.os.Bundle;

public interface c {

    /**
     * The user cancelled.
     */
    void a();

    /**
     * Authorised; the bundle holds the token fields.
     */
    void a(Bundle values);

    /**
     * The authorisation failed.
     */
    void a(Throwable t);
}
