/*
 * Renders a modal dialog with a title, a body and one or two right-aligned text buttons, but only
 * while isVisible is true. The AnnotatedString version does all of the layout, and the String
 * version wraps its body and forwards every argument to it. The dismissible flag decides whether a
 * back press or an outside tap can dismiss the dialog, and the dismiss callback defaults to the
 * secondary action. Two previews render the dialog on mobile, tablet and TV device profiles.
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

/**
 * onDismiss defaults to secondaryAction, so a dialog with a secondary button runs that same
 * callback when dismissed; if both are null, dismissal invokes nothing.
 */
@Composable
@Suppress("LongParameterList")
fun CommonDialogView(
    isVisible: Boolean,
    title: String,
    body: AnnotatedString,
    dismissible: Boolean = false,
    secondaryText: String? = null,
    primaryText: String,
    secondaryAction: (() -> Unit)? = null,
    primaryAction: () -> Unit,
    onDismiss: (() -> Unit)? = secondaryAction,
) {
    // This one size is reused as the column padding and as both vertical spacers, so changing it
    // changes all three gaps together.
    val dimensions = Size.forDevice(48, 24, 24)
    // When isVisible is false nothing is composed at all, so hiding the dialog removes it from
    // composition entirely.
    if (isVisible) {
        // A back press or an outside tap dismisses only when dismissible is true; turning off the
        // platform default width lets the Surface's own width modifier decide the size.
        CommonDialogHost(
            onDismiss = { onDismiss?.invoke() },
            properties = DialogProperties(
                dismissOnBackPress = dismissible,
                dismissOnClickOutside = dismissible,
                usePlatformDefaultWidth = false,
            ),
        ) {
            // The Surface takes 80 percent of the available width, for example 800 px of a 1000 px
            // wide window.
            Surface(
                modifier = Modifier.fillMaxWidth(0.8f),
                shape = RoundedCornerShape(
                    size = Size.forDevice(28, 28, 28).value,
                ),
                color = Theme.colors.dark4,
                tonalElevation = Size.forDevice(2, 2, 2).value,
            ) {
                Column(
                    modifier = Modifier.padding(dimensions.value),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CommonTextView(
                        text = title,
                        style = Theme.typography.h5,
                        color = Theme.colors.textPrimary,
                    )
                    Spacer(modifier = Modifier.height(dimensions.value))
                    CommonTextView(
                        text = body,
                        style = Theme.typography.body2,
                        color = Theme.colors.textSecondary,
                    )
                    Spacer(modifier = Modifier.height(dimensions.value))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The secondary button appears only when both its action and a non-empty
                        // label are given; a label without an action, or an action with a null or
                        // empty label, leaves only the primary button.
                        if (secondaryAction != null && !secondaryText.isNullOrEmpty()) {
                            CommonTextButtonView(
                                text = secondaryText,
                                onClick = secondaryAction,
                            )
                            Spacer(modifier = Modifier.width(Size.forDevice(8, 8, 8).value))
                        }
                        // The primary button is always shown, and with Arrangement.End it sits
                        // rightmost, after the optional secondary button and its spacer.
                        CommonTextButtonView(
                            text = primaryText,
                            onClick = primaryAction,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Converts the plain body into an unstyled AnnotatedString and forwards every other argument
 * unchanged; its own onDismiss default repeats the one above, so omitting it gives the same
 * fallback to secondaryAction.
 */
@Composable
@Suppress("LongParameterList")
fun CommonDialogView(
    isVisible: Boolean,
    title: String,
    body: String,
    dismissible: Boolean = false,
    secondaryText: String? = null,
    primaryText: String,
    secondaryAction: (() -> Unit)? = null,
    primaryAction: () -> Unit,
    onDismiss: (() -> Unit)? = secondaryAction,
) = CommonDialogView(
    isVisible = isVisible,
    title = title,
    body = AnnotatedString(body),
    dismissible = dismissible,
    secondaryText = secondaryText,
    primaryText = primaryText,
    secondaryAction = secondaryAction,
    primaryAction = primaryAction,
    onDismiss = onDismiss,
)

@Preview(name = "Mobile", device = Devices.PIXEL_4_XL)
@Preview(name = "Tablet", device = Devices.TABLET)
@Composable
private fun PreviewMobileDialogView() = BaseTheme {
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        // No secondaryAction is passed, so only the Exit button shows and onDismiss resolves to
        // null.
        CommonDialogView(
            isVisible = true,
            title = "Are you sure you would like to exit",
            body = "Network connectivity is limited right now. Please check your connectino settings and try again.",
            primaryText = "Exit",
            primaryAction = {},
        )
    }
}

@Preview(name = "TV", device = Devices.TV_1080p)
@Composable
private fun PreviewTvDialogView() = BaseTheme {
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        // Same dialog as the mobile preview, rendered on a 1080p TV profile to check sizing there.
        CommonDialogView(
            isVisible = true,
            title = "Are you sure you would like to exit",
            body = "Network connectivity is limited right now. Please check your connectino settings and try again.",
            primaryText = "Exit",
            primaryAction = {},
        )
    }
}
