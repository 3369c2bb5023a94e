/*
 * Draws a player option button, a CommonButtonView that is transparent until focused and takes a
 * device-dependent height. The caller supplies the click handler, a FocusRequester so it can move
 * focus onto the button, and the content, which is centred in a column. Padding and corner shape
 * can be overridden; otherwise the library default padding and the theme's extraLarge shape are
 * used.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.MaterialTheme

import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView

import unnamed.DimensionsHolder

/**
 * The requester is attached to the button, so the caller must remember it and call it only after
 * the button is composed.
 */
@Composable
internal fun OptionButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    requester: FocusRequester,
    contentPadding: PaddingValues? = null,
    shape: CornerBasedShape = MaterialTheme.shapes.extraLarge,
    content: @Composable () -> Unit,
) {
    // The unfocused state has no fill, so the text sits directly on whatever is behind it; the
    // focused state swaps to a filled container with a different text colour.
    val colors = CommonButtonColors(
        containerColor = Color.Transparent,
        contentColor = Theme.colors.textPrimary,
        focusedContainerColor = Theme.colors.white1,
        focusedContentColor = Theme.colors.textTertiary,
    )

    // The height comes from DimensionsHolder.forDevice: tablets get 40, and on mobile
    // Value.forOrientation picks 76 or 40 depending on orientation.
    CommonButtonView(
        modifier = modifier
            .height(DimensionsHolder.forDevice(
                mobile = Value.forOrientation(76, 40),
                tablet = 40,
            ).value)
            .focusRequester(requester),
        onClick = onClick,
        contentPadding = contentPadding,
        colors = colors,
        shape = CommonButtonShape(shape = shape),
        scale = CommonButtonScale(),
        content = {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The column fills the button's fixed height and centres the content vertically.
                content()
            }
        }
    )
}
