/*
 * Keeps two sample composables as mutable properties. The first is a description paragraph that
 * needs a ColumnScope receiver. The second hands that paragraph to MobileFullDescriptionView as
 * its content, with a title, the dark3 background and an empty dismiss callback.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder

internal object ComposableSingletonsMobileFullDescriptionView {
    @Suppress("unused", "ktlint")
    internal var descriptionText: @Composable ColumnScope.() -> Unit = @Composable {
        // The padding comes from DimensionsHolder.forDevice with only a mobile value of 24, read
        // through its value property. The text uses the theme's body2 style in the secondary text
        // color.
        CommonTextView(
            text = "Bringing together the best mountain bike athletes to compete in elite-level competitions in a variety of disciplines, Crankworx Whistler is the ultimate celebration of all things mountain bike.",
            modifier = Modifier.padding(all = DimensionsHolder.forDevice(mobile = 24).value),
            style = Theme.typography.body2,
            color = Theme.colors.textSecondary,
        )
    }

    @Suppress("unused", "ktlint")
    internal var fullDescriptionSample: @Composable () -> Unit = @Composable {
        // descriptionText is passed as the description slot, so its text gets the ColumnScope receiver
        // that this view supplies.
        MobileFullDescriptionView(
            title = "Crankworkx Whistler Canada",
            backgroundColor = Theme.colors.dark3,
            onDismissRequest = {},
            content = descriptionText,
        )
    }
}
