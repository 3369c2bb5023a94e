/*
 * Draws a full-screen, centred dialog on a dark background: an optional image, a title, a body
 * text and up to two stacked buttons. Every size comes from Size.forDevice, and each one passes
 * the same number for mobile and tablet. Nothing is drawn unless isVisible is true. Each button
 * appears only when both its label and its click callback are given. The caller owns visibility
 * and closing: the dialog never changes isVisible itself, so the callbacks must do any hiding.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionSpacer

@Composable
public fun MobileFullscreenDialogView(
    isVisible: Boolean,
    image: Painter? = null,
    title: String,
    body: String,
    firstButtonLabel: String? = null,
    onFirstButtonClick: (() -> Unit)? = null,
    secondButtonLabel: String? = null,
    onSecondButtonClick: (() -> Unit)? = null,
) {
    // This value is used for the start, end and bottom padding, and for the top padding when there
    // is no first callback.
    val padding = Size.forDevice(mobile = 24, tablet = 24).value

    // The return comes before any layout call, so a hidden dialog adds nothing to the composition,
    // not even the background.
    if (!isVisible) return

    Column(
        modifier = Modifier
            .background(Theme.colors.dark4)
            .fillMaxSize()
            .padding(
                start = padding,
                // Extra top space when a first button is present
                top = if (onFirstButtonClick == null) {
                    padding
                } else {
                    // This branch is chosen when onFirstButtonClick is set, even if
                    // firstButtonLabel is null and no first button is drawn. In that case the top
                    // padding is 48 rather than 24.
                    Size.forDevice(mobile = 48, tablet = 48).value
                },
                end = padding,
                bottom = padding,
            )
            .clickable(enabled = false) { },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no image, the title sits at the top of the centred group and there is no 8 gap
        // above it.
        if (image != null) {
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier.size(Size.forDevice(mobile = 64, tablet = 64).value),
            )

            DimensionSpacer(Modifier, Size.forDevice(mobile = 8, tablet = 8).value)
        }

        CommonTextView(
            text = title,
            style = Theme.typography.h2,
            color = Theme.colors.white1,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 8, tablet = 8).value))

        CommonTextView(
            text = body,
            style = Theme.typography.body1,
            color = Theme.colors.textSecondary,
            textAlign = TextAlign.Center,
        )

        // This gap always follows the body, so even a dialog without buttons keeps 24 of space
        // below the text.
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 24, tablet = 24).value))

        // A label without a callback, or a callback without a label, draws no button.
        if (firstButtonLabel != null && onFirstButtonClick != null) {
            // The label is kept to one line and ends with an ellipsis when it is too long. Its
            // width modifier is chosen through Value.forDevice and Value.forOrientation: either it
            // fills the width or it has a minimum width of 120.
            CommonButtonView(
                onClick = onFirstButtonClick,
                content = {
                    CommonTextView(
                        modifier = Value.forDevice(
                            Value.forOrientation(
                                Modifier.fillMaxWidth(),
                                Modifier.widthIn(min = Size.forDevice(mobile = 120).value),
                            ),
                            Modifier.widthIn(min = Size.forDevice(tablet = 120).value),
                        ),
                        text = firstButtonLabel,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                    )
                },
            )
        }

        if (secondButtonLabel != null && onSecondButtonClick != null) {
            // This spacer belongs to the second button, so it appears even without a first button.
            // The gap below the body is then 24 + 8 = 32.
            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 8, tablet = 8).value))
            CommonButtonView(
                onClick = onSecondButtonClick,
                content = {
                    CommonTextView(
                        modifier = Value.forDevice(
                            Value.forOrientation(
                                Modifier.fillMaxWidth(),
                                Modifier.widthIn(min = Size.forDevice(mobile = 120).value),
                            ),
                            Modifier.widthIn(min = Size.forDevice(tablet = 120).value),
                        ),
                        text = secondButtonLabel,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                    )
                },
            )
        }
    }
}
