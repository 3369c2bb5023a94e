// Stand-in for the consent SDK (served by no registry): small checks its screens share.
package com.lansano.otpublishers.headless.Internal

import android.content.Context

object CommonUtils {
    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** The SDK's views are inflated with an AppCompat theme when the host's theme is not one. */
    @JvmStatic
    fun shouldApplyAppCompatTheme(context: Context): Boolean = StringUtils2.needsThemedContext(context)

    @JvmStatic
    fun shouldUseAppCompatTheme(context: Context): Boolean = StringUtils2.needsThemedContext(context)
}
