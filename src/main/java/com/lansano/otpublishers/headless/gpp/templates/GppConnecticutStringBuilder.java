/*
 * Computes the Connecticut (CTDPA) section of the GPP string from GPP server data held in
 * SharedPreferences, and saves it under IABGPP_12_String. computeConnecticutString first picks
 * which preference store to read: the shared default user file, or a per-profile view of it when
 * multi-profile is switched on. It continues only when GPP is enabled and the effective template
 * type is CTDPA. buildConnecticutGppString picks the store again itself, parses the stored JSON,
 * turns each category and general setting into a fixed-width bit field, and joins the fields in a
 * fixed order before GppStringEncoder encodes them. The two methods share no state beyond the
 * context field.
 */
package com.lansano.otpublishers.headless.gpp.templates;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Internal.Helper.LogHelper;
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences;
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultPreferences;
import com.lansano.otpublishers.headless.Internal.Preferences.OTPreferenceWriter;
import com.lansano.otpublishers.headless.Internal.Preferences.ProfileSharedPreferences;
import com.lansano.otpublishers.headless.Internal.JsonUtils2;
import com.lansano.otpublishers.headless.Internal.OTStringUtils;
import com.lansano.otpublishers.headless.Internal.StringUtils2;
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

/**
 * Builds the Connecticut (CTDPA) section of the GPP string and stores it
 * under key {@code IABGPP_12_String}.
 */
public final class GppConnecticutStringBuilder {

    /**
     * Android context used to open every preference store and writer in both methods; it is set
     * once, at construction.
     */
    public final Context context;

    public GppConnecticutStringBuilder(Context context) {
        this.context = context;
    }

