/*
 * Draws a round control button whose only content is one drawable icon centred in a column. It
 * wraps the shared CommonButtonView, so callers supply only the icon resource, modifier, optional
 * tint colour and click handler.
 */
package com.dorrilix.player.views.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import androidx.compose.foundation.shape.CircleShape

/**
 * The colorFilter parameter is a plain colour, not a filter, and passing null leaves the drawable
 * in its own colours.
 */
@Composable
fun TvControlButtonView(
    resId: Int,
    modifier: Modifier,
    colorFilter: Color?,
    onClick: () -> Unit
) {
    // The first three arguments go by position to CommonButtonView as modifier, click handler and
    // content, and the rest are named.
    CommonButtonView(
        modifier,
        onClick,
        {
            // The column fills the button's content area and centres the icon both ways.
            Column(
                Modifier.fillMaxSize(),
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(resId),
                    "",
                    // Tint the icon only when a color is given
                    colorFilter = colorFilter?.let { ColorFilter.tint(it) }
                )
            }
        },
        buttonShape = CommonButtonShape(shape = CircleShape),
        buttonHorizontalPadding = PaddingValues(
            Size.forDevice(
                15,
                10,
                5
            ).value
        ),
        colors = CommonButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = Theme.colors.textPrimary,
            borderColor = Theme.colors.white1,
            disabledColor = Theme.colors.textTertiary
        )
    )
}
