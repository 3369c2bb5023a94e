/*
 * Draws one badge annotation in Compose as an image resource, a remote image or a text label,
 * depending on the badge's display type. The size value sets the height of whatever is drawn, and
 * the caller's modifier is the base of each drawn element. For remote images, the resolveUrl hook
 * can replace the address. A null result from that hook, which is what the default gives, keeps
 * the address unchanged. The function holds no state and only reads the badge.
 */
package rbak.views.android.common.views.shared

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.backgroundColor
import rbak.views.android.common.extensions.foregroundColor
import rbak.views.android.common.extensions.imageBadgeLabel
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.spacerWidth

/**
 * The resolveUrl hook gets the raw address, the current context and the size converted by dpToInt.
 */
@Composable
public fun BadgeAnnotationView(
    modifier: Modifier = Modifier,
    badge: BadgeAnnotationModel,
    size: Dp = Size.forDevice(34, 24, 24).value,
    colorFilter: ColorFilter? = null,
    resolveUrl: (String, Context, Int) -> String? = { _, _, _ -> null },
) {
    // The context is read once and used for both the image label and resolveUrl.
    val context = LocalContext.current
    when (badge.displayType) {
        // An unknown type only logs the badge's string form and puts no element into the layout.
        BadgeDisplayType.UNKNOWN -> Log.e("BadgeAnnotationView", "Unknown badge display type for $badge")
        BadgeDisplayType.IMAGE -> {
            // A missing type or drawable draws nothing. This branch builds on the caller's
            // modifier, like the other branches.
            badge.type?.drawable?.let { resId ->
                Box(
                    modifier = modifier.height(size),
                    contentAlignment = Alignment.Center,
                ) {
                    // The image fills the box height, and ContentScale.FillHeight sizes its width
                    // to keep the aspect ratio.
                    Image(
                        painter = painterResource(id = resId),
                        contentDescription = badge.type?.imageBadgeLabel(context),
                        modifier = Modifier
                            .fillMaxHeight()
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillHeight,
                    )
                }
            }
        }
        // When fileName is null, the description is the last path segment up to its first dot. For
        // example, "a/b/hd.v2.png" gives "hd".
        BadgeDisplayType.URL -> {
            // For URL badges, value holds the image address. A null value draws nothing.
            badge.value?.let { url ->
                CommonImageView(
                    modifier = modifier
                        .wrapContentSize()
                        .height(size),
                    scale = ContentScale.FillHeight,
                    model = resolveUrl(url, context, size.dpToInt()) ?: url,
                    crossfade = false,
                    contentDescription = badge.fileName
                        ?: run { url.substringAfterLast("/").substringBefore(".") },
                    colorFilter = colorFilter,
                )
            }
        }
        // A text badge is drawn as a row with a rounded background in the badge's background
        // color.
        BadgeDisplayType.TEXT -> {
            // A null value skips the whole row, including any live icon.
            badge.value?.let { text ->
                Row(
                    modifier = modifier
                        .wrapContentSize()
                        .height(size)
                        .background(
                            color = badge.backgroundColor(),
                            shape = RoundedCornerShape(Size.forDevice(6, 6, 6).value),
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Only LIVE badges get the icon in front of the label. Other kinds show the
                    // label alone.
                    if (badge.type == BadgeKind.LIVE) {
                        // When showIndicator is true, a fixed spacer is placed before the icon.
                        // When it is false, the icon starts at the row's leading edge.
                        if (badge.showIndicator) {
                            spacerWidth(Modifier, Size.forDevice(5, 5, 5).value)
                        }
                        // The icon uses the same foreground color as the label, so both change
                        // together.
                        LiveIconView(badge.foregroundColor())
                    }
                    // This column fills the row's height so that the label is centered vertically
                    // inside the background.
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The horizontal padding comes from the badge's textHorizontalPaddingInDp
                        // through Size.common, so each badge sets its own inner spacing.
                        CommonTextView(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = Size.common(badge.textHorizontalPaddingInDp).value),
                            text = text,
                            style = Theme.instance.typography.label,
                            color = badge.foregroundColor(),
                        )
                    }
                }
            }
        }
    }
}
