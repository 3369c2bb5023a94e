// Stand-in for the consent SDK (served by no registry): turns downloaded preference center data into
// the properties its screens show. The data's keys are the properties' names.
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import org.json.JSONObject

class UIPropertyParser(private val screen: Int, private val context: Context) {
    fun parseVendorListProperty(vendorListData: JSONObject, vendorData: JSONObject, isMobile: Boolean): PcUIProperty {
        val property = PcUIProperty()
        property.title = vendorListData.optString("title").ifEmpty { null }
        property.backgroundColor = vendorListData.optString("backgroundColor").ifEmpty { null }
        property.iabVendorsLabel = vendorListData.optString("iabVendorsLabel").ifEmpty { null }
        property.googleVendorsLabel = vendorListData.optString("googleVendorsLabel").ifEmpty { null }
        property.vendorListConfig.vendorLabel = vendorData.optString("vendorLabel").ifEmpty { null }
        property.config.noResultText = vendorListData.optString("noResultText").ifEmpty { null }
        return property
    }
}
