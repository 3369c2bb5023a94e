package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp

import rbak.dtv.foundation.android.extensions.maturityRatingImageUrl
import rbak.views.android.common.views.shared.BadgeAnnotationView as RbakBadgeAnnotationView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.DimensionsHolder

/**
 * View for displaying a badge annotation.
 *
 * @param modifier the modifier to apply to this layout node.
 * @param model the model to encapsulate the badge annotations state.
 * @param size the size of the badge.
 * @param colorFilter the colorFilter to apply for tinting the image view.
 */
@Composable
fun BadgeAnnotationView(
    modifier: Modifier = Modifier,
    model: BadgeAnnotationModel,
    size: Dp = DimensionsHolder.forDevice(34, 24, 24).dp,
    colorFilter: ColorFilter? = null,
) = RbakBadgeAnnotationView(
    modifier,
    model,
    size,
    colorFilter,
) { endpoint, context, imageSize -> endpoint.maturityRatingImageUrl(context, imageSize) }
