// Stand-in for the consent SDK (served by no registry): shows a screen's logo. Logos come from the
// SDK's downloaded data, which is not available here, so the placeholder shows.
package com.lansano.otpublishers.headless.UI.extensions

import android.widget.ImageView

object ImageExtensions {
    @JvmStatic
    fun loadLogo(placeholder: Int, timeoutMillis: Int, imageView: ImageView, imageUrl: String?, fallbackUrl: String?, screen: String) {
        imageView.setImageResource(placeholder)
    }
}
