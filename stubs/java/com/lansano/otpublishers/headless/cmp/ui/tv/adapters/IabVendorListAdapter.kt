// Stand-in for the consent SDK (served by no registry): the TV list of the IAB vendors, which may be
// narrowed to the vendors of the purposes a filter selects.
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.content.Context
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.VendorListFragment
import org.json.JSONObject

class IabVendorListAdapter(
    vendorUtils: OTVendorUtils,
    fragment: VendorListFragment,
    sdk: OTPublishersHeadlessSDK,
    private var filterApplied: Boolean,
    private var purposeFilter: Map<String, String>?,
    context: Context,
    val vendorLabel: String?,
) : VendorListAdapter(vendorUtils, fragment, sdk, context, "iab") {

    fun setFilterApplied(applied: Boolean) {
        filterApplied = applied
    }

    fun setPurposeFilter(filter: Map<String, String>) {
        purposeFilter = filter
    }

    fun refreshVendorList() {
        filterVendors()
    }

    override fun vendorsToShow(): JSONObject {
        val all = sdk.getVendorListUI("iab")
        val filter = purposeFilter
        return if (filterApplied && filter != null) vendorUtils.getVendorsByPurpose(filter, all) else all
    }
}
