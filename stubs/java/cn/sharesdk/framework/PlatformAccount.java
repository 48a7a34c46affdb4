// Stands in for the share SDK (cn.sharesdk): the account a platform stores, kept in the app's
// preferences under the platform name.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class PlatformAccount {
    private final String platformName;

    PlatformAccount(String platformName) {
        this.platformName = platformName;
    }

    private SharedPreferences prefs() {
        return g.context.getSharedPreferences("sharesdk_" + this.platformName, 0);
    }

    public void a(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    /**
     * Stores the access token.
     */
    public void b(String token) {
        a("token", token);
    }

    /**
     * Stores the token's lifetime in seconds.
     */
    public void a(long expiresIn) {
        prefs().edit().putLong("expiresIn", expiresIn).commit();
    }

    /**
     * Stores the user id.
     */
    public void d(String uid) {
        a("uid", uid);
    }

    void clear() {
        prefs().edit().clear().commit();
    }

    public HashMap toMap() {
        return new HashMap(prefs().getAll());
    }
}
