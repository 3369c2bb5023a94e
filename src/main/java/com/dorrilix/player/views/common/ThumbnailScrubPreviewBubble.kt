/*
 * Shows a floating thumbnail bubble over a seek track while the user scrubs, made of one tile cut
 * from a sprite sheet and an optional clock label below it. The public composable places the
 * bubble from the preview position as a fraction of the duration, clamps it so it stays within the
 * track width, and mirrors it for right-to-left layouts. It keeps the last non-null preview so the
 * content can still be drawn while it fades out. The private helper loads the sheet bitmap through
 * the given image loader and draws only the tile's rectangle.
 */
package com.dorrilix.player.views.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil3.ImageLoader
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ScrubPreview
import unnamed.ThumbnailCue as SpriteTileInfo
import unnamed.loadBitmap
import unnamed.formatClock

private val bubbleCornerRadius = 4.dp
private val bubbleSpacerHeight = 2.dp
private val fadeDuration = 150.milliseconds

@Composable
private fun SpriteTileImage(
    tile: SpriteTileInfo,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on the sheet URL, so a new URL resets the image to null and leaves the box empty until
    // the new sheet loads, while tiles from the same sheet reuse the loaded bitmap.
    var image by remember(tile.imageUrl) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(tile.imageUrl) {
        image = imageLoader.loadBitmap(context, tile.imageUrl)
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Display the sprite tile once the sheet is loaded
        image?.let { bitmap ->
            // Clamp the tile rectangle to the bounds of the sprite sheet
            val rect = remember(bitmap, tile) {
                val bw = bitmap.width; val bh = bitmap.height
                // For example, a 320x180 sheet with a tile at x=300 and width 64 gives sx=300 and
                // sw=min(64, 320-300)=20, a negative x becomes 0, and a zero width becomes 1, so
                // the source rectangle never extends past the bitmap.
                val sx = tile.x.coerceIn(0, bw - 1)
                val sy = tile.y.coerceIn(0, bh - 1)
                val sw = tile.width.coerceAtLeast(1).coerceAtMost(bw - sx)
                val sh = tile.height.coerceAtLeast(1).coerceAtMost(bh - sy)
                IntRect(IntOffset(sx, sy), IntSize(sw, sh))
            }
            Image(
                painter = BitmapPainter(
                    bitmap, IntOffset(rect.left, rect.top), IntSize(rect.width, rect.height)
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
fun ThumbnailScrubPreviewBubble(
    scrubPreview: ScrubPreview?,
    width: Float,
    duration: Long,
    imageLoader: ImageLoader,
    bubbleWidth: Dp,
    bubbleHeight: Dp,
    modifier: Modifier = Modifier,
    includeTimestamp: Boolean = true
) {
    var lastPreview by remember { mutableStateOf<ScrubPreview?>(null) }
    // Assigned during composition so the bubble still has content to draw after the caller passes
    // null.
    if (scrubPreview != null) lastPreview = scrubPreview

    val showBubble = scrubPreview != null && width > 0f && duration > 0L
    var canShow by remember { mutableStateOf(false) }

    // Visibility needs both flags, so the bubble turns visible only after this effect has run once
    // showBubble is true. When it is hidden, canShow is cleared after the fade duration. If
    // showBubble turns true again within that delay, the effect restarts and canShow stays true.
    LaunchedEffect(showBubble) {
        if (showBubble) {
            canShow = true
        } else {
            delay(fadeDuration)
            canShow = false
        }
    }

    AnimatedVisibility(
        visible = showBubble && canShow,
        modifier = modifier.layout { measurable, constraints ->
            val p = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
            layout(p.width, p.height) { p.place(0, 0) }
        },
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Render based on last valid preview to allow a smooth fade-out
        val p = lastPreview ?: return@AnimatedVisibility

        val position = p.positionMs
        // Calculate bubble X position
        val density = LocalDensity.current
        val bubbleHalfPx = with(density) { bubbleWidth.toPx() / 2 }
        // For example, width 1000px, duration 60000 and position 15000 give rawX=250, and with a
        // half-width of 80 the left edge is 170. A position of 1000 gives rawX≈16.7, which is
        // clamped to 80 so the left edge is 0. If the track is narrower than the bubble, it
        // centers at the half-width.
        val rawX = (position.toFloat() / duration) * width
        val dir = LocalLayoutDirection.current
        val maxX = width - bubbleHalfPx
        val centerX = rawX.coerceIn(bubbleHalfPx, if (maxX < bubbleHalfPx) bubbleHalfPx else maxX)
        val left = when (dir) {
            LayoutDirection.Ltr -> centerX - bubbleHalfPx
            // absoluteOffset ignores layout direction, so right-to-left is mirrored by hand:
            // centerX=250 in a 1000px track gives left=(1000-250)-80=670.
            LayoutDirection.Rtl -> (width - centerX) - bubbleHalfPx
        }.toInt()
        Column(
            modifier = Modifier.absoluteOffset { IntOffset(left, 0) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpriteTileImage(
                p.cue,
                imageLoader,
                modifier = Modifier
                    .size(bubbleWidth, bubbleHeight)
                    .clip(RoundedCornerShape(bubbleCornerRadius))
            )
            if (includeTimestamp) {
                Spacer(Modifier.height(bubbleSpacerHeight))
                // Negative positions show as zero, and whole seconds are truncated, so 1999ms
                // shows as one second.
                val position = if (position < 0L) 0L else position
                val time = position.milliseconds.inWholeSeconds
                CommonTextView(
                    text = formatClock(time),
                    style = Theme.typography.label,
                    color = Theme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.width(bubbleWidth)
                )
            }
        }
    }
}
