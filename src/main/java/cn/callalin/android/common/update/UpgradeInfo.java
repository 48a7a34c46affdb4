/*
 * Holds upgrade limits and compares the app's current version against the minimum version parts.
 * Each check reparses the current version into at least four integers, and the literal "0K" in
 * minVersion switches between the normal checks and the forced-build check.
 */
package cn.callalin.android.common.update;

import cn.callalin.android.common.util.CommonUtils;

public final class UpgradeInfo {
    final String currentVersion;
    String description;
    String downloadUrl;
    boolean forced;
    String websiteUrl;
    String minVersion;
    String name;
    String title;

    int minMajor;
    int minMinor;
    int minPatch;
    int minBuild;

    UpgradeInfo() {
        this.description = "";
        this.title = "";
        this.currentVersion = UpdateManager.getInstance().getCurrentVersion();
    }

    // Splits the current version into numeric parts, always at least four.
    private int[] parseCurrentVersion() {
        int[] currVer;
        String ver = this.currentVersion;
        if (CommonUtils.isBlank(ver)) {
            currVer = new int[4];
        } else {
            // Example: "1.2" becomes [1, 2, 0, 0]. Each part is parsed with 0 as the default, and
            // parts past the fourth are kept but never compared.
            String[] vers = ver.split("\\.");
            currVer = new int[vers.length];
            if (currVer.length < 4) {
                currVer = new int[4];
            }
            for (int i = 0; i < vers.length; i++) {
                currVer[i] = CommonUtils.parseIntOrDefault(vers[i], 0);
            }
        }
        return currVer;
    }

    public final boolean isOutdated() {
        if ("0K".equalsIgnoreCase(minVersion)) {
            return false;
        }
        int[] currVer = parseCurrentVersion();
        // Compares major, then minor, then patch, and leaves build to isBuildOutdated. For
        // example, current 1.2.9 against minimum 1.3.0 is outdated.
        return currVer[0] < minMajor || currVer[0] == minMajor && (currVer[1] < minMinor || currVer[1] == minMinor && currVer[2] < minPatch);
    }

    public final boolean isBuildOutdated() {
        if ("0K".equalsIgnoreCase(minVersion)) {
            return false;
        }
        return parseCurrentVersion()[3] < minBuild;
    }

    public final boolean isBuildOutdatedForced() {
        // This is the inverse of the other checks: the build is compared only when minVersion is
        // "0K".
        if (!"0K".equalsIgnoreCase(minVersion)) {
            return false;
        }
        return parseCurrentVersion()[3] < minBuild;
    }

    // True when the server version (minMajor.minMinor.minPatch.minBuild) is newer than the current
    // one, part by part.
    public final boolean hasNewVersion() {
        int[] currVer = parseCurrentVersion();
        int[] newVer = { minMajor, minMinor, minPatch, minBuild };
        for (int i = 0; i < newVer.length; i++) {
            if (currVer[i] != newVer[i]) {
                return currVer[i] < newVer[i];
            }
        }
        return false;
    }
}
