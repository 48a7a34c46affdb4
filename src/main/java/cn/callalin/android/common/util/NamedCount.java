/*
 * Pairs a name with an int count, both package-visible and without accessors.
 */
package cn.callalin.android.common.util;

public final class NamedCount {
	String name;
	int count;
}
