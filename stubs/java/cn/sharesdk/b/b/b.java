// Stands in for the share SDK (cn.sharesdk): QZone share parameters (title and its link as for QQ,
// plus the site).
package cn.sharesdk.b.b;

public final class b extends cn.sharesdk.b.a.b {
    /**
     * Site name.
     */
    public String e;
    /**
     * Site link.
     */
    public String f;
}
