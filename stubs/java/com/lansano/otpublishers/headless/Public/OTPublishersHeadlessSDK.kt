// Stand-in for the entry class of the consent SDK, which no registry serves: only the members the
// program and the project's consent screens call. It downloads its domain's data (the partners of
// its vendor lists, their purposes and the texts of its screens) from the CDN location it is started
// with and keeps it on the device; it keeps the user's consent choices there too, shows the
// project's TV consent screens, and announces every saved choice with the "OTConsentUpdated"
// broadcast, as the SDK does.
package com.lansano.otpublishers.headless.Public

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvConsentDialogFragment
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

class OTPublishersHeadlessSDK(context: Context) {
    private val appContext: Context = context.applicationContext

    private val preferences =
        appContext.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CONSENT", Context.MODE_PRIVATE)

    /** The vendor list helpers of the preference center. */
    val otVendorUtils: OTVendorUtils = OTVendorUtils()

    private val ucpHandler = ConsentHelper(appContext)

    /** Keeps the consent to the options of the consent purposes page. */
    fun getUcpHandler(): ConsentHelper = ucpHandler

    /**
     * Keeps the domain and language the host starts the SDK with, downloads the domain's data from
     * [storageLocation] (the CDN) in the background and reports success. Until the data has arrived
     * (or when it can't be had) the SDK works with the data it kept last, if any.
     */
    fun startSDK(
        storageLocation: String?,
        domainIdentifier: String?,
        languageCode: String?,
        params: OTSdkParams?,
        forceFetch: Boolean,
        callback: OTCallback?,
    ) {
        preferences.edit()
            .putString(KEY_DOMAIN, domainIdentifier)
            .putString(KEY_LANGUAGE, languageCode)
            .apply()
        OTLogger.log(TAG, Log.INFO, "Consent SDK started for domain $domainIdentifier ($languageCode)")
        if (!storageLocation.isNullOrEmpty() && !domainIdentifier.isNullOrEmpty()) {
            download("https://$storageLocation/consent/$domainIdentifier/${languageCode ?: "en"}.json")
        }
        callback?.onSuccess(OTResponse("OT_SUCCESS", 200, "Consent SDK started", null))
    }

