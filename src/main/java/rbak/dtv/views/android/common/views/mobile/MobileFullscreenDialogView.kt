/*
 * Shows a full-screen, centred dialog while isVisible is true and composes nothing otherwise. The
 * content is a single Column stacked top to bottom: an optional image, the title, the description,
 * then up to two buttons. Each button appears only when both its label and its action are
 * non-null. Sizes come from Size.forDevice, and the button label widths come from the nested Value
 * helpers, so device-specific values are resolved in those calls rather than here.
 */
package rbak.dtv.views.android.common.views.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import layout.adjustLayout
import rbak.dtv.views.android.common.views.common.CommonButtonView
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

/**
 * Only title and description are required. Everything else defaults to null, which leaves out the
 * matching image or button.
 */
@Composable
fun MobileFullscreenDialogView(
    isVisible: Boolean,
    painter: Painter? = null,
    title: String,
    description: String,
    primaryButtonText: String? = null,
    primaryAction: (() -> Unit)? = null,
    secondaryButtonText: String? = null,
    secondaryAction: (() -> Unit)? = null
) {
    // Visibility is driven entirely by the caller recomposing with a new isVisible. The dialog
    // does not hide itself when a button is tapped.
    if (isVisible) {

        // Phone and tablet are given the same number, so the side and bottom inset is 24 on both.
        val padding = Size.forDevice(phone = 24, tablet = 24).value

        // A primary action gets more room at the top
        val topPadding = if (primaryAction != null) {
            // Only primaryAction is checked here, not primaryButtonText. A dialog with an action
            // gets 48 at the top, compared with 24 for one without.
            Size.forDevice(phone = 48, tablet = 48).value
        } else {
            padding
        }

        // The modifier order matters. The background is applied before the padding, so the dark
        // colour covers the whole screen and the padding only insets the content.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .background(Theme.colors.dark4)
                .fillMaxSize()
                .padding(
                    start = padding,
                    top = topPadding,
                    end = padding,
                    bottom = padding,
                )
                .adjustLayout()
        ) {
            // The image is decorative, so it has a null content description. Its spacer sits
            // inside the let block, so a dialog without a painter starts directly at the title.
            painter?.let {
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.size(Size.forDevice(phone = 64, tablet = 64).value)
                )
                Spacer(Modifier.height(Size.forDevice(phone = 8, tablet = 8).value))
            }
            CommonTextView(
                text = title,
                style = Theme.typography.h2,
                color = Theme.colors.white1,
                textAlign = TextAlign.Center
            )
            // This gap is always 8, between the title and the description.
            Spacer(Modifier.height(Size.forDevice(phone = 8, tablet = 8).value))
            CommonTextView(
                text = description,
                style = Theme.typography.body1,
                color = Theme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
            // This 24 gap is added even when neither button is shown.
            Spacer(Modifier.height(Size.forDevice(phone = 24, tablet = 24).value))
            // The label is limited to one line and ends in an ellipsis if it is too long. Its
            // width is either full width or at least 120, depending on what Value.forDevice and
            // Value.forOrientation pick.
            if (primaryButtonText != null && primaryAction != null) {
                CommonButtonView(
                    action = primaryAction,
                    content = {
                        CommonTextView(
                            text = primaryButtonText,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            modifier = Value.forDevice(
                                Value.forOrientation(
                                    Modifier.fillMaxWidth(),
                                    Modifier.widthIn(
                                        min = Size.forDevice(phone = 120).value
                                    )
                                ),
                                Modifier.widthIn(
                                    min = Size.forDevice(tablet = 120).value
                                )
                            )
                        )
                    }
                )
            }
            // This spacer sits inside the condition, so there is no trailing gap when there is no
            // secondary button. Without a primary button, the gap above this button is 24 + 8.
            if (secondaryButtonText != null && secondaryAction != null) {
                Spacer(Modifier.height(Size.forDevice(phone = 8, tablet = 8).value))
                // This button uses the same label modifier as the primary button, so both buttons
                // follow the same width rules.
                CommonButtonView(
                    action = secondaryAction,
                    content = {
                        CommonTextView(
                            text = secondaryButtonText,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            modifier = Value.forDevice(
                                Value.forOrientation(
                                    Modifier.fillMaxWidth(),
                                    Modifier.widthIn(
                                        min = Size.forDevice(phone = 120).value
                                    )
                                ),
                                Modifier.widthIn(
                                    min = Size.forDevice(tablet = 120).value
                                )
                            )
                        )
                    }
                )
            }
        }
    }
}
