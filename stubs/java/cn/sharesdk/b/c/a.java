// Stands in for the share SDK (cn.sharesdk): the Tencent Weibo platform.
package cn.sharesdk.b.c;

public final class a {
    public static final String d = "TencentWeibo";
}
