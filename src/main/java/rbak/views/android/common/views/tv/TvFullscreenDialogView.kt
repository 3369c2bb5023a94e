/*
 * Shows a full-screen dialog on a dark background while visible is true, with an optional image, a
 * centred title and body, and up to two buttons. The secondary button sits inside the primary
 * button's branch, so it never appears without the primary. Autofocus waits for a flag that the
 * Column's placement sets and hiding clears; the same flag controls whether the primary button can
 * take focus. The modifier parameter is applied to the primary button, not to the dialog's root.
 */
package rbak.views.android.common.views.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun TvFullscreenDialogView(
    modifier: Modifier,
    visible: Boolean,
    autoFocus: Boolean,
    painter: Painter? = null,
    title: String,
    body: String,
    primaryLabel: String? = null,
    primaryAction: (() -> Unit)? = null,
    secondaryLabel: String? = null,
    secondaryAction: (() -> Unit)? = null
) {
    // Remembered across recompositions so the effect below asks for focus on the same requester
    // that stays attached to the primary button.
    val firstFocusRequester = remember { FocusRequester() }
    // Set true on placement and cleared while hidden, so autofocus waits for the layout of each
    // showing.
    var isFocused by remember { mutableStateOf(false) }
    // Moves focus to the primary button once the dialog has been placed
    LaunchedEffect(visible, autoFocus, isFocused) {
        // Resetting here makes the next showing wait for a fresh placement before focus is
        // requested or the button can take focus.
        if (!visible) isFocused = false
        // The requester is attached only to the primary button, and that button is composed only
        // when both its label and action are non-null, so the request repeats that check; with
        // autoFocus false, focus is left alone.
        if (visible && autoFocus && primaryLabel != null && primaryAction != null && isFocused) {
            firstFocusRequester.requestFocus()
        }
    }
    if (visible) {
        Column(
            modifier = Modifier
                .background(Theme.colors.dark4)
                .fillMaxSize()
                .padding(Size.forDevice(58).dp)
                .onPlaced {
                    // Runs on each placement, but only the first change from false relaunches the
                    // effect, since later writes of true leave the state unchanged.
                    isFocused = true
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image and the gap after it are composed only when a painter is given; the null
            // description marks the image as decorative for accessibility.
            painter?.let {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(Size.forDevice(64).dp)
                )
                Spacer(modifier = Modifier.height(Size.forDevice(16).dp))
            }
            CommonTextView(
                text = title,
                color = Theme.colors.white1,
                style = Theme.typography.h2,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(Size.forDevice(16).dp))
            CommonTextView(
                text = body,
                color = Theme.colors.textSecondary,
                style = Theme.typography.body1,
                textAlign = TextAlign.Center
            )
            if (primaryLabel != null && primaryAction != null) {
                Spacer(modifier = Modifier.height(Size.forDevice(40).dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // canFocus follows the placement flag, so the button cannot take focus, even
                    // by directional navigation, before the dialog has been laid out.
                    CommonButtonView(
                        modifier = modifier
                            .focusProperties { canFocus = isFocused }
                            .focusRequester(firstFocusRequester),
                        onClick = primaryAction
                    ) {
                        CommonTextView(
                            text = primaryLabel,
                            modifier = Modifier.widthIn(min = Size.forDevice(140).dp),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // The secondary button needs both its label and action, and it gets neither
                    // the caller's modifier nor the focus requester.
                    if (secondaryLabel != null && secondaryAction != null) {
                        Spacer(modifier = Modifier.widthIn(min = Size.forDevice(24).dp))
                        CommonButtonView(onClick = secondaryAction) {
                            CommonTextView(
                                text = secondaryLabel,
                                modifier = Modifier.widthIn(min = Size.forDevice(140).dp),
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}
