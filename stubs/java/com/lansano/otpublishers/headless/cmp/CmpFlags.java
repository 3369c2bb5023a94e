// Stand-in for the consent SDK (served by no registry): the switches of its consent-management (CMP)
// mode, in which it fetches its preference center data from a CMP service. That service is not
// available here, so the mode stays off.
package com.lansano.otpublishers.headless.cmp;

import android.content.Context;

public final class CmpFlags {
    public static volatile boolean isCmpMode = false;
    public static volatile boolean cmpEnabled = false;
    public static volatile boolean isCmpEnabled = false;
    public static volatile boolean isMultiProfileEnabled = false;
    /** Vendor consent is stored under "consentStatus" instead of "consent". */
    public static volatile boolean useConsentStatusKey = false;
    /** The CMP service's URL; empty while there is none. */
    public static volatile String cmpUrl = "";

    private CmpFlags() {
    }

    public static boolean isCmpEnabled() {
        return isCmpEnabled;
    }

    public static boolean isCmpEnabled(Context context) {
        return isCmpEnabled;
    }
}
