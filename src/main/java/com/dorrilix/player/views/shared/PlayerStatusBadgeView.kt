/*
 * Shows a status badge above other player content when the layout state is live, playing live or
 * time-shifted, and shows nothing otherwise. The state is mapped to an optional
 * BadgeAnnotationModel. Only when a model exists are the badge and the spacer below it drawn.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dorrilix.player.R

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.DimensionSpacer
import unnamed.DimensionsHolder
import unnamed.LayoutState
import unnamed.isLive
import unnamed.isPlayingLive
import unnamed.isTimeShifted
import rbak.theme.android.extensions.Value

@Composable
internal fun VideoStatusBadgeView(
    state: LayoutState,
) {
    // Branch order matters: a state that is both live and time-shifted gets a LIVE badge. Both
    // branches use the same text resource, and only the badge kind differs.
    val bode: BadgeAnnotationModel? = when {
        state.isLive || state.isPlayingLive ->
            BadgeAnnotationModel(
                displayType = BadgeDisplayType.TEXT,
                value = stringResource(R.string.badge_live_text),
                type = BadgeKind.LIVE,
            )

        state.isTimeShifted ->
            BadgeAnnotationModel(
                displayType = BadgeDisplayType.TEXT,
                value = stringResource(R.string.badge_live_text),
                type = BadgeKind.TIME_SHIFTED,
            )

        else -> null
    }

    // When the model is null, both the badge and the spacer are skipped, so no gap is left.
    bode?.let {
        // focusable(false) keeps the badge out of focus traversal, so directional navigation skips
        // it.
        Column(
            modifier = Modifier.focusable(false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BadgeAnnotationView(
                model = it
            )
        }

        // The gap below the badge is 6 on tablets, and 16 or 6 on mobile depending on orientation.
        DimensionSpacer(
            modifier = Modifier,
            height = DimensionsHolder.forDevice(
                mobile = Value.forOrientation(16, 6),
                tablet = 6,
            ).value
        )
    }
}
