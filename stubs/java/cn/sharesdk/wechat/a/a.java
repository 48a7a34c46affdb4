// Stands in for the share SDK (cn.sharesdk): the WeChat session platform.
package cn.sharesdk.wechat.a;

public final class a {
    public static final String d = "Wechat";
}
