/*
 * Accepts file names that start with a fixed prefix, compared case-sensitively. The directory is
 * ignored.
 */
package cn.callalin.android.common.activity.utils;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFileFilter implements FilenameFilter {

	private final String prefix;

	PrefixFileFilter(String prefix) {
		this.prefix = prefix;
	}

	public final boolean accept(File dir, String filename) {
		return filename.startsWith(prefix);
	}
}
