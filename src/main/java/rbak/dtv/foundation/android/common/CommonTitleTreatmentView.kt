/*
 * Shows a title-treatment image from a URL, scaled to fit within a maximum height that depends on
 * the orientation by default. Only horizontal images also get a maximum width, which defaults to a
 * per-device value from DimensionsHolder. The image loads without shimmer or crossfade.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import rbak.dtv.foundation.android.extensions.imageHeightInDp
import rbak.views.android.common.views.common.CommonImageView

import unnamed.DimensionsHolder
import unnamed.ImageOrientationType

const val TV_LOGO_MAX_WIDTH_IN_PX = 650

@Composable
fun CommonTitleTreatmentView(
    imageUrl:String,
    imageOrientationType: ImageOrientationType?,
    maxWidthInDp: Dp = DimensionsHolder.forDevice(440, 240, 280).dp,
    maxHeightInDp: Dp = imageOrientationType.imageHeightInDp(),
    contentDescription: String = ""
) {
    var imageModifier: Modifier = Modifier
        .heightIn(max = maxHeightInDp)

    // Vertical or null orientations are bounded only by height, so their width follows the aspect
    // ratio.
    if (imageOrientationType == ImageOrientationType.HORIZONTAL)
        imageModifier = imageModifier.widthIn(max = maxWidthInDp)

    // ContentScale.Fit keeps the aspect ratio inside the height and width bounds.
    CommonImageView(
        modifier = imageModifier,
        model = imageUrl,
        scale = ContentScale.Fit,
        contentDescription = contentDescription,
        shimmer = false,
        crossfade = false,
        onSuccess = {}
    )
}
