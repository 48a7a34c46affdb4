// Stands in for the share SDK (cn.sharesdk): WeChat moments share parameters, the same as the
// session's.
package cn.sharesdk.wechat.b;

public final class b extends cn.sharesdk.wechat.a.b {
}
