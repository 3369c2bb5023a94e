/*
 * Draws a round user avatar: Coil loads the given URL cropped into a circle, or, when the URL is
 * null, a filled user icon sits centred on a dark circle of the same diameter. Both sizes are
 * picked per device through DimensionsHolder.
 */
package rbak.account.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import rbak.account.R
import rbak.theme.android.themes.Theme
import unnamed.DimensionsHolder

@Composable
internal fun UserAvatar(
    url: String?,
) {
    val avatarSize = DimensionsHolder.size.forDevice(140, 88, 88).value
    // Smaller than the circle so the dark background rings the icon.
    val iconSize = DimensionsHolder.size.forDevice(80, 50, 50).value
    if (url == null) {
        // Placeholder: filled user icon on a dark circle
        Box(
            modifier =
                Modifier
                    .clip(CircleShape)
                    .size(avatarSize)
                    .background(Theme.colors.dark1),
            contentAlignment = Alignment.Center,
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(R.drawable.cosmos_icon_user_filled).build(),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                contentScale = ContentScale.Crop,
            )
        }
    } else {
        // Crop fills the whole square before the circle clip, so non-square photos are cut, not
        // letterboxed; the null description leaves the image out of accessibility announcements.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(url).build(),
            contentDescription = null,
            modifier = Modifier.clip(CircleShape).size(avatarSize),
            contentScale = ContentScale.Crop,
        )
    }
}
