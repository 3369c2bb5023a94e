/*
 * Builds a GPP section string for the Colorado template and saves it in the app's preferences.
 * computeColoradoString picks a preferences store: the default user file, or the active profile's
 * store when multi-profile is on. It checks the GPP-enabled flag and the template type there. For
 * a Colorado template it calls buildColoradoString and writes a non-empty result under
 * "IABGPP_10_String". buildColoradoString reads the stored GPP server JSON and turns its
 * categoryIds and general blocks into named bit fields. It joins those fields in a fixed order and
 * base64-encodes the result.
 */
package com.lansano.otpublishers.headless.gpp.templates;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Internal.BooleanUtils;
import com.lansano.otpublishers.headless.Internal.JsonUtils;
import com.lansano.otpublishers.headless.Internal.StringUtils;
import com.lansano.otpublishers.headless.Internal.Helper.LogHelper;
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences;
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultPreferences;
import com.lansano.otpublishers.headless.Internal.Preferences.OTPreferenceWriter;
import com.lansano.otpublishers.headless.Internal.Preferences.ProfileSharedPreferences;
import com.lansano.otpublishers.headless.cmp.CmpFlags;
import com.lansano.otpublishers.headless.gpp.GppBase64Encoder;
import com.lansano.otpublishers.headless.gpp.GppBitEncoder;
import com.lansano.otpublishers.headless.gpp.GppBitStringBuilder;
import com.lansano.otpublishers.headless.gpp.GppInitializer;
import com.lansano.otpublishers.headless.gpp.GppSignalEncoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state but the Context, so each call reads the preferences afresh and sees the latest
 * saved profile and server data.
 */
public final class ColoradoStringComputer {
    public final Context context;

    /**
     * The given context is used both to open preference files and to build the OTPreferenceWriter
     * that stores the result.
     */
    public ColoradoStringComputer(Context context) {
        this.context = context;
    }

