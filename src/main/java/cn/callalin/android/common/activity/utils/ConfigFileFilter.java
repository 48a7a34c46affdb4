/*
 * Filters file names by whether they start with the baseUrl of a shared UrlParams, read at each
 * accept call.
 */
package cn.callalin.android.common.activity.utils;

import java.io.File;
import java.io.FilenameFilter;

final class ConfigFileFilter implements FilenameFilter {
	private final UrlParams params;

	ConfigFileFilter(UrlParams params) {
		this.params = params;
	}

	public final boolean accept(File dir, String filename) {
		return filename.startsWith(params.baseUrl);
	}
}
