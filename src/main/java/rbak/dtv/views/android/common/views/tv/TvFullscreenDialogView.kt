/*
 * Shows a full-screen, centred TV dialog with an optional image, a title, a description and up to
 * two buttons, and moves focus to the primary button once the dialog has been laid out. The
 * isPlaced flag is set by the column's onPlaced callback. It gates both the focus request in the
 * effect and the primary button's canFocus property. Hiding the dialog removes the whole tree and
 * resets the flag, so the same sequence runs again the next time the dialog is shown.
 */
package rbak.dtv.views.android.common.views.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.views.android.common.views.common.CommonButtonView
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

@Composable
fun TvFullscreenDialogView(
    modifier: Modifier,
    visible: Boolean,
    requestFocus: Boolean,
    painter: Painter? = null,
    title: String,
    description: String,
    primaryButtonText: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    secondaryButtonText: String? = null,
    onSecondaryClick: (() -> Unit)? = null,
) {
    val requester = remember { FocusRequester() }
    // The primary button may only take focus once the dialog has been placed
    var isPlaced by remember { mutableStateOf(false) }

    // Runs again whenever visible, requestFocus or isPlaced changes. The requester is attached only to the
    // primary button, so focus is requested only when that button is composed and the layout has
    // been placed. Hiding the dialog clears the placed flag so that it is set again on reshow.
    LaunchedEffect(visible, requestFocus, isPlaced) {
        if (!visible) isPlaced = false
        // Example: the dialog is shown with requestFocus true. On the first composition isPlaced
        // is false, so nothing happens. Placement then sets isPlaced to true, which relaunches the
        // effect, and focus is requested.
        if (visible && requestFocus && isPlaced && primaryButtonText != null && onPrimaryClick != null) {
            requester.requestFocus()
        }
    }
    // When the dialog is hidden, nothing is composed at all. The caller's modifier is applied to
    // the primary button, not to this container.
    if (visible) {
        Column(
            modifier = Modifier
                .background(Theme.colors.dark4)
                .fillMaxSize()
                .padding(Size.forDevice(58).dp)
                .onPlaced { isPlaced = true },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image and the spacer after it appear only together. A null contentDescription
            // marks the image as decorative.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(Size.forDevice(64).dp),
                )
                Spacer(modifier = Modifier.height(Size.forDevice(16).dp))
            }
            CommonTextView(
                text = title,
                textStyle = Theme.typography.h2,
                textColor = Theme.colors.white1,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(Size.forDevice(16).dp))
            CommonTextView(
                text = description,
                textStyle = Theme.typography.body1,
                textColor = Theme.colors.textSecondary,
                textAlign = TextAlign.Center,
            )
            // The text and the callback are both required. If either is null, the whole button row
            // is skipped, and that includes the secondary button.
            if (primaryButtonText != null && onPrimaryClick != null) {
                Spacer(Modifier.height(Size.forDevice(40).dp))
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // canFocus stays false until placement, so D-pad navigation cannot land on the
                    // button before the effect is able to focus it.
                    CommonButtonView(
                        modifier = modifier
                            .focusProperties { canFocus = isPlaced }
                            .focusRequester(requester),
                        onClick = onPrimaryClick,
                    ) {
                        // Labels are kept to one line with an ellipsis. The minimum width keeps
                        // short labels from producing narrow buttons.
                        CommonTextView(
                            text = primaryButtonText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.widthIn(min = Size.forDevice(140).dp),
                        )
                    }
                    // The secondary button exists only inside the primary row and has no focus
                    // requester, so it is reached only by navigating from the primary button.
                    if (secondaryButtonText != null && onSecondaryClick != null) {
                        // Inside a Row, this minimum width acts as a horizontal gap of at least 24
                        // device-scaled units between the two buttons.
                        Spacer(Modifier.widthIn(min = Size.forDevice(24).dp))
                        CommonButtonView(
                            onClick = onSecondaryClick,
                        ) {
                            CommonTextView(
                                text = secondaryButtonText,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.widthIn(min = Size.forDevice(140).dp),
                            )
                        }
                    }
                }
            }
        }
    }
}
