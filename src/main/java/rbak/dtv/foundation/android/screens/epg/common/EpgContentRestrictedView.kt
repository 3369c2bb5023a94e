/*
 * Shows a centred notice for restricted content: an eye-off icon on a rounded light tile, a title,
 * a secondary message and a primary button that calls onClick. Every size, gap and text style
 * comes from forDevice, which picks one of three values for the current device. On TV only, the
 * button gets a FocusRequester. When shouldRequestFocus is true, focus is requested after
 * composition, so remote navigation starts on the button.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import rbak.dtv.foundation.android.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.PrimaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DeviceType
import unnamed.DeviceTypeKey

@Composable
fun EpgContentRestrictedView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shouldRequestFocus: Boolean = true
) {
    // Read from the DeviceTypeKey composition local. The same flag decides both whether the focus
    // modifier is attached and whether focus is requested, so the two stay in step.
    val isTv = DeviceTypeKey.current.deviceType() == DeviceType.TV
    // remember keeps one FocusRequester across recompositions; a new instance each time would not
    // be the one attached to the button.
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = Size.forDevice(48, 24, 48).dp
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(
                        Size.forDevice(64, 50, 56).dp
                    )
                    .background(
                        color = Theme.colors.light10,
                        shape = RoundedCornerShape(
                            Size.forDevice(12, 8, 10).dp
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the icon as decorative; the title and message
                // text below carry the meaning.
                Image(
                    painter = painterResource(R.drawable.cosmos_icon_eye_off_filled),
                    contentDescription = null,
                    modifier = Modifier.size(
                        Size.forDevice(32, 24, 28).dp
                    ),
                    colorFilter = ColorFilter.tint(Theme.colors.white1)
                )
            }
            Spacer(Modifier.height(
                Size.forDevice(24, 16, 20).dp
            ))
            CommonTextView(
                text = stringResource(R.string.content_restriction_dialog_title),
                style = Value.forDevice(Theme.typography.h4, Theme.typography.h5, Theme.typography.h5),
                color = Theme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(
                Size.forDevice(8, 8, 8).dp
            ))
            CommonTextView(
                text = stringResource(R.string.content_restriction_restricted_content),
                style = Value.forDevice(Theme.typography.body1, Theme.typography.body2, Theme.typography.body2),
                color = Theme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(
                Size.forDevice(24, 24, 24).dp
            ))
            // The requester is attached only on TV. The effect below asks for focus under the same
            // isTv condition, because asking a FocusRequester that is attached to no node throws.
            CommonButtonView(
                modifier = if (isTv)
                    Modifier.focusRequester(focusRequester) else Modifier,
                onClick = onClick,
                colors = PrimaryButtonColors(),
                content = accountLabelContent
            )
        }
    }

    // LaunchedEffect runs after the composition that attaches the modifier, so the requester is
    // ready when requestFocus is called. It is keyed on both flags and reruns when either changes:
    // turning shouldRequestFocus from false to true pulls focus to the button then. Turning it
    // back to false does not give focus up.
    LaunchedEffect(isTv, shouldRequestFocus) {
        if (isTv && shouldRequestFocus) {
            focusRequester.requestFocus()
        }
    }
}
