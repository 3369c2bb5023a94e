/*
 * Shows a TV screen for picking an age band on a horizontal stepper of circles joined by bars.
 * TvAgeRatingView wraps the stepper in a titled frame with an explanatory message and builds its
 * state from the options and the current key. AgeBandStepper owns the chosen index and a tap
 * counter, and it reports each tap at once. After the fill animation and a settle pause, it also
 * reports a confirmation. Every band at or before the chosen index counts as included: its circle
 * fills and its label brightens, staggered by 55 ms per index so the fill sweeps left to right.
 */
package rbak.dtv.foundation.android.screens.contentrestriction.tv

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.style.MutableStyleState
import androidx.compose.foundation.style.Style
import androidx.compose.foundation.style.StyleScope
import androidx.compose.foundation.style.animate
import androidx.compose.foundation.style.border
import androidx.compose.foundation.style.focused
import androidx.compose.foundation.style.size
import androidx.compose.foundation.style.styleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import rbak.account.ui.components.TvBasicFrame
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.ageRestrictedAccountMessage
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.screens.contentrestriction.AgeBandStepperState
import rbak.dtv.foundation.android.screens.contentrestriction.AnimatedBandCheckmark
import rbak.dtv.foundation.android.screens.contentrestriction.BandCheckAnimation
import rbak.dtv.foundation.android.screens.contentrestriction.bandSelectionAnimationMillis
import rbak.dtv.foundation.android.screens.contentrestriction.BandStepperEasing
import rbak.dtv.foundation.android.screens.contentrestriction.included
import rbak.dtv.foundation.android.screens.contentrestriction.IncludedKey
import rbak.dtv.foundation.android.screens.contentrestriction.rememberBandCheckAnimation
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.AgeBand
import unnamed.BandKey
import unnamed.LocalPlatform
import kotlinx.collections.immutable.ImmutableList

// Extra wait after the band selection animation before the selection is confirmed.
private const val SELECTION_CONFIRM_SETTLE_MILLIS: Long = 300L

/**
 * Turns taps into an immediate onBandSelected call and a delayed onSelectionConfirmed call, and
 * decides which bands are included. Taps only take effect when state.isInteractive is true.
 */
@Composable
private fun AgeBandStepper(
  state: AgeBandStepperState,
  onBandSelected: (BandKey) -> Unit,
  onSelectionConfirmed: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val circleSize: Dp = Size.forDevice(74).value
  // Remembered without keys, so it is seeded once from the initial selectedBandKey and later key
  // changes from the caller do not move it. It holds -1 when no band matches, and then no band is
  // included.
  val draggedIndex: MutableIntState = remember {
    mutableIntStateOf(
      state.bands.indexOfFirst { band: AgeBand -> band.key == state.selectedBandKey }
    )
  }

   // Counts accepted taps and serves as the effect key, so each tap restarts the confirmation
   // wait. If a user taps at 0 ms and again at 100 ms, the counter goes 1 then 2, the first wait
   // is cancelled, and only one confirmation fires after the second tap's full wait. Starting at 0
   // keeps the first composition from confirming.
   val selectionVersion: MutableIntState = remember { mutableIntStateOf(0) }

  // When nothing matched (-1), the first band still gets initial focus even though none is
  // included.
  val visualSelectedIndex: Int = if (draggedIndex.intValue >= 0) draggedIndex.intValue else 0
  LaunchedEffect(
    key1 = selectionVersion.intValue,
    block = {
      if (selectionVersion.intValue != 0) {
        // The wait is the stepper's band animation length for this band count plus the 300 ms
        // settle time. If bandSelectionAnimationMillis returned 500 for some count, confirmation
        // would come 800 ms after the tap.
        val animationMillis: Long =
          (bandSelectionAnimationMillis(
            state.bands.size,
          ) + SELECTION_CONFIRM_SETTLE_MILLIS).toLong()
        delay(timeMillis = animationMillis)
        onSelectionConfirmed()
      }
    },
  )

  Row(
    modifier = modifier.fillMaxWidth().padding(vertical = Size.forDevice(32).value),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // Circles get fixed-width slots, while each gap box takes weight 1, so the bars split the
    // leftover row width evenly between bands.
    state.bands.forEachIndexed { index: Int, band: AgeBand ->
      val included: Boolean = draggedIndex.intValue >= 0 && index <= draggedIndex.intValue
      val lastTick: Boolean = index == state.bands.lastIndex
      Box(modifier = Modifier.width(width = circleSize), contentAlignment = Alignment.TopStart) {
        BandItem(
          band = band,
          index = index,
          included = included,
          circleSize = circleSize,
          selected = index == visualSelectedIndex,
          interactive = state.isInteractive,
          onSelected = {
            if (state.isInteractive) {
              // The index is set before the counter is bumped, so the restarted effect and the
              // recomposed fill see the same selection, and only then does the caller hear about
              // it.
              draggedIndex.intValue = index
              selectionVersion.intValue = selectionVersion.intValue + 1
              onBandSelected(band.key)
            }
          },
        )
      }
      if (!lastTick) {
        // The gap box is as tall as a circle and centres its 6-high bar, which lines the bar up
        // with the circle centres.
        Box(
          modifier = Modifier.weight(weight = 1f).height(height = circleSize),
          contentAlignment = Alignment.Center,
        ) {
          Box(
            modifier =
              Modifier.fillMaxWidth().height(height = Size.forDevice(6).value).background(
                  color = Theme.colors.light20
                ),
          )
        }
      }
    }
  }
}

