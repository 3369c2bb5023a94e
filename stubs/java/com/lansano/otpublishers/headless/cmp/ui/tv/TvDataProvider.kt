// Stand-in for the consent SDK (served by no registry): the downloaded UI and vendor list data of its
// TV screens. Nothing is downloaded here (the SDK's data service is not available): there is no UI
// data, so the screens keep their layouts' own look, and the vendor list data holds only the SDK's
// own labels of the list and its two parts (IAB and Google vendors).
package com.lansano.otpublishers.headless.cmp.ui.tv

import android.content.Context
import com.lansano.otpublishers.headless.R
import org.json.JSONObject

object TvDataProvider {
    @JvmStatic
    fun getUIData(context: Context): TvUIData? = null

    @JvmStatic
    fun getVendorListData(context: Context): JSONObject? = JSONObject()
        .put("title", context.getString(R.string.consent_vendor_list))
        .put("iabVendorsLabel", context.getString(R.string.consent_iab_vendors))
        .put("googleVendorsLabel", context.getString(R.string.consent_google_vendors))
}
