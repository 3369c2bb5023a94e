/*
 * Builds sample content for TvFullDescriptionView from two composable lambdas. lambda2 is the one
 * to invoke: it passes a fixed title, the theme's dark3 background, a "Close" label and an empty
 * close callback. It then hands the private lambda to the view as its content slot, which renders
 * one long paragraph in the secondary text colour.
 */
package rbak.dtv.views.android.common.views.tv

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

@Suppress("MagicNumber")
internal object ComposableSingletonsTvFullDescriptionViewKt {
    /**
     * Typed as a ColumnScope extension because that is the receiver the content slot of
     * TvFullDescriptionView takes. The padding goes through Size.forDevice, 24 horizontally and 32
     * vertically, before the result is turned into dp.
     */
    private val lambda: @Composable ColumnScope.() -> Unit = {
        CommonTextView(
            text = "The waves at Nazaré are renowned for their wild ferocity and that makes them a magnet for big-wave surfers. Watch as Justine Dupont, Andrew Cotton, Conor Maguire, Kai Lenny tackle the monstrous slabs.The waves at Nazaré are renowned for their wild ferocity and that makes them a magnet for big-wave surfers. Watch as Justine Dupont, Andrew Cotton, Conor Maguire, Kai Lenny tackle the monstrous slabs.The waves at Nazaré are renowned for their wild ferocity and that makes them a magnet for big-wave surfers. Watch as Justine Dupont, Andrew Cotton, Conor Maguire, Kai Lenny tackle the monstrous slabs.",
            modifier = Modifier.padding(horizontal = Size.forDevice(24).dp, vertical = Size.forDevice(32).dp),
            textStyle = Theme.typography.body2,
            textColor = Theme.colors.textSecondary,
            textAlign = TextAlign.Start
        )
    }

    /**
     * The close label is kept in a local before the call, and tapping close does nothing because
     * its callback is empty.
     */
    val lambda2: @Composable () -> Unit = {
        val closeButtonText = "Close"

        TvFullDescriptionView(
            imageText = "Message title",
            backgroundColor = Theme.colors.dark3,
            closeButtonText = closeButtonText,
            onCloseClick = {},
            content = lambda
        )
    }
}
