/*
 * Renders a modal dialog with a title, a description and one or two text buttons, shown only while
 * the caller passes show = true. Whether back press or an outside tap can close it depends on
 * dismissible, and dismissal runs onDismissRequest, which defaults to the secondary button's
 * action. Sizes come from Size.forDevice, so spacing depends on the device type. The two previews
 * render the dialog with only the required arguments.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

@Composable
fun CommonDialogView(
    show: Boolean,
    title: String,
    description: String,
    dismissible: Boolean = false,
    secondaryButtonText: String? = null,
    primaryButtonText: String,
    onClickSecondaryButton: (() -> Unit)? = null,
    onClickPrimaryButton: () -> Unit,
    // Dismissing the dialog falls back to the secondary button's action
    onDismissRequest: (() -> Unit)? = onClickSecondaryButton
) {
    // Visibility is owned by the caller: nothing here sets show to false, so each button callback
    // must do that itself or the dialog stays on screen.
    if (show) {
        // One value serves as both the inner padding and the gap between title, description and
        // buttons, e.g. 48dp on mobile and 24dp on tablet and TV.
        val padding = Size.forDevice(mobile = 48, tablet = 24, tv = 24).dp
        // With dismissible = false, back press and outside taps are turned off, so this callback
        // is not triggered by them; if both onDismissRequest and the secondary action are null, a
        // dismiss request does nothing.
        Dialog(
            onDismissRequest = {
                onDismissRequest?.invoke()
            },
            properties = DialogProperties(
                dismissOnBackPress = dismissible,
                dismissOnClickOutside = dismissible,
                usePlatformDefaultWidth = false
            ),
        ) {
            // usePlatformDefaultWidth = false is what lets this surface take 80% of the window
            // width instead of the platform's default dialog width.
            Surface(
                modifier = Modifier.fillMaxWidth(0.80f),
                shape = RoundedCornerShape(Size.forDevice(mobile = 28, tablet = 28, tv = 28).dp),
                color = Theme.colors.dark4,
                tonalElevation = Size.forDevice(mobile = 2, tablet = 2, tv = 2).dp
            ) {
                Column(
                    modifier = Modifier
                        .padding(padding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CommonTextView(
                        text = title,
                        style = Theme.typography.h5,
                        color = Theme.colors.textPrimary
                    )
                    Spacer(Modifier.height(padding))
                    CommonTextView(
                        text = description,
                        style = Theme.typography.body2,
                        color = Theme.colors.textSecondary
                    )
                    Spacer(Modifier.height(padding))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The secondary button needs both a callback and non-empty text; for
                        // example, text "" with a callback still hides it, and the 8dp gap is only
                        // added when it is shown.
                        if (onClickSecondaryButton != null && secondaryButtonText?.isNotEmpty() == true) {
                            CommonTextButtonView(
                                text = secondaryButtonText,
                                onClick = onClickSecondaryButton
                            )
                            Spacer(Modifier.width(Size.forDevice(mobile = 8, tablet = 8, tv = 8).dp))
                        }
						// The primary button is always drawn and, because of Arrangement.End, sits
						// at the right end of the row.
						CommonTextButtonView(
                            text = primaryButtonText, onClick = onClickPrimaryButton
                        )
                    }
                }
            }
        }
    }
}

/**
 * Passes no secondary text or callback, so only the primary button appears.
 */
@Preview(showBackground = true, device = "id:pixel_2")
@Composable
private fun PreviewMobileDialogView() {
    BaseTheme {
        CommonDialogView(
            show = true,
            title = "Title Message",
            description = "Description",
            primaryButtonText = "Button",
            onClickPrimaryButton = {
            }
        )
    }
}

@Preview(showBackground = true, device = "spec:width=1920dp,height=1080dp")
@Composable
private fun PreviewTvDialogView() {
    BaseTheme {
        CommonDialogView(
            show = true,
            title = "Title Message",
            description = "Description",
            primaryButtonText = "Button",
            onClickPrimaryButton = {
            }
        )
    }
}
