/*
 * Renders a circular Compose icon button whose frame and icon share one interaction source and
 * style state, so enabled, selected and pressed styling reach both. The icon is chosen each
 * composition: a progress spinner, a remote image that falls back to the local drawable, or the
 * local drawable alone. Taps, long presses and merged accessibility semantics are attached only
 * while the button is enabled. A private helper builds the remote image request with Coil.
 */
package rbak.views.android.common.views.spatial.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.style.MutableStyleState
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.styleable
import androidx.compose.foundation.style.then
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.views.common.CommonIconButtonView
import rbak.views.android.common.views.common.CommonIconView
import unnamed.DimensionsHolder
import unnamed.StyleHolder
import unnamed.longPressable

@Composable
fun SpatialLongPressableIconButton(modifier: Modifier = Modifier, styleHolder: StyleHolder, style: Style,
                                   enabled: Boolean = true, loading: Boolean = false, selected: Boolean = false, @DrawableRes iconRes: Int,
                                   remoteUrl: String? = null, size: Dp = DimensionsHolder.forDevice(tablet = 28.dp, xr = 28.dp),
                                   label: String, description: String = "",
                                   isChecked: Boolean = false,
                                   onLongClick: (() -> Unit)? = null, onCheckedChange: () -> Unit) {

    // Remembered so the same source survives recomposition; it is also handed to
    // CommonIconButtonView, which lets press interactions there drive styleState.
    val interactionSource = remember { MutableInteractionSource() }
    val styleState = remember { MutableStyleState(interactionSource) }
    // Assigned on every recomposition, not inside remember, so the style state always reflects the
    // current parameters.
    styleState.isEnabled = enabled
    styleState.isSelected = selected

    val shape = CircleShape
    // Long press is attached only when enabled and a callback exists; otherwise an empty Modifier
    // keeps the chain unchanged.
    val clickModifier = Modifier.then(
        if (enabled && onLongClick != null) Modifier.longPressable(onLongClick)
        else Modifier
    )

    // The caller's style is applied after the base style, so where both set the same property the
    // caller's value wins.
    val interactiveModifier = modifier
        .styleable(styleState, styleHolder.baseStyle().then(style))
        .accessibilityBorder(shape)
        .then(clickModifier)

    // Merging descendants makes the icon and button one accessibility node; its selected flag
    // comes from isChecked, not from the selected parameter used for styling.
    val semanticsModifier = interactiveModifier.semantics(mergeDescendants = true) {
        contentDescription = label
        stateDescription = description
        this.selected = isChecked
        if (enabled) {
            onClick { onCheckedChange(); true }
            if (onLongClick != null) {
                // Returning true reports the action as handled, matching the onClick action above.
                this.onLongClick { onLongClick(); true }
            }
        } else {
            disabled()
        }
    }

    // The enabled check means onCheckedChange runs only while the button is enabled.
    val clickAction = { if (enabled) onCheckedChange() }

    CommonIconButtonView(
        modifier = semanticsModifier,
        onClick = clickAction,
        colors = CommonButtonColors(
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
        ),
        source = interactionSource,
    ) {
        // Loading takes precedence: with loading true and a remoteUrl set, only the spinner shows;
        // remoteUrl is used only when not loading.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(size)
                    .styleable(styleState, styleHolder.iconStyle())
            )
        } else if (remoteUrl != null) {
            SpatialRemoteIconView(
                modifier = Modifier.styleable(styleState, styleHolder.iconStyle()),
                iconRes = iconRes,
                url = remoteUrl,
                size = size
            )
        } else {
            CommonIconView(
                painter = painterResource(iconRes),
                modifier = Modifier
                    .size(size)
                    .styleable(styleState, styleHolder.iconStyle()),
            )
        }
    }
}

/**
 * The size is applied here, not by the caller, so the remote branch's modifier carries only the
 * icon style.
 */
@Composable
private fun SpatialRemoteIconView(modifier: Modifier, iconRes: Int, url: String, size: Dp) {
    // The local icon stands in while loading, on error and when there is no data
    val uri = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .placeholder(iconRes)
        .error(iconRes)
        .fallback(iconRes)
        .build()

    // The painter is remembered for this request and loads the image asynchronously, drawing the
    // placeholder until the image arrives.
    CommonIconView(
        modifier = modifier.size(size),
        painter = rememberAsyncImagePainter(uri)
    )
}
