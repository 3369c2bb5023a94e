/*
 * Renders a full-width column that centers one button between two spacers sized per device type.
 * When text is null, the label falls back to the rate-app string resource. The caller's modifier
 * reaches only the button, between its wrapContentSize and its circular accessibility border.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import rbak.dtv.foundation.android.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

/**
 * Passed to CommonButtonView as its containerLength argument; nothing else in this file reads it.
 */
private const val DEBOUNCE_IN_MILLIS = 500L

/**
 * The default colors read Theme when the function is called, so each call follows the current
 * theme; textColor styles only the label, while colors also sets the focused container and content
 * colors.
 */
@Composable
fun RateAppButtonView(
    modifier: Modifier = Modifier,
    text: String?,
    onClick: () -> Unit,
    textColor: Color = Theme.colors.textPrimary,
    colors: CommonButtonColors = CommonButtonColors(
        containerColor = Theme.colors.light10,
        contentColor = Theme.colors.textPrimary,
        focusedContainerColor = Theme.colors.white1,
        focusedContentColor = Theme.colors.textTertiary
    ),
) {
    // Uses its own Modifier, not the caller's, so the column always fills the width and the button
    // stays horizontally centered.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Top gap of 56 dp on mobile and 24 dp on tablet and TV.
        Spacer(
            modifier = Modifier.height(
                height = Size.forDevice(
                    mobile = 56,
                    tablet = 24,
                    tv = 24
                ).dp
            )
        )

        // Label padding is 42 by 8 dp on mobile and 24 by 4 dp on tablet and TV, and the border is
        // applied after the caller's modifier.
        CommonButtonView(
            modifier = Modifier
                .wrapContentSize()
                .then(modifier)
                .accessibilityBorder(shape = CircleShape),
            onClick = onClick,
            containerLength = DEBOUNCE_IN_MILLIS,
            colors = colors,
            content = {
                CommonTextView(
                    modifier = Modifier.padding(
                        horizontal = Size.forDevice(
                            mobile = 42,
                            tablet = 24,
                            tv = 24
                        ).dp,
                        vertical = Size.forDevice(
                            mobile = 8,
                            tablet = 4,
                            tv = 4
                        ).dp
                    ),
                    text = text ?: stringResource(id = R.string.settings_menu_rate_app),
                    style = Theme.typography.button,
                    textAlign = TextAlign.Center,
                    color = textColor
                )
            }
        )

        // Bottom gap of 32 dp on mobile and 8 dp on tablet and TV.
        Spacer(
            modifier = Modifier.height(
                height = Size.forDevice(
                    mobile = 32,
                    tablet = 8,
                    tv = 8
                ).dp
            )
        )
    }
}
