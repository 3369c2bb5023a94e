/*
 * Lays out the tablet portrait info strip under the player: a fixed-height column holding one row,
 * whose weighted left box shows the title, an optional subtitle, badges and a caption, and whose
 * right side may hold a start-over button. The caption and the button are each shown only when
 * playerCallbacks.isStartOverDisabled() returns false. The left box is made focusable and handed
 * to focusAndOnKeyEvent with the caller's FocusRequester and a lambda that calls onFocused and
 * returns false. Clicking the button calls onSelect first and then onStartOver.
 */
package com.dorrilix.player.views.tablet

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme

import com.dorrilix.player.extension.focusAndOnKeyEvent
import com.dorrilix.player.views.shared.BadgeAnnotationView

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.models.SecondaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.PlayerCallbacks
import unnamed.TvControlState

/**
 * Content comes from tvControlState. defaultCaption is used only when the state has no caption,
 * and the three callbacks are only invoked, never stored.
 */
@Composable
fun TabletPortraitPlayerInfoView(
    modifier: Modifier = Modifier,
    tvControlState: TvControlState,
    requester: FocusRequester,
    playerCallbacks: PlayerCallbacks,
    onFocused: () -> Unit,
    onSelect: () -> Unit,
    onStartOver: () -> Unit,
    defaultCaption: String,
) {
    // Read once at the top and used only to decide whether the subtitle line is drawn.
    val subTitle = tvControlState.subtitle
    // The outer column has a fixed tablet height with bottom padding, so long titles are clipped
    // by maxLines and ellipsis rather than growing the strip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(Size.forDevice(tablet = 162).dp)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = Size.forDevice(tablet = 24).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier is applied to this inner row, not to the outer column, so anything
        // the caller adds works inside the fixed-height area.
        Row(
            modifier = modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Title, subtitle and badges section
            Box(
                modifier = Modifier
                    .focusAndOnKeyEvent(requester) { onFocused(); false }
                    .focusable()
                    .semantics(mergeDescendants = true) { }
                    .weight(1f),
            ) {
                // Fills the weighted box so the text stack starts at the top-left of the space
                // left over beside the button.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // displayTitle wins unless it is null or blank. For example, a displayTitle of
                    // "  " falls back to title.
                    val title = tvControlState.displayTitle.takeIf { !it.isNullOrBlank() } ?: tvControlState.title

                    CommonTextView(
                        modifier = Modifier.wrapContentSize(),
                        text = title,
                        style = Theme.typography.h6,
                        color = Theme.colors.textPrimary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start,
                    )
                    // This gap is always drawn, even when there is no subtitle, so the badge row
                    // keeps the same offset from the title.
                    Spacer(modifier = Modifier.height(Size.forDevice(tablet = 8).dp))

                    // An empty subtitle skips the text entirely; no placeholder line is reserved.
                    if (subTitle.isNotEmpty()) {
                        CommonTextView(
                            modifier = Modifier.wrapContentHeight(),
                            text = subTitle,
                            style = Theme.typography.label,
                            color = Theme.colors.textSecondary,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start,
                        )
                    }
                    // The badges and caption share one row with top padding, so the caption sits
                    // directly after the last badge.
                    Row(
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = Size.forDevice(tablet = 12).dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (tvControlState.badges != null) {
                            // Only BadgeAnnotationModel entries are drawn, and any other element
                            // types in badges are skipped. Every drawn badge is followed by an
                            // 8-unit spacer, including the last one, which separates it from the
                            // caption.
                            for (it in tvControlState.badges.orEmpty().filterIsInstance<BadgeAnnotationModel>()) {
                                BadgeAnnotationView(
                                    model = it,
                                )
                                Spacer(modifier = Modifier.width(Size.forDevice(tablet = 8).dp))
                            }
                        }
                        // The caption falls back to defaultCaption only when caption is null. An
                        // empty caption string is still shown as-is.
                        if (!playerCallbacks.isStartOverDisabled()) {
                            CommonTextView(
                                modifier = Modifier.wrapContentSize(),
                                text = tvControlState.caption ?: defaultCaption,
                                style = Theme.typography.label,
                                color = Theme.colors.textSecondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                }
            }
            // isStartOverDisabled() is called again here, apart from the caption check. Leaving
            // this block out also removes the start padding, so the text box then takes the full
            // row width through its weight.
            if (!playerCallbacks.isStartOverDisabled()) {
                // Start Over button
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .fillMaxHeight()
                        .padding(
                            start = Size.forDevice(tablet = 16).dp,
                            top = Size.forDevice(tablet = 20).dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The button has a fixed size. onClick runs onSelect before onStartOver, so
                    // any selection handling has already happened when start-over begins.
                    CommonButtonView(
                        modifier = Modifier
                            .width(Size.forDevice(tablet = 188).dp)
                            .height(Size.forDevice(tablet = 42).dp),
                        onClick = {
                            onSelect()
                            onStartOver()
                        },
                        colors = SecondaryButtonColors(),
                        shape = CommonButtonShape(MaterialTheme.shapes.extraLarge),
                        content = { renderStartOverContent() }
                    )
                }
            }
        }
    }
}
