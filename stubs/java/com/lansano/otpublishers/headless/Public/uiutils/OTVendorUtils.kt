// Stand-in for the consent SDK (served by no registry): the preference center's vendor list helpers.
package com.lansano.otpublishers.headless.Public.uiutils

import org.json.JSONArray
import org.json.JSONObject

class OTVendorUtils {
    /** Told when a vendor is switched on or off in a list. */
    interface ItemListener {
        fun onItemClick(vendorKey: String, isChecked: Boolean)
    }

    /**
     * The vendors of [vendors] (keyed by id) that use at least one of the purposes in [purposeFilter]
     * (its keys are purpose ids; a vendor lists its purposes' ids under "purposes"). An empty filter
     * keeps every vendor.
     */
    fun getVendorsByPurpose(purposeFilter: Map<String, String>, vendors: JSONObject?): JSONObject {
        val result = JSONObject()
        vendors ?: return result
        for (key in vendors.keys()) {
            val vendor = vendors.optJSONObject(key) ?: continue
            val purposes = vendor.optJSONArray("purposes") ?: JSONArray()
            val matches = purposeFilter.isEmpty() ||
                (0 until purposes.length()).any { purposeFilter.containsKey(purposes.optString(it)) }
            if (matches) {
                result.put(key, vendor)
            }
        }
        return result
    }
}
