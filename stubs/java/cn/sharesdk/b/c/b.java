// Stands in for the share SDK (cn.sharesdk): Tencent Weibo share parameters.
package cn.sharesdk.b.c;

public final class b extends cn.sharesdk.framework.d {
}
