package com.syrabex.create.utils;

import com.syrabex.create.models.Version;

public class VersionUtils {

    /**
     * @param appVersion     - version currently running in the app
     * @param versionFromApi - version mentioned in api response
     */
    public static boolean isOutdated(String appVersion, String versionFromApi) {
        try {
            Version version = new Version(appVersion);
            Version androidVersion = new Version(versionFromApi);
            return androidVersion.compareTo(version) > 0;
        } catch (Throwable throwable) {
            // If either string fails to parse, any difference between them, ignoring case, counts
            // as outdated.
            return !appVersion.equalsIgnoreCase(versionFromApi);
        }
    }
}
