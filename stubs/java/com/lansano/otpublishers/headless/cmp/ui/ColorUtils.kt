// Stand-in for the consent SDK (served by no registry): reads its "#RRGGBB" colour texts.
package com.lansano.otpublishers.headless.cmp.ui

import android.graphics.Color

object ColorUtils {
    /** [color] parsed, or [defaultColor] when it is null, empty or not a colour. */
    @JvmStatic
    fun parseColor(defaultColor: Int, color: String?): Int {
        if (color.isNullOrEmpty()) {
            return defaultColor
        }
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }
}
