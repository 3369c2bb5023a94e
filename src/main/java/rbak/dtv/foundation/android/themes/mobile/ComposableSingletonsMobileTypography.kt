/*
 * Holds a reusable lazy-list item lambda that draws the "Theme Typography:" header in white1 at 60
 * percent alpha.
 */
package rbak.dtv.foundation.android.themes.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.themes.shared.Colors
import unnamed.withAlpha

internal val typographyHeaderItem: @Composable LazyItemScope.() -> Unit =  { Text("Theme Typography:", color = Colors.white1.withAlpha(0.6f)) }
