// Stand-in for the consent SDK (served by no registry): the texts and look of its vendor details,
// from its downloaded UI data. Nothing is downloaded here, so there is none.
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorDetailData

class UiDataProvider(private val screen: Int, private val context: Context) {
    fun load(): VendorDetailData? = null
}
