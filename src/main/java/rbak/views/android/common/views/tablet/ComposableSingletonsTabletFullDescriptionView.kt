/*
 * Supplies sample body content and a ready-made dialog for previewing the tablet description view.
 * The body is one padded block of secondary-coloured text. The preview lambda places that block
 * inside the dialog with a dark background and a "Close" label.
 */
package rbak.views.android.common.views.tablet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

/**
 * This runs as the dialog's scrolling body, so its padding sits inside the scroll area, not on the
 * dialog edge.
 */
val descriptionTextLambda: @Composable ColumnScope.() -> Unit = {
    val modifier = Modifier
        .padding(
            horizontal = Size.forDevice(tablet = 16).dp,
            vertical = Size.forDevice(tablet = 24).dp,
        )
    CommonTextView(
        modifier = modifier,
        text = "Bringing together the best mountain bike athletes to compete in elite-level competitions in a variety of disciplines, Crankworx Whistler is the ultimate celebration of all things mountain bike.",
        style = Theme.typography.body2,
        color = Theme.colors.textSecondary,
    )
}

/**
 * The empty onClose means neither the button nor a host dismissal does anything in the preview.
 */
internal val previewDialogLambda: @Composable () -> Unit = {
    val color = Theme.colors.dark3

    TabletFullDescriptionView(
        title = "Crankworkx Whistler Canada",
        buttonText = "Close",
        backgroundColor = color,
        onClose = {},
        content = descriptionTextLambda,
    )
}