/**
 * Draws one focusable, clickable band: its circle, a one-line label and any badges. It pulls focus
 * to itself when it is the selected band.
 */
@Composable
private fun BandItem(
  band: AgeBand,
  index: Int,
  included: Boolean,
  circleSize: Dp,
  selected: Boolean = false,
  interactive: Boolean = true,
  onSelected: () -> Unit,
) {
  // Tracks this band's focus so the label and checkmark can switch to focused colours.
  val focused: MutableState<Boolean> = remember { mutableStateOf(value = false) }

  val focusRequester: FocusRequester = remember { FocusRequester() }

  val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

  // Keyed on Unit, so focus is requested once each time this band enters the selected branch. If
  // the selection moves away and back, the effect leaves composition and then runs again.
  if (selected) {
    LaunchedEffect(key1 = Unit, block = { focusRequester.requestFocus() })
  }
  // When a band becomes included, its label colour shift is delayed by index*55 ms over 220 ms.
  // Index 3, for example, waits 165 ms. When it is excluded there is no delay, so labels dim
  // together.
  val tooltipLabelColor: Color =
    if (included) Theme.colors.textPrimary else Theme.colors.textSecondary
  val tooltipAnimatedLabelColor: Color by
    animateColorAsState(
      targetValue = tooltipLabelColor,
      animationSpec =
        tween(
          durationMillis = 220,
          delayMillis = if (included) index * 55 else 0,
          easing = BandStepperEasing,
        ),
      label = "bandLabelColor",
    )

  // Unbounded wrapContentSize lets the 200-wide label overhang the narrower circle slot, centred
  // under the circle. A click first takes focus and then selects, and the interaction source is
  // shared with the circle's style state.
  Column(
      modifier =
        Modifier.wrapContentSize(align = Alignment.TopCenter, unbounded = true)
          .focusProperties { canFocus = true }
          .focusRequester(focusRequester = focusRequester)
          .onFocusChanged(onFocusChanged = { focusState: FocusState ->
            focused.value = focusState.isFocused
          })
          .semantics(properties = {
            if (!interactive) disabled()
          })
          .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = {
              focusRequester.requestFocus()
              onSelected()
            }),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      BandCheck(
        included = included,
        focused = focused.value,
        index = index,
        circleSize = circleSize,
        source = interactionSource,
      )
      Spacer(modifier = Modifier.height(Size.forDevice(16).value))

    // A null label renders as empty text rather than skipping the text view.
    val stateText = band.label ?: ""
      // While focused, the label snaps to textPrimary and bypasses the animated colour.
      CommonTextView(
        modifier = Modifier.width(Size.forDevice(200).value),
        text = stateText,
        style = Theme.typography.h6,
        color = if (focused.value) Theme.colors.textPrimary else tooltipAnimatedLabelColor,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.height(Size.forDevice(8).value))
      Row(
        horizontalArrangement =
          Arrangement.spacedBy(Size.forDevice(8).value),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // A null badge list leaves the row empty.
        band.badges?.forEach { annotation ->
          BadgeAnnotationView(model = annotation.toBadgeAnnotation())
        }
      }
    }
}

/**
 * Draws the circle: a styled ring with an animated fill, a pop scale and alpha on the whole layer,
 * and a checkmark drawn from the same animation.
 */
