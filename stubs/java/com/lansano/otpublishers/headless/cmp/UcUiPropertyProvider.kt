// Stand-in for the consent SDK (served by no registry): the consent purposes page's data, downloaded by
// the SDK. Nothing is downloaded here, so there is none.
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import com.lansano.otpublishers.headless.UI.UIProperty.UcUiProperty

object UcUiPropertyProvider {
    @JvmStatic
    fun getUiProperty(context: Context): UcUiProperty? = null
}
