/*
 * Lays out a start-aligned pill-shaped info button inside a column, padded by caller-supplied
 * start and end values plus top and bottom values that depend on the expanded flag. The button can
 * be hooked to a focus requester and reports an expanded or collapsed state description to
 * accessibility services.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp

import com.dorrilix.player.R

import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonPillShapedButton

import unnamed.nodeModifier

@Composable
fun ColumnScope.MobilePlayerInfoButton(
  modifier: Modifier = Modifier,
  expanded: Boolean,
  defaultBottomPadding: Dp,
  startPadding: Dp,
  endPadding: Dp,
  focusRequester: FocusRequester? = null,
  nodeProvider: () -> Unit,
  onClickListener: () -> Unit,
) {

  // Top padding is 8 on both mobile and tablet, whatever the state.
  val topPadding = Size.forDevice(mobile = 8, tablet = 8).dp

  // Expanded state uses a device-dependent bottom padding instead of the caller's default
  val bottomPadding = if (expanded) {
    Size.forDevice(mobile = 12, tablet = 12).dp
  }
  else {
    // For example, when collapsed with a default of 4.dp the bottom padding is 4.dp, and when
    // expanded it becomes 12.dp.
    defaultBottomPadding
  }
  // The ColumnScope receiver is what makes align(Alignment.Start) available here.
  Row(
    modifier = modifier
      .align(Alignment.Start)
      .padding(
        start = startPadding,
        top = topPadding,
        end = endPadding,
        bottom = bottomPadding
      )
      .semantics {},
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the semantics block.
    val semanticsExpanded = stringResource(id = R.string.accessibility_expanded)
    val semanticsCollapsed = stringResource(id = R.string.accessibility_collapsed)
    CommonPillShapedButton(
      modifier = Modifier
        .nodeModifier(nodeProvider = nodeProvider)
        .then(
          focusRequester
            ?.let {
              // The button becomes focusable only when a requester is passed, so requestFocus has
              // a target; otherwise an empty Modifier is chained.
              Modifier.focusRequester(focusRequester).focusable()
            } ?: Modifier
        )
        .semantics(
          mergeDescendants = true,
          properties = remember(expanded, semanticsExpanded, semanticsCollapsed) {
            {
              // Keying remember on the flag and both strings rebuilds the semantics lambda only
              // when the announced state could change.
              stateDescription = if (expanded) semanticsExpanded else semanticsCollapsed
            }
          }
        ),
      onClickAction = onClickListener,
      labelTextRes = R.string.player_info,
      label = stringResource(R.string.accessibility_info),
      iconAtEnd = expanded,
    )
  }
}
