// Stand-in for the consent SDK (served by no registry): a Google vendor's details in its TV vendor
// list.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import com.lansano.otpublishers.headless.UI.UIProperty.VendorListUIProperties

class GoogleVendorDetailFragment : VendorDetailFragment() {
    override val listType: String = "google"

    companion object {
        @JvmStatic
        var uiProperty: VendorListUIProperties? = null
    }
}
