/*
 * Wraps a Material3 filter chip that scales with its interaction state, shrinking while pressed
 * and growing while focused, and animates between these sizes.
 */
package com.dorrilix.analytics.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun ScalableFilterChip(
  selected: Boolean,
  onClick: () -> Unit,
  label: @Composable () -> Unit,
  colors: SelectableChipColors,
  shape: Shape = RoundedCornerShape(24.dp),
  modifier: Modifier = Modifier
) {
  // One remembered source is passed to the chip, so the pressed and focused states read from it
  // reflect the chip's own interactions.
  val interactionSource = remember { MutableInteractionSource() }
  val isPressed by interactionSource.collectIsPressedAsState()
  val isFocused by interactionSource.collectIsFocusedAsState()
  val focusRequester = remember { FocusRequester() }
  val scale by animateFloatAsState(
      targetValue = when {
        // Pressed is checked first, so pressing a focused chip shrinks it to 0.95 rather than
        // growing it to 1.1.
        isPressed -> 0.95f
        isFocused -> 1.1f
        else -> 1.0f
      }, 
      label = "tvChipScale"
  )
  // The scale modifier only changes drawing, not layout size, so neighbouring content does not
  // move when the chip grows or shrinks.
  FilterChip(
      selected = selected,
      onClick = onClick,
      label = label,
      modifier = modifier
          .scale(scale)
          .focusRequester(focusRequester),
      shape = shape,
      colors = colors,
      interactionSource = interactionSource
  )
}
