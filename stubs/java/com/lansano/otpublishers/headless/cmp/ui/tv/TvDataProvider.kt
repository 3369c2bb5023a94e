// Stand-in for the consent SDK (served by no registry): the downloaded UI and vendor list data of its
// TV screens. Nothing is downloaded here (the SDK's data service is not available), so there is none
// and the screens keep their layouts' own look.
package com.lansano.otpublishers.headless.cmp.ui.tv

import android.content.Context
import org.json.JSONObject

object TvDataProvider {
    @JvmStatic
    fun getUIData(context: Context): TvUIData? = null

    @JvmStatic
    fun getVendorListData(context: Context): JSONObject? = null
}
