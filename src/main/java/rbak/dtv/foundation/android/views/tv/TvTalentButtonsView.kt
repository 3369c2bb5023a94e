/*
 * Shows a TV talent action row holding either a profile button or an invisible focusable
 * placeholder in its place. Both variants share one FocusRequester and one key-handling modifier
 * chain: up and left go through the nav-menu key modifiers, while up also runs onUp and down runs
 * onDown, with down's shouldCapture tied to isDownEnabled. Once the child reports placement, an
 * effect requests focus on it if the nav menu is not OpenedVisible and shouldRequestFocus returns
 * true.
 */
package rbak.dtv.foundation.android.views.tv

import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.extensions.onKeyEventUpOpenNavMenuModifier
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.Size

/**
 * Pixel sizes for the placeholder, scaled through Size.forDevice before being used as dp.
 */
private const val PLACEHOLDER_BUTTON_WIDTH_PX = 100
private const val PLACEHOLDER_BUTTON_HEIGHT_PX = 76

@Composable
fun TvTalentButtonsView(
    showMoreDetails: Boolean,
    shouldRequestFocus: () -> Boolean,
    isDownEnabled: Boolean,
    onDown: () -> Unit,
    onMoreDetailsClick: () -> Unit,
    modifier: Modifier = Modifier,
    isFocusable: Boolean = true,
    isNavMenuKeyEnabled: Boolean = true,
    onUp: () -> Unit = {},
) {
    val appState = LocalAppState.current

    // Remembered so both branches attach the same requester that the effect below calls.
    val focusRequester = remember { FocusRequester() }
    // Stays false until the child's onPlaced fires, so the effect only requests focus after the
    // requester is attached to a node.
    var isPlaced by remember { mutableStateOf(false) }

    // Key handling is applied to the child so it receives the focus events
    var buttonsContainerModifier = Modifier
        .let {
            // With nav-menu keys disabled, up still reaches the onUp action further down the
            // chain.
            if (isNavMenuKeyEnabled) {
                it.onKeyEventUpOpenNavMenuModifier()
            } else {
                it
            }
        }
        .onKeyEventLeftOpenNavMenuModifier(0)
        .onKeyEventPerformActionModifier(
            persistentListOf(Key.DirectionUp),
            shouldCapture = false,
            action = onUp,
        )
        .onKeyEventPerformActionModifier(
            persistentListOf(Key.DirectionDown),
            shouldCapture = isDownEnabled,
            action = onDown,
        )
    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chosen branch decides whether the requester goes to TvProductButton or directly to
        // the placeholder Box.
        if (showMoreDetails) {
            TvTalentMoreDetailsButton(
                focusRequester = focusRequester,
                onClick = onMoreDetailsClick,
                modifier = buttonsContainerModifier.onPlaced { isPlaced = true },
            )
        } else {
            // Invisible focusable placeholder so focus can still land here without the button
            val height = Size.forDevice(PLACEHOLDER_BUTTON_HEIGHT_PX)
            val width = Size.forDevice(PLACEHOLDER_BUTTON_WIDTH_PX)
            // Only the placeholder uses isFocusable; focusRequester comes before focusable so it
            // targets this node.
            Box(
                modifier = buttonsContainerModifier
                    .size(width.dp, height.dp)
                    .focusRequester(focusRequester)
                    .focusable(isFocusable)
                    .onPlaced { isPlaced = true },
            )
        }
    }

    // shouldRequestFocus() is read as a key during composition, so a changed result restarts the
    // effect only after a recomposition; all conditions are checked again inside.
    LaunchedEffect(appState.navMenuState, isPlaced, shouldRequestFocus()) {
        if (isPlaced && appState.navMenuState !is NavMenuState.OpenedVisible && shouldRequestFocus()) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Passes the profile label and icon, device-scaled paddings of 32 and 12, and a no-op onFocused to
 * TvProductButton.
 */
@Composable
private fun TvTalentMoreDetailsButton(
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TvProductButton(
        modifier = modifier,
        text = stringResource(R.string.talent_action_profile),
        onClick = onClick,
        focusRequester = focusRequester,
        icon = R.drawable.ic_profile_icon,
        onFocused = {},
        horizontalPadding = Size.forDevice(32),
        verticalPadding = Size.forDevice(12),
    )
}
