// Stands in for the share SDK (cn.sharesdk): the WeChat moments platform.
package cn.sharesdk.wechat.b;

public final class a {
    public static final String d = "WechatMoments";
}
