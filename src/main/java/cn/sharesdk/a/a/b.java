/*
 * Empty final subclass of cn.sharesdk.framework.d that adds no members.
 */
package cn.sharesdk.a.a;

public final class b extends cn.sharesdk.framework.d {
}
