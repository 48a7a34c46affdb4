// Stands in for the share SDK (cn.sharesdk): the QZone platform.
package cn.sharesdk.b.b;

public final class a {
    public static final String d = "QZone";
}
