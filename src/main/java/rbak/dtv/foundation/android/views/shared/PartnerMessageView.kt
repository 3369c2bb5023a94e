/*
 * Renders an optional partner line made of a small icon and a single line of text in a Row, after
 * a spacer. Null or blank inputs become null, so each part is drawn only when it has content. When
 * neither part has content, no spacer is added and the Row is still placed but stays empty.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.foundation.android.extensions.messageImageURL
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ImageEndpoint
import timber.log.Timber
import unnamed.DimensionSpacer
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width

@Composable
fun PartnerMessageView(
    modifier: Modifier,
    message: String?,
    imageEndpoint: ImageEndpoint?,
    horizontal: Arrangement.Horizontal = Arrangement.Start,
    style: TextStyle = Theme.typography.body2
) {
    // Logs on every composition, including when both inputs are null.
    Timber.d("Partner message - message: $message and message image url $imageEndpoint")

    val context = LocalContext.current

    val iconSize = Size.forDevice(32, 22, 22).value

    // The icon size is converted to an int before it is passed to build the URL. A null result or
    // a blank URL both end up as null, so no image view is created for them.
    val imageUrl = imageEndpoint.messageImageURL(context, iconSize.dpToInt())?.let { url ->
        if (url.isBlank()) null else url
    }

    val displayMessage = message?.let { msg ->
        if (msg.isBlank()) null else msg
    }

    // The spacer is emitted outside the Row, into the caller's layout, ahead of the Row.
    if (imageUrl != null || displayMessage != null) {
        DimensionSpacer(Modifier, Size.forDevice(24, 16, 16).value)
    }

    Row(
        modifier,
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (imageUrl != null) {
            CommonImageView(
                Modifier
                    .height(iconSize)
                    .wrapContentWidth(),
                imageUrl,
                null,
                ContentScale.Fit,
                false,
                false
            )
            // This gap is added only after an icon, so a text-only message starts at the Row's
            // start edge.
            val smallPadding = Size.forDevice(12, 8, 8).value
            Spacer(Modifier.width(smallPadding))
        }

        if (displayMessage != null) {
            // Limited to one line, so a long message ends in an ellipsis instead of wrapping.
            CommonTextView(
                modifier = Modifier,
                text = displayMessage,
                style = style,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