    /**
     * Computes Connecticut GPP string and stores it in SharedPreferences
     * under key {@code IABGPP_12_String}.
     */
    public void computeConnecticutString() {
        // Any exception from preference access, JSON handling or encoding ends the computation and
        // is logged at level 6 in the catch below, so nothing is saved on that call.
        try {
            final Context context = this.context;

            // ── Preferences holding the template type ───────────────────────────
            final SharedPreferences userPref = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            // Store selection: with CMP on and the CMP defaults enabling multi-profile, reads go
            // through ActiveProfilePreferences for the stored active profile id. Otherwise the
            // second test reads the CMP or plain OTT defaults, depending on the CMP flag, and uses
            // ProfileSharedPreferences when that flag is true. If neither test passes, the default
            // user file itself is used. A missing OT_ENABLE_MULTI_PROFILE value falls back to
            // "false".
            final boolean isCmp = CmpFlags.isCmpEnabled;
            final Boolean multiProfileDefault = Boolean.FALSE;
            SharedPreferences templatePreferences = userPref;
            if (isCmp && OTStringUtils.isTrue(new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    .getPreferences().getString("OT_ENABLE_MULTI_PROFILE", multiProfileDefault.toString()))) {
                // An unset active profile id comes back as an empty string and is passed on as is.
                final String activeProfileId = userPref.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.log("OTCMP", 3, "activeprofileId = " + activeProfileId);
                templatePreferences = new ActiveProfilePreferences(context, userPref, activeProfileId);
            } else if (OTStringUtils.isTrue((CmpFlags.isCmpEnabled
                    ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences()
                    .getString("OT_ENABLE_MULTI_PROFILE", multiProfileDefault.toString()))) {
                final String activeProfileId = userPref.getString("OT_ACTIVE_PROFILE_ID", "");
                templatePreferences = new ProfileSharedPreferences(context, userPref, activeProfileId);
            }

            // ── Preferences holding the GPP enabled flag ────────────────────────
            final SharedPreferences gppUserPref = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            // The GPP enabled flag is read from a store chosen by the same rules as the template
            // store above, evaluated a second time.
            final boolean isCmpForGpp = CmpFlags.isCmpEnabled;
            SharedPreferences gppPreferences = gppUserPref;
            if (isCmpForGpp && OTStringUtils.isTrue(new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    .getPreferences().getString("OT_ENABLE_MULTI_PROFILE", multiProfileDefault.toString()))) {
                final String activeProfileId = gppUserPref.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.log("OTCMP", 3, "activeprofileId = " + activeProfileId);
                gppPreferences = new ActiveProfilePreferences(context, gppUserPref, activeProfileId);
            } else if (OTStringUtils.isTrue((CmpFlags.isCmpEnabled
                    ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences()
                    .getString("OT_ENABLE_MULTI_PROFILE", multiProfileDefault.toString()))) {
                final String activeProfileId = gppUserPref.getString("OT_ACTIVE_PROFILE_ID", "");
                gppPreferences = new ProfileSharedPreferences(context, gppUserPref, activeProfileId);
            }

            new GppInitializer(context);

            // Nothing is computed or written unless OT_GPP_IS_ENABLED is true, and a missing flag
            // counts as false, so any IABGPP_12_String saved earlier is left untouched by this
            // call.
            if (gppPreferences.getBoolean("OT_GPP_IS_ENABLED", false)) {
                final String storedTemplateType = templatePreferences.getString("OT_TEMPLATE_TYPE", "");
                // Normalises a null or empty stored template type to an empty string.
                final String templateType = !StringUtils2.isNullOrEmpty(storedTemplateType) ? storedTemplateType : "";
                // OT_USE_GPP_USNATIONAL overrides the stored template type: when it is true, the
                // effective type is USNATIONAL, so the CTDPA branch is skipped even if
                // OT_TEMPLATE_TYPE is CTDPA.
                final String effectiveTemplateType = templatePreferences.getBoolean("OT_USE_GPP_USNATIONAL", false)
                        ? "USNATIONAL" : templateType;

                // The comparison ignores case, so a stored "ctdpa" or "Ctdpa" also matches.
                if ("CTDPA".equalsIgnoreCase(effectiveTemplateType)) {
                    final String connecticutGppString = buildConnecticutGppString();
                    OTLogger.log("OneTrust", 4, "Gpp - CTDPA (Connecticut) String : " + connecticutGppString);
                    // An empty result, as when categoryIds is missing or empty, is logged but not
                    // saved, leaving any earlier stored value in place.
                    if (!StringUtils2.isNullOrEmpty(connecticutGppString)) {
                        final OTPreferenceWriter preferenceWriter = new OTPreferenceWriter(this.context);
                        preferenceWriter.saveString("IABGPP_12_String", connecticutGppString);
                    }
                }
            }
        } catch (Exception e) {
            OTLogger.log("OneTrust", 6, "computeConnecticutString failed:" + e);
        }
    }

    /**
     * Returns the encoded Connecticut section, or an empty string when the stored server data has
     * no categoryIds entry or that object is empty. Throws JSONException when categoryIds or
     * general exists but is not a JSON object; computeConnecticutString catches it.
     */
    public String buildConnecticutGppString() throws JSONException {
        // Pick the active profile preferences when multiple profiles are enabled
        final Context context = this.context;
        final SharedPreferences userPref = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
        final boolean isCmp = CmpFlags.isCmpEnabled;

        SharedPreferences preferenceManager = userPref;
        // Same profile selection as in computeConnecticutString, except that the flag string is
        // converted through PreferenceHelper with FALSE as the default.
        if (isCmp && PreferenceHelper.getStringAsBoolean(Boolean.FALSE,
                new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE")) {
            final String activeProfileId = userPref.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.log("OTCMP", 3, "activeprofileId = " + activeProfileId);
            preferenceManager = new ActiveProfilePreferences(context, userPref, activeProfileId);
        } else if (PreferenceHelper.getStringAsBoolean(Boolean.FALSE, (CmpFlags.isCmpEnabled
                ? new DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                : new DefaultPreferences(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE")) {
            final String activeProfileId = userPref.getString("OT_ACTIVE_PROFILE_ID", "");
            preferenceManager = new ProfileSharedPreferences(context, userPref, activeProfileId);
        }

        new GppInitializer(context);

        // Server data is stored as a JSON string. An absent or empty value gives an empty object,
        // and unparseable text is logged and also replaced by an empty object; either way this
        // leads to the empty-string return below.
        final String gppDataPref = preferenceManager.getString("OT_GPP_SERVER_DATA", "");
        JSONObject gppData;
        try {
            gppData = StringUtils2.isNullOrEmpty(gppDataPref) ? new JSONObject() : new JSONObject(gppDataPref);
        } catch (final JSONException e) {
            LogHelper.logException("GPPStringHandlergetGppData failed :", e, 6, "OneTrust");
            gppData = new JSONObject();
        }

        if (!gppData.has("categoryIds")) {
            return "";
        }

        final JSONObject categoryDataJson = gppData.getJSONObject("categoryIds");
        // general is optional: a missing or empty entry becomes an empty object, so every
        // optBoolean or optString read from it below yields false or an empty string.
        final JSONObject generalDataJson = gppData.has("general")
                ? (JsonUtils2.isNullOrEmpty(gppData.getJSONObject("general"))
                ? new JSONObject() : gppData.getJSONObject("general"))
                : new JSONObject();

        if (JsonUtils2.isNullOrEmpty(categoryDataJson)) return "";

        // The encoder decides, for each category string, whether a notice exists and which opt-out
        // value applies.
        final GppDataEncoder gppDataEncoder = new GppDataEncoder(this.context);

        // ── Core fields ─────────────────────────────────────────────────────────
        final String salePi = categoryDataJson.optString("salePI");
        final String targetedAd = categoryDataJson.optString("targetedAd");
        // sharingNotice is set when either the sale or the targeted-ad category has a notice.
        // Example: salePI with a notice and targetedAd without one gives sharingNotice 1,
        // saleOptOutNotice 1 and targetingAdNotice 0.
        final boolean isNoticeGiven = gppDataEncoder.hasNotice(salePi) || gppDataEncoder.hasNotice(targetedAd);

        final int sharingNotice             = isNoticeGiven ? 1 : 0;
        final int saleOptOutNotice          = gppDataEncoder.hasNotice(categoryDataJson.optString("salePI")) ? 1 : 0;
        final int targetedAdsOptOutNotice   = gppDataEncoder.hasNotice(categoryDataJson.optString("targetedAd")) ? 1 : 0;
        final int saleOptOut                = gppDataEncoder.getOptOutValue(salePi);
        final int targetedAdsOptOut         = gppDataEncoder.getOptOutValue(targetedAd);

        // ── Known-child section ─────────────────────────────────────────────────
        final boolean knownChildApplicable = generalDataJson.optBoolean("knownChildApplicable");
        // When knownChildApplicable is false or absent, all three known-child values are 0 and
        // categoryIds is not consulted for them.
        final int knownChildSell  = knownChildApplicable
                ? gppDataEncoder.getOptOutValue(categoryDataJson.optString("knownChildSell")) : 0;

        final int knownChildShare = knownChildApplicable
                ? gppDataEncoder.getOptOutValue(categoryDataJson.optString("knownChildSharePI")) : 0;

        final Map<String, Integer> knownChildMap = new HashMap<>();
        // The map only collects values; the bit order comes from knownChildFields below, not from
        // insertion order.
        GppSectionKeyMapper.putPair(knownChildSell, knownChildMap, "knownChildSell", knownChildShare, "knownChildShare");

        final int knownChildProcess = generalDataJson.optBoolean("knownChildApplicable")
                ? gppDataEncoder.getOptOutValue(categoryDataJson.optString("knownChildProcess")) : 0;
        knownChildMap.put("knownChildProcess", knownChildProcess);

        final StringBuilder knownChildBuilder = new StringBuilder();
        // Fixed order of process, sell, then share, each as a 2-bit field, so the known-child
        // segment is up to 6 bits. A name with no map entry is skipped rather than padded, which
        // shortens the segment.
        final String[] knownChildFields = {"knownChildProcess", "knownChildSell", "knownChildShare"};
        for (String fieldName : knownChildFields) {
            final Integer value = knownChildMap.get(fieldName);
            if (value != null) {
                knownChildBuilder.append(GppBitsEncoder.toBinary(value.intValue(), 2));
            }
        }

        // ── Sensitive data field ────────────────────────────────────────────────
        final StringBuilder sensitiveDataOptOut =
                GppSectionEncoder.buildSensitiveDataOptOut(generalDataJson, categoryDataJson, gppDataEncoder);

        // ── MSPA fields ──────────────────────────────────────────────────────────
        final boolean isMSPAEnabled       = generalDataJson.optBoolean("isMSPAEnabled");
        // mspaCovered follows the general isMSPAEnabled flag directly.
        final int mspaCovered             = GppDataEncoder.toFlagValue(isMSPAEnabled);

        int mspaOptOutMode = 0, mspaServiceProviderMode = 0;
        final String mspaOptionMode;
        // Modes are set only when MSPA is enabled and mspaOptionMode is non-empty. An exact,
        // case-sensitive "Opt-Out" sets the opt-out mode flag, and any other non-empty value sets
        // the service-provider flag instead; otherwise both stay 0.
        if (isMSPAEnabled && !StringUtils2.isNullOrEmpty(mspaOptionMode = generalDataJson.optString("mspaOptionMode"))) {
            final boolean isOptedOutMSPA = "Opt-Out".equals(mspaOptionMode);
            mspaOptOutMode           = GppDataEncoder.toFlagValue(isOptedOutMSPA);
            mspaServiceProviderMode  = GppDataEncoder.toFlagValue(!isOptedOutMSPA);
        }

        // ── assign string values ─────────────────────────────────────────────────
        final Map<String, String> fieldValues = new HashMap<>();
        // Each entry holds the binary text of one field: Version is 1 in 6 bits, and every other
        // numeric field is 2 bits wide.
        fieldValues.put("Version",                GppBitsEncoder.toBinary(1, 6));
        fieldValues.put("sharingNotice",          GppBitsEncoder.toBinary(sharingNotice, 2));
        fieldValues.put("saleOptOutNotice",       GppBitsEncoder.toBinary(saleOptOutNotice, 2));
        fieldValues.put("targetingAdNotice",      GppBitsEncoder.toBinary(targetedAdsOptOutNotice, 2));
        fieldValues.put("saleOptOut",             GppBitsEncoder.toBinary(saleOptOut, 2));
        fieldValues.put("targetOptOut",           GppBitsEncoder.toBinary(targetedAdsOptOut, 2));
        fieldValues.put("sensitiveDataOptOut",    sensitiveDataOptOut.toString());

        // Stored under the knownChildApplicable key, but it holds the concatenated known-child
        // bits built above, not the flag itself.
        fieldValues.put("knownChildApplicable",   knownChildBuilder.toString());

        fieldValues.put("mspaCovered",            GppBitsEncoder.toBinary(mspaCovered, 2));
        fieldValues.put("mspaOptOutMode",         GppBitsEncoder.toBinary(mspaOptOutMode, 2));
        fieldValues.put("mspaServiceProvMode",    GppBitsEncoder.toBinary(mspaServiceProviderMode, 2));

        // The names array fixes the bit order of the section: GppFieldSelector joins the field
        // texts in that order, and GppStringEncoder turns the bit string into the returned text.
        // Reordering the array changes the encoded output.
        return GppStringEncoder.encode(GppFieldSelector.concatenate(fieldValues,
                new String[]{"Version", "sharingNotice", "saleOptOutNotice", "targetingAdNotice", "saleOptOut",
                        "targetOptOut", "sensitiveDataOptOut", "knownChildApplicable", "mspaCovered",
                        "mspaOptOutMode", "mspaServiceProvMode"}));
    }
}
