// Stands in for the share SDK (cn.sharesdk): the platform type under its readable name. The SDK
// object handed out is a c_2, which carries the rest of the platform's members.
package cn.sharesdk.framework;

public abstract class Platform {

    /**
     * Returns the platform name.
     */
    public abstract String b();

    /**
     * Follows the given account on this platform.
     */
    public abstract void b(String account);

    public abstract void setPlatformActionListener(PlatformActionListener listener);
}
