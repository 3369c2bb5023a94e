/*
 * Renders one row of a lazy list of Chromecast media tracks. The lazy list invokes an instance
 * with an item index. The row draws a divider above a full-width button and works out the text to
 * show for that track. It then hands the track and text to a new ChromecastMediaTrackLabel, which
 * draws the button's content. Clicking the button passes the whole track object to onClick.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.MaterialTheme

import java.util.Locale

import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView

import unnamed.ChromecastMediaTrack
import unnamed.DimensionsHolder

/**
 * Implementing the lazy item function type lets an instance be passed directly as item content.
 * The tracks list must cover every index the list will request.
 */
internal class ChromecastMediaTrackItem(
    private val tracks: List<ChromecastMediaTrack>,
    private val onClick: (ChromecastMediaTrack) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside tracks throws IndexOutOfBoundsException, so the item count given to the
        // lazy list must equal tracks.size.
        val current: ChromecastMediaTrack = tracks[index]
        val size = DimensionsHolder.size
        // MARK: Theme
        val theme: Theme = Theme.instance

        HorizontalDivider(
            modifier = Modifier.height(height = size.forDevice(tvTablet = 1, tablet = 1).value),
            color = theme.colors.light10
        )

        // Track name, falling back to the display name of its language
        val name: String = current.track.let { track ->
            remember(track.name, track.language) {
                // Falls back from the explicit name to the language's display name, then to an
                // empty string. For example, a null name with language "fr" gives "French" under
                // an English default locale. The result is remembered, keyed on name and language,
                // so the locale lookup reruns only when one of them changes.
                track.name
                    ?: track.language?.let { language ->
                        Locale.forLanguageTag(language).displayName
                    }
                    ?: ""
            }
        }

        // The background stays transparent until the button is pressed or focused. With zero
        // content padding, the label's own start padding sets the inset.
        CommonButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = size.forDevice(mobile = 76, tvTablet = 40, tablet = 40).value),
            action = {
                onClick(current)
            },
            contentPadding = PaddingValues(size.zero().value),
            buttonStyle = CommonButtonShape(shape = MaterialTheme.shapes.c),
            buttonScale = CommonButtonScale(),
            colors = CommonButtonColors(
                background = Color.Transparent,
                backgroundPress = theme.colors.textPrimary,
                backgroundFocus = theme.colors.white1,
                backgroundDisabled = theme.colors.textTertiary
            ),
            content = { ChromecastMediaTrackLabel(track = current, label = name)() }
        )
    }
}
