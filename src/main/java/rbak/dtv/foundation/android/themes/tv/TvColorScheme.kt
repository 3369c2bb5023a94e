package rbak.dtv.foundation.android.themes.tv

import androidx.tv.material3.lightColorScheme
import rbak.dtv.foundation.android.themes.shared.Colors

/**
 * Builds the TV Material light color scheme from the shared Colors. The arguments are positional,
 * so their order alone decides which scheme slot each color fills; brand2 fills the first two.
 */
@OptIn(androidx.tv.material3.ExperimentalTvMaterial3Api::class)
val tvColorScheme = lightColorScheme(
    Colors.brand2,
    Colors.brand2,
    Colors.dark2,
    Colors.white1,
    Colors.white2,
    Colors.dark2,
    Colors.dark3,
    Colors.white1,
    Colors.accentNegative,
)
