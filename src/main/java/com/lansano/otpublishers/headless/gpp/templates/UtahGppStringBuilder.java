/*
 * Builds the Utah (UCPA) GPP section string from stored consent data and saves it in preferences.
 * applyUtahString picks which preferences to read: the default file, the active CMP profile or the
 * active profile. It checks OT_GPP_IS_ENABLED and the template type, then calls buildUtahString
 * and stores any non-empty result under IABGPP_11_String. buildUtahString parses
 * OT_GPP_SERVER_DATA, turns category ids into consent values through GppDataEncoder and packs them
 * into fixed-width bit fields, encoded in the sequence given by fieldOrder. The two methods share
 * only the Context, and each one works out the profile preferences for itself.
 */
package com.lansano.otpublishers.headless.gpp.templates;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Internal.BooleanUtils;
import com.lansano.otpublishers.headless.Internal.Helper.LogHelper;
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper;
import com.lansano.otpublishers.headless.Internal.JsonUtils;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences;
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultPreferences;
import com.lansano.otpublishers.headless.Internal.Preferences.OTPreferenceWriter;
import com.lansano.otpublishers.headless.Internal.Preferences.ProfileSharedPreferences;
import com.lansano.otpublishers.headless.Internal.StringUtils;
import com.lansano.otpublishers.headless.cmp.CmpFlags;
import com.lansano.otpublishers.headless.gpp.GppBitsEncoder;
import com.lansano.otpublishers.headless.gpp.GppDataEncoder;
import com.lansano.otpublishers.headless.gpp.GppFieldSelector;
import com.lansano.otpublishers.headless.gpp.GppInitializer;
import com.lansano.otpublishers.headless.gpp.GppStringEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UtahGppStringBuilder {
    /**
     * Used for every preference lookup, for GppDataEncoder and for OTPreferenceWriter.
     */
    public final Context context;

    public UtahGppStringBuilder(Context context) {
        this.context = context;
    }

    /**
     * Any exception is caught and logged at level 6, so a failure leaves whatever IABGPP_11_String
     * already held unchanged.
     */
    public final void applyUtahString() {
        try {
            Context context = this.context;

            // Preferences used to read the template type
            SharedPreferences defaultPreferences = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            // Each stays null unless its multi-profile branch below runs; the ternaries further
            // down only read the one that was set.
            SharedPreferences cmpProfilePreferences = null;
            SharedPreferences profilePreferences = null;
            boolean isMultiProfileEnabled = false;

            // In CMP mode the else-if reads the same CMP flag again, so there it can only be true
            // when this branch was already taken; the else-if can only succeed outside CMP mode,
            // where it reads OTT_DEFAULT_USER.
            if (CmpFlags.isCmpMode && BooleanUtils.isTrue(
                    new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0).getPreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                // A missing profile id becomes an empty string, which is passed on to the profile
                // preferences as it stands.
                String activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.log("OTCMP", 3, "activeprofileId = " + activeProfileId);
                cmpProfilePreferences = new ActiveProfilePreferences(context, defaultPreferences, activeProfileId);
                isMultiProfileEnabled = true;
            } else if (BooleanUtils.isTrue((CmpFlags.isCmpMode
                    ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences()
                    .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                String activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                profilePreferences = new ProfileSharedPreferences(context, defaultPreferences, activeProfileId);
                isMultiProfileEnabled = true;
            }

            // Preferences used to read the GPP enabled flag
            SharedPreferences gppPreferences = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            SharedPreferences gppCmpProfilePreferences = null;
            SharedPreferences gppProfilePreferences = null;
            boolean isGppMultiProfileEnabled = false;

            if (CmpFlags.isCmpMode && BooleanUtils.isTrue(
                    new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0).getPreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                String activeProfileId = gppPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.log("OTCMP", 3, "activeprofileId = " + activeProfileId);
                gppCmpProfilePreferences = new ActiveProfilePreferences(context, gppPreferences, activeProfileId);
                isGppMultiProfileEnabled = true;
            } else if (BooleanUtils.isTrue((CmpFlags.isCmpMode
                    ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences()
                    .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                String activeProfileId = gppPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                gppProfilePreferences = new ProfileSharedPreferences(context, gppPreferences, activeProfileId);
                isGppMultiProfileEnabled = true;
            }

            new GppInitializer(context);

            // Without multi-profile, gppPreferences stays the default file opened above.
            if (CmpFlags.isCmpMode && isGppMultiProfileEnabled) {
                gppPreferences = gppCmpProfilePreferences;
            } else if (isGppMultiProfileEnabled) {
                gppPreferences = gppProfilePreferences;
            }

            // The flag defaults to false, so when it was never stored nothing is built or written.
            if (gppPreferences.getBoolean("OT_GPP_IS_ENABLED", false)) {
                // The nested ternary chooses the source in the same order as the block above: CMP
                // profile, then profile, then default file.
                final String gppTemplateType = (CmpFlags.isCmpMode && isMultiProfileEnabled ? cmpProfilePreferences
                        : isMultiProfileEnabled ? profilePreferences : defaultPreferences)
                        .getString("OT_TEMPLATE_TYPE", "");
                String templateType = !StringUtils.isNullOrEmpty(gppTemplateType) ? gppTemplateType : "";
                final boolean isUSNationalEnabled = (CmpFlags.isCmpMode && isMultiProfileEnabled ? cmpProfilePreferences
                        : isMultiProfileEnabled ? profilePreferences : defaultPreferences)
                        .getBoolean("OT_USE_GPP_USNATIONAL", false);
                // A worked case: with template "ucpa" and US national off, the comparison ignores
                // case and matches. With OT_USE_GPP_USNATIONAL true the compared text is
                // "USNATIONAL", so the Utah string is not built whatever the template is.
                if ("UCPA".equalsIgnoreCase(isUSNationalEnabled ? "USNATIONAL" : templateType)) {
                    final String utahString = buildUtahString();
                    OTLogger.log("OneTrust", 4, "Gpp - UCPA (Utah) String : " + utahString);
                    // An empty result, which buildUtahString returns when category data is
                    // missing, skips the write and keeps any earlier value.
                    if (!StringUtils.isNullOrEmpty(utahString))
                        new OTPreferenceWriter(this.context).putString("IABGPP_11_String", utahString);
                }
            }
        } catch (final Exception e) {
            OTLogger.log("OneTrust", 6, "computeUtahString failed:" + e);
        }
    }

    /**
     * Returns "" when the server data has no usable categoryIds. It can throw JSONException if
     * categoryIds or general is present but is not a JSON object.
     */
    public final String buildUtahString() throws JSONException {
        Context context = this.context;
        SharedPreferences storedSharedPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
        SharedPreferences cmpProfilePreferences = null;
        SharedPreferences profilePreferences = null;
        boolean isMultiProfile = false;

        // Reads the same OT_ENABLE_MULTI_PROFILE flag as applyUtahString, through
        // PreferenceHelper.readBoolean with a false default.
        if (CmpFlags.isCmpMode && PreferenceHelper.readBoolean(Boolean.FALSE,
                new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE")) {
            String profileId = storedSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.log("OTCMP", 3, "activeprofileId = " + profileId);
            cmpProfilePreferences = new ActiveProfilePreferences(context, storedSharedPreferences, profileId);
            isMultiProfile = true;
        } else if (PreferenceHelper.readBoolean(Boolean.FALSE, (CmpFlags.isCmpMode
                ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE")) {
            String profileId = storedSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            profilePreferences = new ProfileSharedPreferences(context, storedSharedPreferences, profileId);
            isMultiProfile = true;
        }

        new GppInitializer(context);

        if (CmpFlags.isCmpMode && isMultiProfile) {
            storedSharedPreferences = cmpProfilePreferences;
        } else if (isMultiProfile) {
            storedSharedPreferences = profilePreferences;
        }

        // Data that is missing or cannot be parsed both end up as an empty object, which returns
        // "" at the categoryIds check.
        String gppServerData = storedSharedPreferences.getString("OT_GPP_SERVER_DATA", "");
        JSONObject gppData = null;
        if (!StringUtils.isNullOrEmpty(gppServerData)) {
            try {
                gppData = new JSONObject(gppServerData);
            } catch (JSONException e) {
                LogHelper.logException("GPPStringHandlergetGppData failed :", e, 6, "OneTrust");
            }
        }
        if (gppData == null) {
            gppData = new JSONObject();
        }

        if (!gppData.has("categoryIds")) {
            return "";
        }

        JSONObject categoryIds = gppData.getJSONObject("categoryIds");

        // An empty general object makes every optBoolean below false, which turns off both
        // sensitive-data processing and MSPA.
        JSONObject general = new JSONObject();
        if (gppData.has("general")) {
            final JSONObject retrievedGeneral = gppData.getJSONObject("general");
            if (!JsonUtils.isEmpty(retrievedGeneral)) {
                general = retrievedGeneral;
            }
        }

        // An empty categoryIds object gives "", the same as a missing one.
        if (JsonUtils.isEmpty(categoryIds)) return "";

        GppDataEncoder gppDataEncoder = new GppDataEncoder(this.context);

        // optString yields "" for a missing key; that empty id is then passed to the encoder like
        // any other.
        final String saleOptOutCategory = categoryIds.optString("salePI");
        final String sharingCategory = categoryIds.optString("targetedAd");

        // A worked case: if salePI maps to a category the encoder has and targetedAd does not,
        // then sharingNotice is 1, saleOptOutNotice is 1 and targetingAdNotice is 0.
        final int sharingNotice
                = gppDataEncoder.hasCategory(saleOptOutCategory)
                || gppDataEncoder.hasCategory(sharingCategory) ? 1 : 0;
        // These look up the same keys as saleOptOutCategory and sharingCategory above, so they
        // match the values that go into sharingNotice.
        final int saleOptOutNotice = gppDataEncoder.hasCategory(categoryIds.optString("salePI")) ? 1 : 0;
        final int targetingAdNotice = gppDataEncoder.hasCategory(categoryIds.optString("targetedAd")) ? 1 : 0;

        final int saleOptOut = gppDataEncoder.getConsentValue(saleOptOutCategory);
        final int targetOptOut = gppDataEncoder.getConsentValue(sharingCategory);
        final int knownChildApplicable = gppDataEncoder.getConsentValue(categoryIds.optString("knownChildSell"));

        // All eight stay 0 unless general.sensitiveDataProcessApplicable is true.
        int sensitiveDataProcessing1 = 0, sensitiveDataProcessing2 = 0, sensitiveDataProcessing3 = 0,
                sensitiveDataProcessing4 = 0, sensitiveDataProcessing5 = 0, sensitiveDataProcessing6 = 0,
                sensitiveDataProcessing7 = 0, sensitiveDataProcessing8 = 0;

        if (general.optBoolean("sensitiveDataProcessApplicable")) {
            sensitiveDataProcessing1 = gppDataEncoder.getConsentValue(categoryIds.optString("race"));
            sensitiveDataProcessing2 = gppDataEncoder.getConsentValue(categoryIds.optString("religion"));
            sensitiveDataProcessing3 = gppDataEncoder.getConsentValue(categoryIds.optString("sexualOrientation"));
            sensitiveDataProcessing4 = gppDataEncoder.getConsentValue(categoryIds.optString("immigration"));
            sensitiveDataProcessing5 = gppDataEncoder.getConsentValue(categoryIds.optString("health"));
            sensitiveDataProcessing6 = gppDataEncoder.getConsentValue(categoryIds.optString("genetic"));
            sensitiveDataProcessing7 = gppDataEncoder.getConsentValue(categoryIds.optString("biometric"));
            sensitiveDataProcessing8 = gppDataEncoder.getConsentValue(categoryIds.optString("geolocation"));
        }

        final HashMap<String, String> jsonObjectMap = new HashMap<>();

        // Fills keys sdp1 to sdp8 two at a time from the eight values.
        GppSectionKeyMapper.putPair(sensitiveDataProcessing1, jsonObjectMap, "sdp1",
                sensitiveDataProcessing2, "sdp2");
        GppSectionKeyMapper.putPair(sensitiveDataProcessing3, jsonObjectMap, "sdp3",
                sensitiveDataProcessing4, "sdp4");
        GppSectionKeyMapper.putPair(sensitiveDataProcessing5, jsonObjectMap, "sdp5",
                sensitiveDataProcessing6, "sdp6");
        GppSectionKeyMapper.putPair(sensitiveDataProcessing7, jsonObjectMap, "sdp7",
                sensitiveDataProcessing8, "sdp8");

        // The order of this array sets the order in which the sdp values are joined into one
        // string.
        final String[] sensitiveDataProcessingSubsetArray = new String[]{
                "sdp1",
                "sdp2",
                "sdp3",
                "sdp4",
                "sdp5",
                "sdp6",
                "sdp7",
                "sdp8"
        };

        final StringBuilder sensitiveDataProcessingString = GppDataEncoder.joinValues(jsonObjectMap, sensitiveDataProcessingSubsetArray);
        // Any '1' character anywhere in the joined text sets the notice to 1; text with no '1'
        // gives 0.
        final int sensitiveDataOptOutNotice = sensitiveDataProcessingString.toString().contains("1") ? 1 : 0;

        // MSPA BEGINS
        final boolean isMspaEnabled = general.optBoolean("isMSPAEnabled");
        final int mspaCovered = GppDataEncoder.toFlagValue(isMspaEnabled);

        // Both modes stay 0 when MSPA is off or mspaOptionMode is empty.
        int mspaOptoutOptionMode = 0;
        int mspaServiceProviderMode = 0;

        if (isMspaEnabled) {
            final String mspaOptionMode = general.optString("mspaOptionMode");
            if (!StringUtils.isNullOrEmpty(mspaOptionMode)) {
                // The match is exact and case-sensitive. "Opt-Out" sets the opt-out mode, and any
                // other non-empty value sets the service-provider mode, so at most one of the two
                // is 1.
                final boolean isMspaOptOutModeEnabled =
                        "Opt-Out".equals(mspaOptionMode);

                mspaOptoutOptionMode = GppDataEncoder.toFlagValue(isMspaOptOutModeEnabled);
                mspaServiceProviderMode = GppDataEncoder.toFlagValue(!isMspaOptOutModeEnabled);
            }
        }

        final HashMap<String, String> jsonObjectMap1 = new HashMap<>();
        // Version takes 6 bits and each other scalar takes 2. sensitiveDataOptOut is the joined
        // sdp string, put in as it is.
        jsonObjectMap1.put("Version", GppBitsEncoder.toBits(1, 6));

        jsonObjectMap1.put("sharingNotice", GppBitsEncoder.toBits(sharingNotice, 2));
        jsonObjectMap1.put("saleOptOutNotice", GppBitsEncoder.toBits(saleOptOutNotice, 2));
        jsonObjectMap1.put("targetingAdNotice", GppBitsEncoder.toBits(targetingAdNotice, 2));
        jsonObjectMap1.put("sensitiveDataProcessingNotice", GppBitsEncoder.toBits(sensitiveDataOptOutNotice, 2)); // Based on the sensitive data opt-out values
        jsonObjectMap1.put("saleOptOut", GppBitsEncoder.toBits(saleOptOut, 2));
        jsonObjectMap1.put("targetOptOut", GppBitsEncoder.toBits(targetOptOut, 2));
        jsonObjectMap1.put("knownChildApplicable", GppBitsEncoder.toBits(knownChildApplicable, 2));
        jsonObjectMap1.put("sensitiveDataOptOut", sensitiveDataProcessingString.toString());

        jsonObjectMap1.put("mspaCovered", GppBitsEncoder.toBits(mspaCovered, 2));
        jsonObjectMap1.put("mspaOptOutMode", GppBitsEncoder.toBits(mspaOptoutOptionMode, 2));
        jsonObjectMap1.put("mspaServiceProvMode", GppBitsEncoder.toBits(mspaServiceProviderMode, 2));

        // HashMap keeps no order, so this array alone sets the field sequence. In it
        // sensitiveDataOptOut comes before knownChildApplicable, unlike the order in which the
        // fields were put into the map.
        final String[] fieldOrder = new String[]{
                "Version",
                "sharingNotice",
                "saleOptOutNotice",
                "targetingAdNotice",
                "sensitiveDataProcessingNotice",
                "saleOptOut",
                "targetOptOut",
                "sensitiveDataOptOut",
                "knownChildApplicable",
                "mspaCovered",
                "mspaOptOutMode",
                "mspaServiceProvMode"
        };

        // The fields are picked in fieldOrder order and then encoded into the returned section
        // string.
        final Map<String, String> selectedFields = GppFieldSelector.select(jsonObjectMap1, fieldOrder);
        return GppStringEncoder.encode(selectedFields);
    }
}
