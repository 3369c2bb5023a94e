/*
 * Wraps a DefaultPreferences store opened under the ".OT_CMP_DEFAULT_USER" name and reads or
 * writes single CMP values in it: a download status, an SDK id-to-name JSON map, the last consent
 * date, a purpose list string and two boolean flags. Each setter writes through
 * SharedPreferences.Editor.apply(), so the new value is visible to later reads at once while the
 * disk write happens in the background. Getters fall back to fixed defaults when a key is absent.
 */
package com.lansano.otpublishers.headless.cmp.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultPreferences;
import com.lansano.otpublishers.headless.Internal.StringUtils2;

import java.time.Instant;

import org.json.JSONObject;

public final class CmpPreferences {
    public final DefaultPreferences preferences;

    public CmpPreferences(Context context) {
        this.preferences = new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER");
    }

    /**
     * Only 1, 2 and 3 are stored as given; any other input, such as 0 or 5, is saved as -1, the
     * same value getDataDownloadStatus returns when nothing has been saved.
     */
    public void setDataDownloadStatus(int downloadStatus, Context context) {
        int status = -1;
        if (downloadStatus == 1) {
            status = 1;
        } else if (downloadStatus == 2) {
            status = 2;
        } else if (downloadStatus == 3) {
            status = 3;
        }

        SharedPreferences prefs = preferences.getPreferences();
        OTLogger.logInfo("OTCMP", "Saving data download status : " + status);
        prefs.edit().putInt("OT_CMP_DATA_DOWNLOAD_STATUS", status).apply();
    }

    public int getDataDownloadStatus(Context context) {
        SharedPreferences prefs = preferences.getPreferences();
        int status = prefs.getInt("OT_CMP_DATA_DOWNLOAD_STATUS", -1);
        OTLogger.logInfo("OTCMP", "Data download status: " + status);
        return status;
    }

    public JSONObject getSdkIdNameMap() {
        SharedPreferences prefs = preferences.getPreferences();
        // An absent key defaults to "{}", which parses to an empty object; the length check
        // catches a stored empty string.
        String sdkIdNameMapStr = prefs.getString("OT_CMP_SDKS_ID_NAME_MAP", "{}");

        if (sdkIdNameMapStr == null || sdkIdNameMapStr.length() == 0) {
            return new JSONObject();
        }

        try {
            return new JSONObject(sdkIdNameMapStr);
        } catch (Exception e) {
            OTLogger.logError("OTCMP", "Error parsing SDK IDs: " + e.getMessage());
            return new JSONObject();
        }
    }

    public static final class LastConsentDateReader {
        // Parsing the stored date needs java.time (API 26+); older devices get 0.
        public static long readLastConsentedDate(DefaultPreferences prefs) {
            String dateStr = prefs.getPreferences().getString("OT_CMP_LAST_CONSENTED_DATE", null);
            long epochMillis = 0;
            if (dateStr == null) {
                return epochMillis;
            }
            if (StringUtils2.isNullOrEmpty(dateStr)) {
                return epochMillis;
            }
            // On API 26 and above the string must be an ISO-8601 UTC instant, the format
            // Instant.toString() produces; the result is milliseconds since the epoch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                epochMillis = Instant.parse(dateStr).toEpochMilli();
            }
            return epochMillis;
        }
    }

    public String getPurposeListForVendorDetails() {
        SharedPreferences prefs = preferences.getPreferences();
        // Returns an empty string, not null, when the key is absent.
        return prefs.getString("OT_CMP_PURPOSE_LIST_FOR_VENDOR_DETAILS", "");
    }

    public void setRtlFlag(boolean useRtl) {
        SharedPreferences prefs = preferences.getPreferences();
        prefs.edit().putBoolean("OT_CMP_USE_RTL", useRtl).apply();
        OTLogger.logInfo("OTCMP", "setRTLFlag: " + useRtl);
    }

    public void setAddRenameHeader(boolean addHeader) {
        SharedPreferences prefs = preferences.getPreferences();
        prefs.edit().putBoolean("OT_CMP_ADD_RENAME_HEADER", addHeader).apply();
    }
}