@Composable
private fun BandCheck(
  included: Boolean,
  focused: Boolean,
  index: Int,
  circleSize: Dp,
  source: MutableInteractionSource,
) {
  val borderWidth: Dp = Size.forDevice(5).value

  val checkedFillColor: Color = Theme.colors.light20

  val checkedFocusedContentColor: Color = Theme.colors.textPrimary

  val styleState: MutableStyleState = remember(source) { MutableStyleState(source) }
  // Reassigned on every recomposition so the included flag in the style state always matches the
  // current parameter.
  styleState[IncludedKey] = included

  // The Style is rebuilt only when its inputs change. Fill and focus changes come from the style
  // state, not from a new Style.
  val style: Style =
    remember(
      index,
      circleSize,
      borderWidth,
      checkedFillColor,
      checkedFocusedContentColor,
    ) {
      Style {
        styleBandCheck(
          circleSize = circleSize,
          borderWidth = borderWidth,
          fillColor = checkedFillColor,
          index = index,
          focusedColor = checkedFocusedContentColor,
        )
      }
    }

  val animation: BandCheckAnimation = rememberBandCheckAnimation(included, index)

  // graphicsLayer reads the pop values inside its block, so the scale and alpha apply to the whole
  // styled circle, including its checkmark.
  Box(modifier = Modifier
    .graphicsLayer { applyPopAnimation(animation, this) }
    .styleable(styleState, style), contentAlignment = Alignment.Center) {
    AnimatedBandCheckmark(
      progress = animation.checkProgress.value,
      alpha = animation.checkAlpha.value,
      color = if (focused) Theme.colors.dark1 else Theme.colors.textPrimary,
      modifier = Modifier.size(size = Size.forDevice(48).value),
    )
  }
}

/**
 * Builds a fixed-size clipped circle with a fillColor ring. When included, the background animates
 * to fillColor, and the first tween is delayed by index*55 ms, so index 4 waits 220 ms. When
 * included and focused, the background becomes focusedColor. Focus alone recolours only the
 * border.
 */
private fun StyleScope.styleBandCheck(
  circleSize: Dp,
  borderWidth: Dp,
  fillColor: Color,
  index: Int,
  focusedColor: Color,
) {
  size(circleSize)
  shape(CircleShape)
  clip()
  border(borderWidth, fillColor)
  included {
    animate(
      tween(
        durationMillis = 150,
        delayMillis = index * 55,
        easing = BandStepperEasing,
      ),
      tween(durationMillis = 150, easing = BandStepperEasing),
    ) { background(fillColor) }
    focused { animate { background(focusedColor) } }
  }
  focused { borderColor(focusedColor) }
}

/**
 * Sets both scale axes from popScale and the alpha from popAlpha on the layer scope passed in,
 * which the caller gives as the graphics layer itself.
 */
private fun GraphicsLayerScope.applyPopAnimation(
  animation: BandCheckAnimation,
  layerScope: GraphicsLayerScope,
) {
  layerScope.scaleX = animation.popScale.value
  layerScope.scaleY = animation.popScale.value
  layerScope.alpha = animation.popAlpha.value
}

/**
 * Public entry point. It shows the account-restricted message or the define-rating prompt,
 * followed by the stepper.
 */
@Composable
fun TvAgeRatingView(
  options: ImmutableList<AgeBand>,
  selectedBandKey: BandKey?,
  isAgeRestricted: Boolean,
  onBandSelected: (BandKey) -> Unit,
  onSelectionConfirmed: () -> Unit,
) {
  TvBasicFrame(title = stringResource(R.string.content_restriction_age_rating),
    titleSpacerHeight =
      Size.forDevice(8).value,
    content = {
      Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        CommonTextView(
          text = if (isAgeRestricted) LocalPlatform.current.ageRestrictedAccountMessage() else stringResource(R.string.content_restriction_age_define),
          style = Theme.typography.body2,
          color = Theme.colors.textSecondary,
        )
        Spacer(modifier = Modifier.height(height = Size.forDevice(64).value))
        // A new state object is built on every recomposition. However, the stepper's chosen index
        // was seeded from the first one only.
        AgeBandStepper(
          state =
            AgeBandStepperState(
              options,
              selectedBandKey,
              true,
              isAgeRestricted,
            ),
          onBandSelected = onBandSelected,
          onSelectionConfirmed = onSelectionConfirmed,
        )
      }
    },
  )
}
