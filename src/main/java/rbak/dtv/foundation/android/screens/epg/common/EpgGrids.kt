/*
 * Lays out EPG cards in a fixed two-column lazy grid that collapses the screen header as it
 * scrolls. The grid offers a full-width Chromecast footer item and a size helper for card images.
 * One column count drives both the grid and the computed image width. Channel artwork tries the
 * primary URL and switches to a fallback URL once if the primary fails to load.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration

import rbak.dtv.foundation.android.extensions.headerCollapseBody
import rbak.dtv.foundation.android.player.chromecast.ChromecastMiniPlayerFooter
import rbak.dtv.foundation.android.screens.epg.common.v2.rememberEpgHeaderBandPadding
import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonImageView

import rbak.dtv.foundation.android.models.enums.ImageLoadingStatus as RequestStatus

/**
 * This constant sets both the grid's columns and the image width in rememberEpgGridImageSize, so
 * changing it resizes both.
 */
const val EPG_GRID_COLUMN_COUNT = 2

@Composable
fun EpgCardGrid(
    modifier: Modifier = Modifier,
    content: LazyGridScope.() -> Unit
) {
    // The same state drives both the grid and headerCollapseBody, so the header collapses in step
    // with grid scrolling.
    val lazyGridState = rememberLazyGridState()
    val verticalPadding = Size.forDevice(mobile = 4, tablet = 8).dp
    LazyVerticalGrid(
        modifier = modifier
            .fillMaxSize()
            .headerCollapseBody(
                scrollableState = lazyGridState
            ),
        columns = GridCells.Fixed(EPG_GRID_COLUMN_COUNT),
        state = lazyGridState,
        contentPadding = rememberEpgHeaderBandPadding(
            PaddingValues(
                start = Size.forDevice(mobile = 16, tablet = 16).dp,
                top = verticalPadding,
                end = Size.forDevice(mobile = 16, tablet = 16).dp,
                bottom = verticalPadding
            )
        ),
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 8, tablet = 8).dp),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 8, tablet = 8).dp),
        content = content
    )
}

fun LazyGridScope.epgMiniPlayerFooterItem(isChromecastMiniPlayerVisible: Boolean) {
    // maxLineSpan makes the footer span every column, so it fills a whole row.
    item(
        span = { GridItemSpan(maxLineSpan) }
    ) {
        ChromecastMiniPlayerFooter(isChromecastMiniPlayerVisible)
    }
}

@Composable
fun rememberEpgGridImageSize(aspectRatio: Float): Pair<Int, Int> {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    return remember(
        screenWidthDp,
        aspectRatio
    ) {
        // This is integer division of the full screen width and ignores padding and spacing. For
        // example, 411 dp gives a width of 205, and an aspectRatio of 16/9 then gives a height of
        // 115.
        val width = (screenWidthDp / EPG_GRID_COLUMN_COUNT).coerceAtLeast(minimumValue = 1)
        val height = (width / aspectRatio).toInt().coerceAtLeast(minimumValue = 1)
        Pair(width, height)
    }
}

@Composable
fun EpgChannelArtwork(
    primaryUrl: String?,
    fallbackUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    // The state is keyed on both URLs, so a new pair starts over with the primary image.
    var useFallback by remember(
        primaryUrl,
        fallbackUrl
    ) {
        mutableStateOf(false)
    }
    val imageUrl = if (useFallback) {
        fallbackUrl
    } else {
        primaryUrl
    }

    // key recreates the image view when the URL changes, so the fallback loads as a fresh request.
    key(imageUrl) {
        CommonImageView(
            modifier = modifier,
            model = imageUrl,
            contentDescription = contentDescription,
            scale = ContentScale.Crop,
            onLoading = { requestStatus ->
                // Switch to the fallback artwork once when the primary image fails to load.
                if (
                    requestStatus == RequestStatus.ERROR &&
                    !useFallback &&
                    fallbackUrl != null &&
                    fallbackUrl.isNotBlank() &&
                    fallbackUrl != primaryUrl
                ) {
                    // The flag only ever moves from false to true. If the fallback also fails, the
                    // view stays on it and does not retry in a loop.
                    useFallback = true
                }
            }
        )
    }
}
