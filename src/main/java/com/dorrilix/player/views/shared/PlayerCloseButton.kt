/*
 * Draws a circular close button with a cross icon, or nothing while hidden() is true. It can ask
 * for focus once when it first appears, carries a spoken label from resources, and reports both
 * taps and long presses.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.dorrilix.player.R

import rbak.theme.android.extensions.Size
import rbak.views.android.common.extensions.accessibilityBorder

@Composable
fun PlayerCloseButton(
    modifier: Modifier = Modifier,
    hidden: () -> Boolean = { false },
    requestFocus: Boolean = false,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {  }
) {
    // hidden() is read during composition. When it becomes true, the box and its remembered
    // requester leave the composition. When it becomes false again, a new requester is created and
    // focus is requested again if requestFocus is set.
    if (!hidden()) {
        val requester = remember { FocusRequester() }
        val value = ""
        if (requestFocus) {
            // The Unit key makes the effect run once each time it enters composition. It runs
            // after the focusRequester modifier below is attached, so the request has a target.
            LaunchedEffect(Unit) {
                requester.requestFocus()
            }
        }
        val close = stringResource(R.string.accessibility_close)
        // The mobile and tablet values are the same here. The 24 icon therefore sits centred
        // inside a 36 box on both device types.
        val size = Size.forDevice(mobile = 36, tablet = 36).value
        Box(
            modifier = modifier
                .focusRequester(requester)
                .size(size)
                .accessibilityBorder(CircleShape)
                .semantics { contentDescription = close }
                .combinedClickable(
                    onClickLabel = "Close",
                    role = Role.Button,
                    onLongClick = onLongClick,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_cross_player),
                contentDescription = value,
                modifier = Modifier.size(Size.forDevice(mobile = 24, tablet = 24).value)
            )
        }
    }
}
