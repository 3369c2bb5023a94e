/*
 * Renders a button-like row whose content is laid out from the start edge and vertically centred,
 * with bold text coming from a shared style. A single remembered interaction source feeds both the
 * click handler and the style state, so press and focus interactions reach the styling. No ripple
 * indication is drawn; the style is the only visual feedback.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.style.ExperimentalFoundationStyleApi
import androidx.compose.foundation.style.MutableStyleState
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.styleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import rbak.theme.android.extensions.Size

/**
 * Declared once at file level, so every button shares the same style object instead of building
 * one on each recomposition.
 */
@OptIn(ExperimentalFoundationStyleApi::class)
private val defaultStyle = Style {
    fontWeight(FontWeight.Bold)
}

@OptIn(ExperimentalFoundationStyleApi::class)
@Composable
fun SpatialOptionButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // The style state below has to wrap this same instance, or clicks would never reach the
    // styling.
    val interactionSource = remember { MutableInteractionSource() }
    val styleState = remember { MutableStyleState(interactionSource) }
    // All three device classes resolve to 40, so the height is the same on every form factor.
    val dimensions = Size.forDevice(
        mobile = 40,
        tablet = 40,
        tv = 40
    ).value

    // Order matters: the caller's modifier comes first, and padding is applied after clickable, so
    // the clickable area includes the horizontal padding.
    val defaultModifier = modifier
        .height(dimensions)
        .styleable(
            styleState = styleState,
            style = defaultStyle
        )
        .clickable(
            interactionSource = interactionSource,
            onClick = onClick,
            indication = null,
            role = Role.Button,
        )
        .padding(
            horizontal = Size.forDevice(
                mobile = 12,
                tablet = 12,
                tv = 12
            ).value
        )

    Row(
        modifier = defaultModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
