/*
 * Shows a channel's square logo centred in a fixed-size box, or falls back to the channel title as
 * centred text when no logo URL can be built. The requested image size and the drawn logo size
 * come from the same device-scaled dimensions, so the fetched image matches its slot.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import rbak.dtv.foundation.android.extensions.channelSquareURL
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

const val CHANNEL_LOGO_HEIGHT_TV_PX = 86
const val CHANNEL_LOGO_WIDTH_TV_PX = 190

@Composable
fun ChannelTitleView(
    model: ChannelModel
) {
    // Each dimension goes through Size.forDevice and is read back with .value, so the same numbers
    // adapt to the device before they reach the layout modifiers.
    val fixedHeight = Size.forDevice(340).value
    val fixedWidth = Size.forDevice(185).value
    val channelLogoWidth = Size.forDevice(190).value
    val channelLogoHeight = Size.forDevice(86).value
    // Integer forms of the logo slot are what the URL builder takes, so the image is requested at
    // the size it is drawn.
    val channelLogoWidthInt = channelLogoWidth.dpToInt()
    val channelLogoHeightInt = channelLogoHeight.dpToInt()

    // A null channelImage short-circuits to a null logo, which selects the text fallback below.
    val logo = model.channelImage?.channelSquareURL(
        LocalContext.current,
        channelLogoWidthInt,
        channelLogoHeightInt
    )

    // contentAlignment centres whichever child is chosen, logo or title, inside the box.
    Box(
        modifier = Modifier
            .width(fixedHeight)
            .height(fixedWidth),
        contentAlignment = Alignment.Center
    ) {
        // ContentScale.Fit keeps the whole logo visible within its slot without cropping.
        if (logo != null) {
            CommonImageView(
                modifier = Modifier
                    .width(channelLogoWidth)
                    .height(channelLogoHeight),
                model = logo,
                scale = ContentScale.Fit
            )
        } else {
            CommonTextView(
                text = model.title,
                style = Theme.typography.h6,
                color = Theme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        }
    }
}
