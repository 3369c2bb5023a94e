package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme

/**
 * The Material default colour schemes, for a theme that brings none of its own. Components take
 * their colours from the theme's palette (`Theme.colors`); these only fill the Material slots.
 */
object DefaultColorSchemes : ColorSchemes {

    override val materialMobile: ColorScheme = lightColorScheme()

    override val materialTv: androidx.tv.material3.ColorScheme = androidx.tv.material3.lightColorScheme()
}
