// Stand-in for the consent SDK (served by no registry): the UI data of its TV screens.
package com.lansano.otpublishers.headless.cmp.ui.tv

import com.lansano.otpublishers.headless.UI.UIProperty.VendorListUIProperties

class TvUIData(val vendorListUIProperty: VendorListUIProperties?)