    private fun download(url: String) {
        Thread({
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                val text = connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
                JSONObject(text)
                preferences.edit().putString(KEY_DATA, text).commit()
                OTLogger.log(TAG, Log.INFO, "Consent data downloaded from $url")
            } catch (e: Exception) {
                OTLogger.log(TAG, Log.ERROR, "Consent data not downloaded from $url: $e")
            }
        }, "OTDataDownload").start()
    }

    /** The data the SDK downloaded last, or null. */
    private fun data(): JSONObject? = preferences.getString(KEY_DATA, null)?.let { JSONObject(it) }

    /** True until the user has made a consent choice. */
    fun shouldShowBanner(): Boolean = !preferences.contains(KEY_CHOICE)

    /** Opens the TV consent dialog on its banner. */
    fun showBannerUI(activity: FragmentActivity, configuration: OTConfiguration?) {
        showConsentDialog(activity, configuration, TvConsentDialogFragment.DEFAULT_STATE)
    }

    /** Opens the TV consent dialog on its preference center. */
    fun showPreferenceCenterUI(activity: FragmentActivity, configuration: OTConfiguration?) {
        showConsentDialog(activity, configuration, PREFERENCE_CENTER_MODE)
    }

    private fun showConsentDialog(activity: FragmentActivity, configuration: OTConfiguration?, mode: Int) {
        // One consent dialog at a time: while it is open, another request shows nothing.
        if (activity.supportFragmentManager.findFragmentByTag("OT_TV_CONTAINER") != null) return
        val dialog = TvConsentDialogFragment()
        dialog.setEventListener { event -> OTLogger.log(TAG, Log.DEBUG, "Consent UI event: $event") }
        dialog.screenMode = mode
        dialog.otConfiguration = configuration
        dialog.show(activity.supportFragmentManager, "OT_TV_CONTAINER")
    }

    /**
     * Records the choice an action of the consent screens stands for ("Banner - Allow All",
     * "Preference Center - Confirm", ...): allow-all actions consent to every category, reject-all
     * actions withdraw it from all but strictly necessary ones, and confirm/close actions keep the
     * choices made one by one. Then announces the change.
     */
    fun saveConsent(consentType: String) {
        val editor = preferences.edit().putString(KEY_CHOICE, consentType)
        when {
            consentType.endsWith("Allow All") -> {
                editor.putInt(KEY_ALL, 1)
                clearGroupChoices(editor)
            }
            consentType.endsWith("Reject All") -> {
                editor.putInt(KEY_ALL, 0)
                clearGroupChoices(editor)
            }
        }
        editor.commit()
        OTLogger.log(TAG, Log.INFO, "Consent saved: $consentType")
        appContext.sendBroadcast(Intent("OTConsentUpdated").setPackage(appContext.packageName))
    }

    /** Allow All and Reject All replace the choices made one by one, the partners' included. */
    private fun clearGroupChoices(editor: android.content.SharedPreferences.Editor) {
        preferences.all.keys.filter { it.startsWith(GROUP_PREFIX) || it.startsWith(VENDOR_PREFIX) }.forEach { editor.remove(it) }
    }

    /** Sets one category's consent (1 given, 0 withdrawn); it counts once the choice is saved. */
    fun updatePurposeConsent(groupId: String, consentStatus: Boolean) {
        preferences.edit().putInt(GROUP_PREFIX + groupId, if (consentStatus) 1 else 0).apply()
    }

    /**
     * 1 when the category has consent, 0 when it has not, -1 while the user has made no choice.
     * Strictly necessary categories (C0001) always have it.
     */
    fun getConsentStatusForGroupId(groupId: String): Int {
        if (groupId == STRICTLY_NECESSARY) {
            return 1
        }
        if (!preferences.contains(KEY_CHOICE)) {
            return -1
        }
        return preferences.getInt(GROUP_PREFIX + groupId, preferences.getInt(KEY_ALL, -1))
    }

    /** An SDK follows the consent of its category; the ids here are category ids. */
    fun getConsentStatusForSDKId(sdkId: String): Int = getConsentStatusForGroupId(sdkId)

    /**
     * The vendors (partners) of the list [vendorListType] ("iab", "google") in the downloaded data,
     * keyed by id: each with its name, the ids of its purposes ("purposes") and the user's consent
     * ("consent": 1 or 0). Empty before any data has been downloaded.
     */
    fun getVendorListUI(vendorListType: String): JSONObject {
        val list = JSONObject()
        val vendors = data()?.optJSONObject("vendors")?.optJSONArray(vendorListType) ?: return list
        for (i in 0 until vendors.length()) {
            val vendor = vendors.optJSONObject(i) ?: continue
            val id = vendor.optString("id")
            list.put(id, JSONObject(vendor.toString()).put("consent", vendorConsent(vendorListType, id)))
        }
        return list
    }

    /**
     * A vendor's details: as in its list, with its purposes as objects with their id and name; null
     * when the list has no such vendor.
     */
    fun getVendorDetails(vendorListType: String, vendorId: String): JSONObject? {
        val vendor = getVendorListUI(vendorListType).optJSONObject(vendorId) ?: return null
        val names = data()?.optJSONArray("purposes") ?: JSONArray()
        val ids = vendor.optJSONArray("purposes") ?: JSONArray()
        val purposes = JSONArray()
        for (i in 0 until ids.length()) {
            val id = ids.optString(i)
            val name = (0 until names.length()).map { names.getJSONObject(it) }.firstOrNull { it.optString("id") == id }
            purposes.put(JSONObject().put("id", id).put("name", name?.optString("name") ?: id))
        }
        return vendor.put("purposes", purposes)
    }

    /** An IAB vendor's details. */
    fun getVendorDetails(vendorId: Int): JSONObject? = getVendorDetails("iab", vendorId.toString())

    /** The texts of the SDK's screens in the downloaded data (e.g. "purposes", "consent"). */
    fun getPreferenceCenterData(): JSONObject = data()?.optJSONObject("labels") ?: JSONObject()

    /** Reloads the vendor lists from the downloaded data, which every call reads as it is kept. */
    fun reInitVendorArray() {
    }

    /** 1 when the user gave the vendor consent (one by one, else with Allow All), else 0. */
    private fun vendorConsent(vendorListType: String, vendorId: String): Int {
        val key = "$VENDOR_PREFIX$vendorListType.$vendorId"
        return if (preferences.contains(key)) preferences.getInt(key, 0) else maxOf(preferences.getInt(KEY_ALL, 0), 0)
    }

    fun updateVendorConsent(vendorListType: String, vendorId: String, consent: Boolean) {
        preferences.edit().putInt("$VENDOR_PREFIX$vendorListType.$vendorId", if (consent) 1 else 0).apply()
    }

    companion object {
        private const val TAG = "OneTrust"
        private const val KEY_CHOICE = "OT_CONSENT_CHOICE"
        private const val KEY_ALL = "OT_CONSENT_ALL"
        private const val KEY_DOMAIN = "OT_DOMAIN_ID"
        private const val KEY_LANGUAGE = "OT_LANGUAGE"
        private const val GROUP_PREFIX = "OT_GROUP."
        private const val VENDOR_PREFIX = "OT_VENDOR."
        private const val KEY_DATA = "OT_DOMAIN_DATA"
        private const val STRICTLY_NECESSARY = "C0001"
        private const val PREFERENCE_CENTER_MODE = 1

        /** Logs at android.util.Log level [logLevel] and above; a negative level logs nothing. */
        @JvmStatic
        fun enableOTSDKLog(logLevel: Int) {
            OTLogger.level = if (logLevel < 0) Int.MAX_VALUE else logLevel
        }
    }
}
