/*
 * Delegates to the library's BadgeAnnotationView, passing model as the badge and a size taken by
 * default from DimensionsHolder.
 */
package com.dorrilix.player.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.DimensionsHolder

@Composable
fun BadgeAnnotationView(
    modifier: Modifier = Modifier,
    model: BadgeAnnotationModel,
    size: Dp = DimensionsHolder.sizes.forDevice(34, 24, 24).value,
) {
    // The qualified name selects the library function over this same-named one.
    rbak.views.android.common.views.shared.BadgeAnnotationView(
        modifier = modifier,
        badge = model,
        size = size,
    )
}
