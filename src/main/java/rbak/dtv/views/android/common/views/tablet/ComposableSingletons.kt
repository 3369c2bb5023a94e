/*
 * Holds two shared composable lambdas. One draws a fixed description paragraph with padding inside
 * a column. The other builds a TabletFullDescriptionView with a sample title, button label and
 * card color, and passes the first lambda in as its content.
 */
package rbak.dtv.views.android.common.views.tablet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

internal object ComposableSingletons {
    /**
     * Typed as a ColumnScope extension, so it can only be supplied where column-scoped content is
     * expected; the tablet padding is 16 horizontally and 24 vertically.
     */
    val TabletFullDescriptionViewKt_columnContent: @Composable ColumnScope.() -> Unit = {
        Modifier.padding(
            horizontal = Size.forDevice(tablet = 16).dp,
            vertical = Size.forDevice(tablet = 24).dp,
        ).let { modifier ->
            CommonTextView(
                modifier,
                text = "Bringing together the best mountain bike athletes to compete in elite-level competitions in a variety of disciplines, Crankworx Whistler is the ultimate celebration of all things mountain bike.",
                style = Theme.typography.body2,
                color = Theme.colors.textSecondary,
            )
        }
    }


    /**
     * The positive action is an empty lambda, so pressing the button here does nothing.
     */
    val TabletFullDescriptionViewKt_previewContent: @Composable () -> Unit = {
        TabletFullDescriptionView(
            title = "Crankworkx Whistler Canada",
            positiveButton = "Close",
            cardColor = Theme.colors.dark3,
            positiveAction = {},
            content = TabletFullDescriptionViewKt_columnContent
        )
    }
}
