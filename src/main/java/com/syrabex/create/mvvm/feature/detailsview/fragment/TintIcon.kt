package com.syrabex.create.mvvm.feature.detailsview.fragment

import android.view.View
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView

/**
 * Tints a themable icon with a theme colour code. A null code, or a view that is no
 * ThemableImageView, leaves the icon as it is.
 */
fun View.tintIcon(color: String?) {
    if (this is ThemableImageView && color != null) {
        setTint(ThemeEngine.getColor(color))
    }
}
