// Stands in for the share SDK (cn.sharesdk): the Sina Weibo authoriser, which holds the listener
// told how an authorisation ended.
package cn.sharesdk.a.a;

final class d {
    cn.sharesdk.framework.authorize.c c;
}
