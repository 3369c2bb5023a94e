/*
 * Draws a fixed-size TV navigation button: one line of text after either a profile avatar or a
 * navigation icon, over a background bar whose width can differ from the button's. Focus comes
 * from a single interaction source that is shared with the debounced click handler, so the text
 * colour, the background, the avatar's scale and its border all follow this button's focus. The
 * background bar and the content row are separate children of the outer Box, so widthMultiplier
 * resizes only the highlight and never the content.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import coil3.compose.AsyncImage
import rbak.account.R
import rbak.dtv.foundation.android.extensions.clipWithRoundCornerShape
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.dtv.foundation.android.views.shared.NavIconView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import coil3.request.ImageRequest
import unnamed.IdTokenProfile

@Composable
fun TvNavButtonView(
    modifier: Modifier = Modifier,
    view: NavIconView,
    text: String,
    isSelected: Boolean,
    isDisabled: Boolean = false,
    onProfileClicked: IdTokenProfile? = null,
    shouldApplyFilter: Boolean = true,
    iconScale: Float = 1f,
    textScale: Float = 1f,
    borderWidth: Float = 1f,
    widthMultiplier: () -> Float = { 1f },
    onButtonClicked: () -> Unit,
) {
    // Remembered so the same source survives recomposition; handing it to debounceClickable is
    // what lets collectIsFocusedAsState report this Box's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val theme = Theme
    // Branch order matters because disabled is tested before focus: disabled and focused gives
    // textPrimary, disabled alone gives textSecondary, focused gives dark1, selected gives brand1,
    // and anything else gives textPrimary.
    val textColor =
        if (isDisabled && isFocused) {
            theme.colors.textPrimary
        } else if (isDisabled) {
            theme.colors.textSecondary
        } else if (isFocused) {
            theme.colors.dark1
        } else if (isSelected) {
            theme.colors.brand1
        } else {
            theme.colors.textPrimary
        }
    var backgroundColor = if (isSelected) theme.colors.light20 else Color.Transparent
    // A focused, enabled button is highlighted regardless of selection
    if (isFocused && !isDisabled) {
        backgroundColor = theme.colors.white2
    }
    // Used only for the avatar's circular border, so the icon branch shows no focus ring.
    val borderColor = if (isFocused) theme.colors.brand1 else Color.Transparent
    val viewHeight = Size.forDevice(tv = 80).value
    val viewWidth = Size.forDevice(tv = 316).value
    Box(
        modifier =
            modifier
                .width(viewWidth)
                .height(viewHeight)
                .debounceClickable(
                    interactionSource,
                    null,
                    onClick = onButtonClicked,
                ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The custom layout forces the bar's width to viewWidth times widthMultiplier, for example
        // half of 316 at 0.5, and clamps a negative product to 0. Min and max width are both
        // replaced, so the bar can be wider than the outer Box allows. widthMultiplier is called
        // inside the layout block, so it is read while measuring.
        Box(
            modifier =
                Modifier
                    .layout { measurable, constraints ->
                        val width = (viewWidth.toPx() * widthMultiplier()).toInt().coerceAtLeast(0)

                        val placeable =
                            measurable.measure(
                                constraints.copy(
                                    minWidth = width,
                                    maxWidth = width,
                                ),
                            )

                        // The bar is placed at its own origin, and the outer Box's CenterStart
                        // alignment keeps it against the start edge as its width changes.
                        layout(width, placeable.height) {
                            placeable.place(0, 0)
                        }
                    }.fillMaxHeight()
                    .clipWithRoundCornerShape()
                    .background(backgroundColor),
        )
        // Declared after the bar so it draws on top of it; its width stays fixed at viewWidth
        // whatever the multiplier is.
        Row(
            modifier =
                Modifier
                    .width(viewWidth)
                    .height(viewHeight),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Spacer(modifier = Modifier.width(Size.forDevice(tv = 16).value))
            // The let block ends in a Box call that returns Unit, so the run branch executes only
            // when onProfileClicked is null.
            onProfileClicked?.let {
                Box(
                    modifier =
                        Modifier
                            .size(Size.forDevice(tv = 48).value)
                            .scale(if (isFocused) 1.2f else iconScale),
                ) {
                    AsyncImage(
                        model =
                            ImageRequest.Builder(LocalContext.current)
                                .data(onProfileClicked.picture ?: R.drawable.cosmos_icon_user_filled)
                                .build(),
                        modifier =
                            Modifier
                                .clip(CircleShape)
                                .border(Size.forDevice(tv = 4).value, borderColor, CircleShape),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }
            } ?: run {
                // Icons that keep their own colours are never filtered and receive borderWidth as
                // their alpha; other icons apply the focus filter only when shouldApplyFilter is
                // true.
                if (view.shouldPreserveOriginalColors) {
                    view.ColoredIconView(
                        iconScale = iconScale,
                        alpha = borderWidth,
                    )
                } else {
                    view.IconView(
                        isSelected,
                        isFocused && shouldApplyFilter,
                        iconScale,
                        borderWidth,
                    )
                }
            }
            Spacer(modifier = Modifier.width(Size.forDevice(tv = 16).value))
            // Scale changes only how the text is drawn, so the space it takes in the Row stays
            // unscaled.
            CommonTextView(
                modifier = Modifier.scale(textScale),
                text = text,
                color = textColor,
                maxLines = 1,
                textAlign = TextAlign.Start,
                style = theme.typography.button,
            )
        }
    }
}
