// Stand-in for the consent SDK (served by no registry): whether its screens read right to left.
package com.lansano.otpublishers.headless.Internal.Helper

import android.content.Context
import android.view.View

object LayoutDirectionHelper {
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
