// Stand-in for the consent SDK (served by no registry): the TV list of the Google vendors.
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.content.Context
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.VendorListFragment

class GoogleVendorListAdapter(
    vendorUtils: OTVendorUtils,
    fragment: VendorListFragment,
    sdk: OTPublishersHeadlessSDK,
    context: Context,
) : VendorListAdapter(vendorUtils, fragment, sdk, context, "google")