    /**
     * Exceptions are logged and swallowed, so callers get no signal of failure; on failure, or
     * when GPP is off or the template is not Colorado, any previously stored value is left as it
     * was.
     */
    public final void computeColoradoString() {
        try {
            Context context = this.context;
            // Opened with mode 0 (Context.MODE_PRIVATE); this default-user file holds the active
            // profile id and is the fallback store when multi-profile is off.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            // Profile preferences used to read the template type
            SharedPreferences cmpProfilePrefs = null;
            SharedPreferences profilePrefs = null;
            boolean isMultiProfile = false;
            // The multi-profile switch lives in a different default file whose name depends on
            // CmpFlags.cmpEnabled, and it is parsed from a string defaulting to "false". The CMP
            // branch wraps the store in ActiveProfilePreferences. The else branch runs only when
            // the flag is true but cmpEnabled is false, and uses ProfileSharedPreferences instead.
            if (CmpFlags.cmpEnabled && BooleanUtils.parseBoolean((CmpFlags.cmpEnabled ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0) : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences().getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                // With no stored active profile id the wrapper gets an empty string as its profile
                // id.
                String string = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.log("OTCMP", 3, "activeprofileId = " + string);
                cmpProfilePrefs = new ActiveProfilePreferences(context, sharedPreferences, string);
                isMultiProfile = true;
            } else if (BooleanUtils.parseBoolean((CmpFlags.cmpEnabled ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0) : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences().getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                String string = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                profilePrefs = new ProfileSharedPreferences(context, sharedPreferences, string);
                isMultiProfile = true;
            }
            // Repeats the same store choice a second time. Its result decides only where the
            // GPP-enabled flag is read, while the first result decides where the template type is
            // read.
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            // Profile preferences used to read the GPP enabled flag
            SharedPreferences gppCmpProfilePrefs = null;
            SharedPreferences gppProfilePrefs = null;
            boolean isGppMultiProfile = false;
            if (CmpFlags.cmpEnabled && BooleanUtils.parseBoolean((CmpFlags.cmpEnabled ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0) : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences().getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                String string = sharedPreferences2.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.log("OTCMP", 3, "activeprofileId = " + string);
                gppCmpProfilePrefs = new ActiveProfilePreferences(context, sharedPreferences2, string);
                isGppMultiProfile = true;
            } else if (BooleanUtils.parseBoolean((CmpFlags.cmpEnabled ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0) : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences().getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                String string = sharedPreferences2.getString("OT_ACTIVE_PROFILE_ID", "");
                gppProfilePrefs = new ProfileSharedPreferences(context, sharedPreferences2, string);
                isGppMultiProfile = true;
            }
            new GppInitializer(context);
            // Replaces the default file with the profile store chosen above; if multi-profile is
            // off, sharedPreferences2 stays the default file.
            if (CmpFlags.cmpEnabled && isGppMultiProfile) {
                sharedPreferences2 = gppCmpProfilePrefs;
            } else if (isGppMultiProfile) {
                sharedPreferences2 = gppProfilePrefs;
            }

            // A missing key counts as disabled, so nothing is computed until the enabled flag has
            // been saved as true.
            boolean isGppEnabled = sharedPreferences2.getBoolean("OT_GPP_IS_ENABLED", false);
            if (isGppEnabled) {

                SharedPreferences gppTempSP = sharedPreferences;

                if (CmpFlags.cmpEnabled && isMultiProfile) {
                    gppTempSP = cmpProfilePrefs;
                } else if (isMultiProfile) {
                    gppTempSP = profilePrefs;
                }
                String string = gppTempSP.getString("OT_TEMPLATE_TYPE", "");
                // Turns a null or empty template type into "" so the case-insensitive comparison
                // below never runs on null.
                if (StringUtils.isNullOrEmpty(string)) {
                    string = "";
                }
                // When OT_USE_GPP_USNATIONAL is true the compared value becomes "USNATIONAL", so
                // no Colorado string is built even for a Colorado template. Example: template
                // "colorado" with that flag false matches, since case is ignored.
                if ("COLORADO".equalsIgnoreCase(gppTempSP.getBoolean("OT_USE_GPP_USNATIONAL", false) ? "USNATIONAL" : string)) {
                    String buildColoradoString = buildColoradoString();
                    OTLogger.log("OneTrust", 4, "Gpp - CPA (Colorado) String : " + buildColoradoString);
                    // An empty result means there were no usable categoryIds; the write is skipped
                    // rather than storing an empty string.
                    if (!StringUtils.isNullOrEmpty(buildColoradoString)) {
                        new OTPreferenceWriter(this.context).putString("IABGPP_10_String", buildColoradoString);
                    }
                }
            }

        } catch (Exception e) {
            // Also catches JSONException thrown by buildColoradoString, for example when
            // categoryIds is not an object; it is logged at level 6.
            OTLogger.log("OneTrust", 6, "computeColoradoString failed:" + e);
        }
    }

    /**
     * Returns "" when the server data has no categoryIds key or that object is empty. Otherwise it
     * returns the base64 form of eleven fields concatenated in a fixed order.
     */
    public final String buildColoradoString() throws JSONException {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);

        SharedPreferences cmpProfilePrefs = null;
        SharedPreferences profilePrefs = null;
        boolean isMultiProfile = false;

        // Same store choice as in computeColoradoString, but the flag is read through
        // PreferenceHelper.getBooleanFlag with FALSE as the default.
        if (CmpFlags.cmpEnabled && PreferenceHelper.getBooleanFlag(Boolean.FALSE, (CmpFlags.cmpEnabled ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0) : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE")) {
            String string = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.log("OTCMP", 3, "activeprofileId = " + string);
            cmpProfilePrefs = new ActiveProfilePreferences(context, sharedPreferences, string);
            isMultiProfile = true;
        } else if (PreferenceHelper.getBooleanFlag(Boolean.FALSE, (CmpFlags.cmpEnabled ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0) : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE")) {
            String string = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            profilePrefs = new ProfileSharedPreferences(context, sharedPreferences, string);
            isMultiProfile = true;
        }

        new GppInitializer(context);

        SharedPreferences lastSavedProfData = sharedPreferences;
        if (CmpFlags.cmpEnabled && isMultiProfile) {
            lastSavedProfData = cmpProfilePrefs;
        } else if (isMultiProfile) {
            lastSavedProfData = profilePrefs;
        }

        // The server data is kept as a JSON string in the chosen store; an absent key yields "".
        String gppData = lastSavedProfData.getString("OT_GPP_SERVER_DATA", "");

        JSONObject gppJson;
        try {
            // Both empty and malformed data end as an empty object, which then takes the early
            // return below.
            if (StringUtils.isNullOrEmpty(gppData)) {
                gppJson = new JSONObject();
            } else {
                gppJson = new JSONObject(gppData);
            }
        } catch (JSONException e) {
            LogHelper.logException("GPPStringHandlergetGppData failed :", e, 6, "OneTrust");
            gppJson = new JSONObject();
        }


        if (!gppJson.has("categoryIds")) {
            return "";
        }
        // getJSONObject throws if the value is not a JSON object; the exception leaves this method
        // through its throws clause.
        JSONObject categoryIds = gppJson.getJSONObject("categoryIds");

        JSONObject general = new JSONObject();
        // Without a non-empty general block, every optBoolean below reads false and optString
        // reads "", so all MSPA and sensitive-data fields stay 0.
        if (gppJson.has("general")) {
            JSONObject generalData = gppJson.getJSONObject("general");
            if (!JsonUtils.isNullOrEmpty(generalData)) {
                general = gppJson.getJSONObject("general");
            }
        }

        if (!JsonUtils.isNullOrEmpty(categoryIds)) {
            GppSignalEncoder coloradoGppEncoder = new GppSignalEncoder(this.context);
            // optString gives "" for a missing key, and that empty id is what the encoder methods
            // receive.
            String salePI = categoryIds.optString("salePI");
            String targetedAd = categoryIds.optString("targetedAd");
            // sharingNotice is 1 if either category is present. Example: salePI present and
            // targetedAd absent gives sharingNotice 1, saleOptout 1 and sharingOptout 0.
            int sharingNoticeSignal = coloradoGppEncoder.isCategoryPresent(salePI) || coloradoGppEncoder.isCategoryPresent(targetedAd) ? 1 : 0;
            int saleOptout = coloradoGppEncoder.isCategoryPresent(categoryIds.optString("salePI")) ? 1 : 0;
            int sharingOptout = coloradoGppEncoder.isCategoryPresent(categoryIds.optString("targetedAd")) ? 1 : 0;
            // Opt-out values come straight from getOptOutSignal and are later written with toBits
            // using a second argument of 2.
            int saleOptoutSignal = coloradoGppEncoder.getOptOutSignal(salePI);
            int sharingOptoutSignal = coloradoGppEncoder.getOptOutSignal(targetedAd);
            int knownChildOptout = coloradoGppEncoder.getOptOutSignal(categoryIds.optString("knownChildSell"));

            // The seven sensitive-data values stay 0 unless general.sensitiveDataProcessApplicable
            // is true.
            int ethnicOptOut = 0;
            int religionOptOut = 0;
            int healthOptOut = 0;
            int orientationOptOut = 0;
            int citizenshipOptOut = 0;
            int geneticOptOut = 0;
            int biometricOptOut = 0;

            if (general.optBoolean("sensitiveDataProcessApplicable")) {
                ethnicOptOut = coloradoGppEncoder.getOptOutSignal(categoryIds.optString("race"));
                religionOptOut = coloradoGppEncoder.getOptOutSignal(categoryIds.optString("religion"));
                healthOptOut = coloradoGppEncoder.getOptOutSignal(categoryIds.optString("health"));
                orientationOptOut = coloradoGppEncoder.getOptOutSignal(categoryIds.optString("sexualOrientation"));
                citizenshipOptOut = coloradoGppEncoder.getOptOutSignal(categoryIds.optString("immigration"));
                geneticOptOut = coloradoGppEncoder.getOptOutSignal(categoryIds.optString("genetic"));
                biometricOptOut = coloradoGppEncoder.getOptOutSignal(categoryIds.optString("biometric"));
            }

            // Fills keys sdp1 through sdp7: six through putPair in pairs, and sdp7 directly.
            HashMap<String, Integer> map = new HashMap<>();
            GppSectionKeyMapper.putPair(ethnicOptOut, map, "sdp1", religionOptOut, "sdp2");
            GppSectionKeyMapper.putPair(healthOptOut, map, "sdp3", orientationOptOut, "sdp4");
            GppSectionKeyMapper.putPair(citizenshipOptOut, map, "sdp5", geneticOptOut, "sdp6");
            map.put("sdp7", biometricOptOut);

            // This array, not the HashMap's iteration order, fixes the order in which the seven
            // values are joined.
            String[] sensitiveDataKeys = {
                    "sdp1",
                    "sdp2",
                    "sdp3",
                    "sdp4",
                    "sdp5",
                    "sdp6",
                    "sdp7"
            };
            StringBuilder sb = GppSignalEncoder.joinValues(map, sensitiveDataKeys);

            // isMSPAEnabled both sets mspaCovered and gates the two mode fields below.
            boolean isColoradoUspApplicable = general.optBoolean("isMSPAEnabled");
            int mspaCovered = GppSignalEncoder.toSignal(isColoradoUspApplicable);

            int optOutMode = 0, serviceProviderMode = 0;
            String mspaMode;
            // The match is exact and case-sensitive: "Opt-Out" sets optOutMode from true and
            // serviceProviderMode from false. Any other non-empty mode gives the reverse, and an
            // empty mode leaves both at 0.
            if (isColoradoUspApplicable && !StringUtils.isNullOrEmpty(mspaMode = general.optString("mspaOptionMode"))) {
                boolean isOptedOut = "Opt-Out".equals(mspaMode);
                optOutMode = GppSignalEncoder.toSignal(isOptedOut);
                serviceProviderMode = GppSignalEncoder.toSignal(!isOptedOut);
            }

            HashMap<String, String> pairs = new HashMap<>();
            // Every field is passed to toBits with 2 as its second argument, except Version, which
            // gets 1 with 6.
            pairs.put("Version", GppBitEncoder.toBits(1, 6));
            pairs.put("sharingNotice", GppBitEncoder.toBits(sharingNoticeSignal, 2));
            pairs.put("saleOptOutNotice", GppBitEncoder.toBits(saleOptout, 2));
            // targetingAdNotice carries the presence of targetedAd, while targetOptOut below
            // carries its opt-out signal.
            pairs.put("targetingAdNotice", GppBitEncoder.toBits(sharingOptout, 2));
            pairs.put("saleOptOut", GppBitEncoder.toBits(saleOptoutSignal, 2));
            pairs.put("targetOptOut", GppBitEncoder.toBits(sharingOptoutSignal, 2));
            pairs.put("knownChildApplicable", GppBitEncoder.toBits(knownChildOptout, 2));
            // The joined sensitive-data bits are stored as one ready-made field rather than
            // through toBits.
            pairs.put("sensitiveDataOptOut", sb.toString());

            pairs.put("mspaCovered", GppBitEncoder.toBits(mspaCovered, 2));
            pairs.put("mspaOptOutMode", GppBitEncoder.toBits(optOutMode, 2));
            pairs.put("mspaServiceProvMode", GppBitEncoder.toBits(serviceProviderMode, 2));

            // The output order comes from this array, so sensitiveDataOptOut is written before
            // knownChildApplicable even though it was put into the map after it.
            return GppBase64Encoder.encode(GppBitStringBuilder.build(pairs, new String[]{
                    "Version", "sharingNotice",
                    "saleOptOutNotice", "targetingAdNotice",
                    "saleOptOut",
                    "targetOptOut",
                    "sensitiveDataOptOut",
                    "knownChildApplicable",
                    "mspaCovered",
                    "mspaOptOutMode",
                    "mspaServiceProvMode"
                    }));
        }
        // Reached when categoryIds exists but is empty, so no field is encoded.
        return "";
    }

}
