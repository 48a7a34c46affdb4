// Stands in for the share SDK (cn.sharesdk): the QQ platform.
package cn.sharesdk.b.a;

public final class a {
    public static final String d = "QQ";
}
