/*
 * Renders a vertical single-select list of age bands. The selected band and every band above it
 * are shown as included, with a filled check circle and a connector line that fills down to the
 * selection. MobileAgeBandStepper finds the selected index and animates one progress value per gap
 * between rows. It splits each value into a lower segment for the upper row and an upper segment
 * for the lower row, then passes both to BandRow. BandRow builds the radio-button semantics, the
 * click handling, the title colour and the badges, and places ConnectorSegment pieces around a
 * BandCheck. BandCheck shares the row's interaction source, so its pressed style follows touches
 * anywhere on the row.
 */
package rbak.dtv.foundation.android.screens.contentrestriction.mobile

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.style.MutableStyleState
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.animate
import androidx.compose.foundation.style.border
import androidx.compose.foundation.style.pressed
import androidx.compose.foundation.style.scale
import androidx.compose.foundation.style.size
import androidx.compose.foundation.style.styleable
import androidx.compose.foundation.style.transformOrigin
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.platform.LocalContext

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.screens.contentrestriction.AgeBandStepperState
import rbak.dtv.foundation.android.screens.contentrestriction.AnimatedBandCheckmark
import rbak.dtv.foundation.android.screens.contentrestriction.BandStepperEasing
import rbak.dtv.foundation.android.screens.contentrestriction.IncludedKey
import rbak.dtv.foundation.android.screens.contentrestriction.included
import rbak.dtv.foundation.android.screens.contentrestriction.rememberBandCheckAnimation
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.AgeBand
import unnamed.DimensionsHolder
import unnamed.performClickFeedback
import unnamed.BandKey

/**
 * Mobile variant of the age-band stepper: a single-select list of bands, each with a check
 * indicator, joined vertically by connector segments that fill as the selection moves down
 * the list.
 */
@Composable
fun MobileAgeBandStepper(
    state: AgeBandStepperState,
    onClick: (bandKey: BandKey) -> Unit,
    modifier: Modifier = Modifier
) {
    // indexOfFirst gives -1 when no band's key matches selectedBandKey. Then no band counts as
    // included and every connector target is 0.
    val selectedIdx = state.bands.indexOfFirst { it.key == state.selectedBandKey }
    // Dimming follows enabled, while click handling follows isInteractive, so a list can look
    // enabled yet ignore taps, or the reverse.
    val containerAlpha = if (state.enabled) 1f else 0.4f
    val interactive = state.isInteractive

    // One progress value per gap between consecutive bands; gaps above the selection fill with a cascading delay.
    val connectorProgress = (0 until (state.bands.size - 1).coerceAtLeast(0)).map { i ->
        val target = if (i < selectedIdx) 1f else 0f
        // The fill cascades top to bottom: gap 0 starts after 40 ms, gap 1 after 95 ms and gap 2
        // after 150 ms. Emptying has no delay, so all gaps drain at once.
        val delay = if (i < selectedIdx) (i * 55 + 40) else 0
        // Each animation is tied to its position in this loop, so a progress value belongs to a
        // gap index rather than to a particular band.
        animateFloatAsState(
            targetValue = target,
            animationSpec = tween(
                320,
                delayMillis = delay,
                easing = BandStepperEasing
            ),
            label = "connectorProgress"
        ).value
    }

    // selectableGroup lets accessibility services treat the radio-button rows below as one group.
    // The clip rounds the shared background and the row dividers together.
    Column(
        modifier = modifier
            .alpha(containerAlpha)
            .clip(RoundedCornerShape(DimensionsHolder.deviceSize.forDevice(mobile = 8, tablet = 8).value))
            .background(Theme.colors.light5)
            .selectableGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        state.bands.forEachIndexed { index, band ->
            val isIncluded = selectedIdx >= 0 && index <= selectedIdx
            val isSelected = index == selectedIdx
            val isFirst = index == 0
            val isLast = index == state.bands.lastIndex
            // The first half of a gap's progress fills the segment below the upper row,
            // the second half fills the segment above the lower row.
            val topFill = if (isFirst) 0f else ((connectorProgress[index - 1] - 0.5f) * 2f).coerceIn(0f, 1f)
            // connectorProgress holds size - 1 entries, and the isFirst and isLast guards keep
            // index - 1 and index within it. For example, a gap at 0.3 gives the upper row a
            // bottom fill of 0.6, and the lower row a top fill of (0.3 - 0.5) * 2, clamped to 0.
            // At 0.75 the fills are 1 and 0.5.
            val bottomFill = if (isLast) 0f else (connectorProgress[index] * 2f).coerceIn(0f, 1f)
            BandRow(
                band = band,
                index = index,
                included = isIncluded,
                selected = isSelected,
                isFirst = isFirst,
                isLast = isLast,
                topProgress = topFill,
                bottomProgress = bottomFill,
                enabled = interactive,
                onClick = onClick
            )
        }
    }
}

