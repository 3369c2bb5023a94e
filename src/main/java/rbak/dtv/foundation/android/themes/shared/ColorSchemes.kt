/*
 * Exposes the app's Material color schemes by forwarding to the mobile and TV theme packages, so
 * phones and tablets get one shared scheme.
 */
package rbak.dtv.foundation.android.themes.shared

import androidx.compose.material3.ColorScheme
import rbak.dtv.foundation.android.themes.mobile.mobileColorScheme
import rbak.dtv.foundation.android.themes.tv.tvColorScheme
import unnamed.ColorSchemes as ColorSchemeProvider
import androidx.tv.material3.ColorScheme as TvColorScheme

object ColorSchemes : ColorSchemeProvider {

    override val materialMobile: ColorScheme
        get() = mobileColorScheme

    /**
     * This is not an override, so it is reachable only through this object; it returns the mobile
     * scheme.
     */
    val materialTablet: ColorScheme
        get() = mobileColorScheme

    override val materialTv: TvColorScheme
        get() = tvColorScheme
}
