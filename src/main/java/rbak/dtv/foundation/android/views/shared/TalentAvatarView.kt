/*
 * Draws a circular avatar of a fixed size. A bundled fallback drawable is always painted, and a
 * cropped image loaded from `imageUrl` is layered on top of it only when the URL is non-blank. The
 * circle can have an optional thin themed border, and the caller's modifier is applied last in the
 * chain.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import unnamed.DimensionsHolder

@Composable
fun TalentAvatarView(
    imageUrl: String?,
    size: Dp,
    modifier: Modifier = Modifier,
    withBorder: Boolean = true,
) {
    // The caller's modifier comes after `size` and `clip`, so it acts inside the already sized,
    // clipped circle.
    Box(
        Modifier
            .size(size)
            .then(
                if (withBorder) {
                    // The border width comes from `DimensionsHolder` for the current device, and
                    // its circle shape matches the clip applied after it.
                    Modifier.border(
                        width = DimensionsHolder.instance.forDevice(1, 1, 1).value,
                        color = Theme.instance.colors.light10,
                        shape = CircleShape,
                    )
                } else {
                    // An empty `Modifier` leaves the chain unchanged when no border is wanted.
                    Modifier
                },
            )
            .clip(CircleShape)
            .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        // This is drawn first so it lies beneath any loaded image; it has no content description
        // because it is decorative.
        Image(
            painter = painterResource(id = R.drawable.ic_talent_fallback_avatar),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
        // The fallback avatar stays visible underneath when no usable URL is given
        if (imageUrl != null && !imageUrl.isBlank()) {
            // Crop scaling fills the whole circle without stretching, trimming whatever falls
            // outside it.
            CommonImageView(
                modifier = Modifier.fillMaxSize(),
                model = imageUrl,
                scale = ContentScale.Crop,
            )
        }
    }
}