/**
 * Draws one band as a fixed-height tappable row. The row holds the check column with its connector
 * halves, and a title with badges beside it.
 */
@Composable
private fun BandRow(
    band: AgeBand,
    index: Int,
    included: Boolean,
    selected: Boolean,
    isFirst: Boolean,
    isLast: Boolean,
    topProgress: Float,
    bottomProgress: Float,
    enabled: Boolean,
    onClick: (bandKey: BandKey) -> Unit
) {
    val context = LocalContext.current
    // The same interaction source goes to clickable and to BandCheck, so pressing the row drives
    // the check's pressed scale.
    val interaction = remember { MutableInteractionSource() }
    // Selected takes precedence over included, so the selected row announces only the selected
    // state.
    val a11yState = when {
        selected -> stringResource(id = R.string.accessibility_age_band_selected)
        included -> stringResource(id = R.string.accessibility_age_band_included)
        else -> stringResource(id = R.string.accessibility_age_band_not_selected)
    }

    // Titles brighten with the same index * 55 ms delay as the checks, so text and circles cascade
    // together. Dimming back to secondary has no delay.
    val titleColor by animateColorAsState(
        targetValue = if (included) Theme.colors.textPrimary else Theme.colors.textSecondary,
        animationSpec = tween(
            220,
            delayMillis = if (included) index * 55 else 0,
            easing = BandStepperEasing
        ),
        label = "labelColor"
    )

    Box {
        // Every row except the last draws a divider along its bottom edge, overlaid inside the Box
        // rather than taking layout space.
        if (!isLast) {
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = Theme.colors.light10
            )
        }
        // Without clickable, no ripple or press interactions reach the shared source, so the check
        // will not scale either.
        val clickModifier = if (enabled) {
            // The row does not change the selection itself. The caller must update the state with
            // the new key for the stepper to redraw.
            Modifier.clickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                onClick = {
                    performClickFeedback(context)
                    onClick(band.key)
                }
            )
        } else {
            Modifier
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(DimensionsHolder.deviceSize.forDevice(mobile = 94, tablet = 94).value)
                .semantics(mergeDescendants = true) {
                    this.role = Role.RadioButton
                    this.selected = selected
                    this.stateDescription = a11yState
                    // Only the selected row is a polite live region, so a screen reader announces
                    // the new selection when it changes.
                    if (selected) this.liveRegion = LiveRegionMode.Polite
                    if (!enabled) this.disabled()
                }
                .then(clickModifier)
                .padding(
                    horizontal = DimensionsHolder.deviceSize.forDevice(mobile = 16, tablet = 16).value
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The column fills the row height and both sides take weight 1. This keeps the check
            // vertically centred while the segments reach the row's top and bottom edges, so they
            // meet the neighbouring rows' segments.
            Column(
                modifier = Modifier
                    .padding(horizontal = DimensionsHolder.deviceSize.forDevice(mobile = 8, tablet = 8).value)
                    .wrapContentWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (!isFirst) {
                    // The 2 dp padding leaves a small gap between the line and the circle. The
                    // bottom segment mirrors it with top padding.
                    ConnectorSegment(
                        progress = topProgress,
                        modifier = Modifier
                            .width(DimensionsHolder.deviceSize.forDevice(mobile = 2, tablet = 2).value)
                            .weight(1f)
                            .padding(bottom = DimensionsHolder.deviceSize.forDevice(mobile = 2, tablet = 2).value)
                    )
                } else {
                    // On the first and last rows, a Spacer stands in for the missing segment so
                    // the check stays centred.
                    Spacer(modifier = Modifier.weight(1f))
                }
                BandCheck(
                    included = included,
                    index = index,
                    interactionSource = interaction
                )
                if (!isLast) {
                    ConnectorSegment(
                        progress = bottomProgress,
                        modifier = Modifier
                            .width(DimensionsHolder.deviceSize.forDevice(mobile = 2, tablet = 2).value)
                            .weight(1f)
                            .padding(top = DimensionsHolder.deviceSize.forDevice(mobile = 2, tablet = 2).value)
                    )
                } else {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            val title = band.label
            val badges = band.badges
            // The text column appears only when a label exists and at least one badge is present.
            // Otherwise the row shows just the check column.
            if (!badges.isNullOrEmpty() && title != null) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = DimensionsHolder.deviceSize.forDevice(mobile = 8, tablet = 8).value)
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CommonTextView(
                        text = title,
                        style = Theme.typography.title,
                        color = titleColor
                    )
                    Spacer(
                        modifier = Modifier.height(
                            DimensionsHolder.deviceSize.forDevice(mobile = 6, tablet = 6).value
                        )
                    )
                    // Badges wrap onto new lines when they do not fit, with 8 spacing across and 4
                    // between lines.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(
                            DimensionsHolder.deviceSize.forDevice(mobile = 8, tablet = 8).value
                        ),
                        verticalArrangement = Arrangement.spacedBy(
                            DimensionsHolder.deviceSize.forDevice(mobile = 4, tablet = 4).value,
                            Alignment.CenterVertically
                        )
                    ) {
                        val badgeList = band.badges
                        if (badgeList != null) {
                            for (badge in badgeList) {
                                BadgeAnnotationView(model = badge.toBadgeAnnotation())
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The track is always drawn in light20. The fill grows from the top edge to progress times the
 * track height, so the line extends downward as progress rises. Nothing is drawn over the track at
 * 0.
 */
@Composable
private fun ConnectorSegment(progress: Float, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(Theme.colors.light20),
        contentAlignment = Alignment.TopStart
    ) {
        if (progress > 0f) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(progress)
                    .background(Theme.colors.textPrimary)
            )
        }
    }
}

/**
 * Draws the circular check. A style reacts to the included and pressed states, and a separate pop
 * animation scales the circle and fades the checkmark.
 */
@Composable
private fun BandCheck(
    included: Boolean,
    index: Int,
    interactionSource: MutableInteractionSource
) {
    val spec = DimensionsHolder.deviceSize
    val size = spec.forDevice(mobile = 22, tablet = 22).value
    val border = spec.forDevice(mobile = 1.5f, tablet = 1.5f).value
    val primary = Theme.colors.light20
    val borderUncheck = Theme.colors.white1

    // The style state is recreated only when the interaction source changes. The included flag is
    // written on every recomposition, so the style always sees the current value.
    val style = remember(interactionSource) { MutableStyleState(interactionSource) }
    style[IncludedKey] = included

    // The style is rebuilt only when size, border, index or either colour changes, so ordinary
    // recompositions reuse it.
    val effectiveStyle = remember(size, border, index, primary, borderUncheck) {
        Style {
            size(size)
            shape(CircleShape)
            clip()
            border(border, primary)
            transformOrigin(TransformOrigin.Center)
            // The fill cascades in band order when the band becomes included.
            included {
                // Two specs are given: the first carries the band's cascade delay and the second
                // does not. This matches the delayed fill-in and undelayed reset used for the
                // connectors and titles.
                animate(
                    tween(
                        150,
                        delayMillis = index * 55,
                        easing = BandStepperEasing
                    ),
                    tween(
                        150,
                        easing = BandStepperEasing
                    )
                ) {
                    background(borderUncheck)
                }
            }
            // A press shrinks the circle to 97% over 100 ms. Because of transformOrigin Center, it
            // shrinks in place.
            pressed {
                animate(tween(100, easing = BandStepperEasing)) {
                    scale(0.97f)
                }
            }
        }
    }

    // The animation is built from included and index, so the pop and checkmark follow the same
    // per-band cascade as the fill.
    val animation = rememberBandCheckAnimation(included, index)

    Box(
        modifier = Modifier
            .graphicsLayer {
                scaleX = animation.popScale.value
                scaleY = animation.popScale.value
                alpha = animation.popAlpha.value
            }
            .styleable(style, effectiveStyle),
        contentAlignment = Alignment.Center
    ) {
        // The checkmark is drawn at 12 inside the 22 circle. Its drawn progress and alpha come
        // from the remembered animation.
        AnimatedBandCheckmark(
            animation.checkProgress.value,
            animation.checkAlpha.value,
            Theme.colors.textTertiary,
            Modifier.size(DimensionsHolder.deviceSize.forDevice(mobile = 12, tablet = 12).value)
        )
    }
}
