/*
 * Looks up the version name of an installed package from a list taken once, when the object is
 * built.
 */
package cn.callalin.android.common.activity.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.CommonUtils;

import java.util.List;

final class InstalledAppVersions {
	/**
	 * This is a snapshot, so packages installed after construction are not found.
	 * GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data.
	 */
	List installedPackages;

	public InstalledAppVersions() {
		try {
			// If the lookup fails the list stays
			// null and every lookup returns "".
			this.installedPackages = LocationContext.getApplication()
					.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches the list in order and returns the versionName of the first match. It returns "" for
	 * a blank name, a null list, no match or any exception.
	 */
	public final String getVersionName(String packageName) {
		if (CommonUtils.isBlank(packageName)) {
			return "";
		} else {
			try {
				if (this.installedPackages != null)
					for (int i = 0;; i++) {
						if (i >= this.installedPackages.size())
							return "";
						if (packageName
								.equals(((PackageInfo) this.installedPackages
										.get(i)).packageName))
							return ((PackageInfo) this.installedPackages.get(i)).versionName;
					}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
			return "";
		}
	}
}
