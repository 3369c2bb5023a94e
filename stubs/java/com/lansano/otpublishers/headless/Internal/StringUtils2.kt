// Stand-in for the consent SDK (served by no registry): text and device checks of its screens.
package com.lansano.otpublishers.headless.Internal

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

object StringUtils2 {
    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isTVDevice(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION

    /** Views of the SDK need an AppCompat theme when the host's theme is not one. */
    @JvmStatic
    fun needsThemedContext(context: Context): Boolean {
        val attributes = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
        val hasAppCompatTheme = attributes.hasValue(0)
        attributes.recycle()
        return !hasAppCompatTheme
    }

    @JvmStatic
    fun isNightModeOn(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
