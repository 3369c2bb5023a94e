/*
 * Draws the player's text block when landscapeState is non-null: a status badge, an optional line
 * made of subtitle and title joined by " · ", and then the heading in a larger style that depends
 * on the device. Each text is capped at a width derived from half the screen width. Text past a
 * device-dependent line count ends in an ellipsis.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import rbak.theme.android.extensions.ScreenWidthInPx
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder
import unnamed.LandscapeState
import unnamed.LayoutState

@Composable
fun PlayerDetailView(
    landscapeState: LandscapeState?, layoutState: LayoutState
) {
    // A null landscapeState draws nothing, not even the status badge.
    landscapeState?.let {
        val detailTitle = it.title
        val detailSubtitle = it.subtitle
        val detailOther = it.heading
        // Subtitle goes before title, and null or blank entries are dropped; a blank subtitle with
        // the title "Ep 1" gives just "Ep 1" with no separator.
        val texts = arrayOf(detailSubtitle, detailTitle).filterNot { it.isNullOrBlank() }
        VideoStatusBadgeView(layoutState)
        // The width cap is half the screen width in pixels, run through
        // DimensionsHolder.size.common before it is used as dp.
        val detailWidth = DimensionsHolder.size.common(ScreenWidthInPx() / 2).dp
        // The line and its spacer appear only when at least one entry survived the filter; if none
        // did, the heading follows the badge directly.
        if (texts.filterNotNull().joinToString(" · ").isBlank().not()) {
            CommonTextView(
                modifier = Modifier.wrapContentHeight().widthIn(max = detailWidth),
                text = texts.filterNotNull().joinToString(" · "),
                style = Theme.typography.body3,
                color = Theme.colors.textPrimary,
                maxLines = Value.forDevice(1, 1, 2),
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(DimensionsHolder.size.forDevice(16, 6, 6).dp))
        }
        // The heading is always drawn inside the let block. It uses the heading field, not title.
        CommonTextView(
            modifier = Modifier.wrapContentHeight().widthIn(max = detailWidth),
            text = detailOther,
            style = Value.forDevice(Theme.typography.h2, Theme.typography.h6, Theme.typography.h4),
            color = Theme.colors.textPrimary,
            maxLines = Value.forDevice(2, 1, 1),
            overflow = TextOverflow.Ellipsis
        )
    }
}
