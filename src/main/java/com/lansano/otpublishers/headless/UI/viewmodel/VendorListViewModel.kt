/*
 * Backs a vendor list screen. loadVendorList reads preference center and vendor data, either from
 * stored JSON when CmpFlags.isCmpEnabled() is true or through MobileDataUtils2 otherwise, and
 * publishes the built VendorListData to uiPropertyLiveData. The vendor type in vendorTypeLiveData
 * ("iab", "google" or "general") selects which SDK list refreshVendorList narrows with the filter
 * maps and vendorSearchQuery. That list becomes a VendorConsent list in the type's own LiveData,
 * and selectAllLiveData is then set from it. sdk must be assigned before loadVendorList, which
 * returns false without publishing anything while sdk is null.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceCenterStore
import com.lansano.otpublishers.headless.Internal.Preferences.VendorFilterUtils
import com.lansano.otpublishers.headless.Internal.StringUtils2
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.UI.DataModels.ConsentStatus
import com.lansano.otpublishers.headless.UI.DataModels.VendorConsent
import com.lansano.otpublishers.headless.UI.DataModels.VendorListBuilder
import com.lansano.otpublishers.headless.UI.DataModels.VendorListData
import com.lansano.otpublishers.headless.UI.DataModels.VendorListResult
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyFactory
import com.lansano.otpublishers.headless.UI.extensions.LiveDataExtensions
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils2
import com.lansano.otpublishers.headless.UI.mobiledatautils.VendorListHelper
import com.lansano.otpublishers.headless.cmp.CmpFlags
import com.lansano.otpublishers.headless.cmp.constants.SafeUnwrapUtil
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import unnamed.BaseViewModel
import androidx.lifecycle.MutableLiveData

import org.json.JSONObject

class VendorListViewModel(
    application: Application,
    val preferences: PreferenceCenterStore
) : AndroidViewModel(application) {

    /**
     * Kept so getBackgroundColor can pick its fallback colour; value 11 selects the dark fallback.
     */
    var themeMode = 0
    var sdk: OTPublishersHeadlessSDK? = null
    var vendorUtils: OTVendorUtils? = null
    var purposeConsentData: PcDataModel? = null
    /**
     * Read only inside refreshVendorList, so a new query shows only after the next refresh.
     */
    var vendorSearchQuery: String = ""

    val uiPropertyLiveData = MutableLiveData<VendorListData>()
    /**
     * Starts at "iab", so the first refresh after loading builds the IAB list.
     */
    val vendorTypeLiveData = MutableLiveData("iab")
    /**
     * Nullable because the computed select-all state is null when the current consent list has no
     * value.
     */
    val selectAllLiveData = MutableLiveData<Boolean?>()

    /**
     * Filter maps start empty, so hasIabVendorFilters and hasGeneralVendorFilters return false
     * until applyVendorFilter stores a map.
     */
    val iabVendorsLiveData = MutableLiveData<Map<String, String>>(mutableMapOf())
    val generalVendorsLiveData = MutableLiveData<Map<String, String>>(mutableMapOf())
    val iabConsentLiveData = MutableLiveData<List<VendorConsent>>()
    val googleVendorsLiveData = MutableLiveData<List<VendorConsent>>()
    val generalConsentLiveData = MutableLiveData<List<VendorConsent>>()

    fun loadVendorList(themeMode: Int): Boolean {
        this.themeMode = themeMode
        val vendorListHelper = VendorListHelper()
        val mobileDataUtils = MobileDataUtils2()
        // Captured locally so both branches below work with a non-null SDK.
        val sdk = this.sdk ?: return false
        // Every branch that does not return early assigns this before VendorListResult reads it.
        lateinit var pcUIProperty: PcUIProperty

        if (CmpFlags.isCmpEnabled()) {
            if (sdk != null) {
                // Get PC Data
                val pcDataString = DefaultPreferences(getApplication<Application>(), ".OT_CMP_DEFAULT_USER")
                    .sharedPreferences()
                    .getString("OT_CMP_PC_DATA", "")
                // Missing or empty stored PC data aborts with false before any LiveData is
                // updated.
                if (StringUtils2.isNullOrEmpty(pcDataString)) {
                    return false
                }
                SafeUnwrapUtil.checkValue(pcDataString, "pcDataStr")
                // The JSONObject constructor throws JSONException on malformed text, and it is not
                // caught here.
                val pcData = if (pcDataString != null) JSONObject(pcDataString) else JSONObject()
                val uiPropertyFactory = UIPropertyFactory(getApplication<Application>())
                val pcDataModel = uiPropertyFactory.createPcDataModel(themeMode, getApplication<Application>(), pcData)
                // Set only on this stored-data path; the other branch leaves any earlier value in
                // place.
                purposeConsentData = pcDataModel
                pcUIProperty = pcDataModel.pcUIProperty()

                // Get Vendor Data json and build, vendor list UI
                val vendorDataString = DefaultPreferences(getApplication<Application>(), ".OT_CMP_DEFAULT_USER")
                    .sharedPreferences()
                    .getString("OT_CMP_VENDOR_DATA", "")
                // Vendor data is required too; purposeConsentData has already been replaced when
                // this returns false.
                if (StringUtils2.isNullOrEmpty(vendorDataString)) {
                    return false
                }
                SafeUnwrapUtil.checkValue(vendorDataString, "vlDataString")
                val vendorListObj = if (vendorDataString != null) JSONObject(vendorDataString) else JSONObject()
                val vendorListUiProperty =
                    uiPropertyFactory.createVendorListUIProperty(themeMode, pcData, vendorListObj)

                // The helper receives the parsed PC data and both UI properties, while the other
                // branch passes nulls and gets its UI property from MobileDataUtils2.
                vendorListHelper.initialize(
                    sdk, pcUIProperty,
                    vendorListUiProperty, pcData, getApplication<Application>(), themeMode
                )
            }
        } else if (sdk != null) {
            vendorListHelper.initialize(
                sdk,
                null,
                null,
                null,
                getApplication<Application>(),
                themeMode
            )
            // The helper is already initialized when loadData fails, but the method still returns
            // false and publishes nothing.
            if (!mobileDataUtils.loadData(themeMode, getApplication<Application>(), sdk)) {
                return false
            }
            pcUIProperty = mobileDataUtils.pcUIProperty()
        }

        OTLogger.log("VendorsList", "themeMode = $themeMode")
        val vendorListResult = VendorListResult(
            vendorListHelper,
            vendorListHelper.vendorListJson(),
            preferences,
            pcUIProperty
        )
        // Published before the refresh, so observers get screen styling before vendor rows.
        uiPropertyLiveData.update(vendorListResult.build())
        // Forwards select-all changes only for the type on screen; an "iab" callback while
        // "general" is shown is dropped.
        vendorUtils?.setSelectAllButtonListener { vendorType, isSelected ->
            if (LiveDataExtensions.requireValue(vendorTypeLiveData) == vendorType) {
                selectAllLiveData.update(isSelected)
            }
        }
        // Fills the consent list for the current type so the screen does not open empty.
        refreshVendorList()
        return true
    }

    fun isGeneralVendorType(): Boolean {
        // Case-insensitive, so "General" also matches.
        return "general".equals(LiveDataExtensions.requireValue(vendorTypeLiveData), true)
    }

    fun isIabVendorType(): Boolean {
        return "iab".equals(LiveDataExtensions.requireValue(vendorTypeLiveData), true)
    }

    fun hasGeneralVendorFilters(): Boolean {
        return LiveDataExtensions.requireValue(generalVendorsLiveData).isNotEmpty()
    }

    fun hasIabVendorFilters(): Boolean {
        return LiveDataExtensions.requireValue(iabVendorsLiveData).isNotEmpty()
    }

    fun refreshVendorList() {
        // A null type falls to the else branch: the filtered list is empty and the let block below
        // is skipped.
        val currentVendorType = vendorTypeLiveData.current()
        val filteredVendors: JSONObject

        when (currentVendorType) {
            "iab" -> {
                // With a purpose filter, vendorUtils narrows the IAB list; if vendorUtils is null
                // the result is null and an empty list is built.
                val vendorsByPurpose = if (hasIabVendorFilters()) {
                    vendorUtils?.getVendorsByPurpose(
                        LiveDataExtensions.requireValue(iabVendorsLiveData),
                        sdk?.getVendorListUI("iab")
                    )
                } else {
                    sdk?.getVendorListUI("iab")
                }

                filteredVendors = if (vendorsByPurpose != null) {
                    // The same JSON is passed as both source arguments; false marks a non-general
                    // list, as in the google branch.
                    VendorListBuilder.filterVendors(
                        false,
                        vendorSearchQuery,
                        vendorsByPurpose,
                        vendorsByPurpose
                    )
                } else {
                    JSONObject()
                }

                // The consent field name depends on CmpFlags.useConsentStatusKey, as in the google
                // branch.
                iabConsentLiveData.update(
                    VendorListBuilder.buildConsentList(
                        filteredVendors,
                        false,
                        if (CmpFlags.useConsentStatusKey) "consentStatus" else "consent",
                        1
                    )
                )
            }

            "google" -> {
                val vendorListUI = sdk?.getVendorListUI("google")
                filteredVendors = if (vendorListUI != null) {
                    VendorListBuilder.filterVendors(
                        false,
                        vendorSearchQuery,
                        vendorListUI,
                        vendorListUI
                    )
                } else {
                    JSONObject()
                }

                googleVendorsLiveData.update(
                    VendorListBuilder.buildConsentList(
                        filteredVendors,
                        false,
                        if (CmpFlags.useConsentStatusKey) "consentStatus" else "consent",
                        1
                    )
                )
            }

            "general" -> {
                // General filters go through VendorFilterUtils rather than vendorUtils, so they
                // apply even when vendorUtils is null.
                val generalVendors = if (hasGeneralVendorFilters()) {
                    VendorFilterUtils.filterGeneralVendors(
                        LiveDataExtensions.requireValue(generalVendorsLiveData),
                        sdk?.getVendorListUI("general")
                    )
                } else {
                    sdk?.getVendorListUI("general")
                }

                filteredVendors = if (generalVendors != null) {
                    // true here and the null key below separate general vendors from the IAB and
                    // Google lists.
                    VendorListBuilder.filterVendors(
                        true,
                        vendorSearchQuery,
                        generalVendors,
                        generalVendors
                    )
                } else {
                    JSONObject()
                }

                generalConsentLiveData.update(
                    VendorListBuilder.buildConsentList(
                        filteredVendors,
                        true,
                        null,
                        2
                    )
                )
            }

            else -> filteredVendors = JSONObject()
        }

        currentVendorType?.let {
            // vendorUtils receives the same filtered JSON the consent list was built from, so its
            // selection matches what is shown.
            vendorUtils?.setFilteredList(currentVendorType, filteredVendors, true)
            // True only when no vendor in the current list has Deny, e.g. three vendors with one
            // Deny gives false; types other than google and general read the IAB list.
            selectAllLiveData.update(
                when (currentVendorType) {
                    "google" -> googleVendorsLiveData.current()?.any { it.consentStatus == ConsentStatus.Deny }?.not()
                    "general" -> generalConsentLiveData.current()?.any { it.consentStatus == ConsentStatus.Deny }?.not()
                    else -> iabConsentLiveData.current()?.any { it.consentStatus == ConsentStatus.Deny }?.not()
                }
            )
        }
    }

    /**
     * Only IAB has its own filter map; with the type "google" the filter is stored in the general
     * map.
     */
    fun applyVendorFilter(filter: Map<String, String>) {
        if (isIabVendorType()) {
            iabVendorsLiveData.update(filter)
        } else {
            generalVendorsLiveData.update(filter)
        }
        // Refreshed at once so the stored filter shows without another call.
        refreshVendorList()
    }

    fun getBackgroundColor(): String {
        val bgColorFromUiProperty: String? =
            LiveDataExtensions.requireValue(uiPropertyLiveData).backgroundColor?.takeIf { it.isNotEmpty() }
        // An empty or null colour falls back by theme, e.g. themeMode 11 gives "#2F2F2F" and any
        // other value "#FFFFFF".
        return bgColorFromUiProperty ?: if (themeMode == 11) "#2F2F2F" else "#FFFFFF"
    }

    /**
     * Each create call builds a new PreferenceCenterStore and casts the view model to T without
     * checking modelClass.
     */
    class ViewModelFactory(val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : BaseViewModel> create(modelClass: Class<T>): T {
            val preferences = PreferenceCenterStore(application)
            return VendorListViewModel(
                application,
                preferences
            ) as T
        }
    }
}
