package com.dorrilix.player.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import unnamed.BadgeAnnotationModel
import unnamed.DimensionsHolder

@Composable
fun BadgeAnnotationView(
    modifier: Modifier = Modifier,
    model: BadgeAnnotationModel,
    size: Dp = DimensionsHolder.sizes.forDevice(34, 24, 24).value,
) {
    // Icon taps do nothing in this player view, because the shared view is given an empty click
    // handler.
    rbak.views.android.common.views.shared.BadgeAnnotationView(
        modifier = modifier,
        model = model,
        size = size,
        onIconClick = { /* no-op */ },
    )
}
