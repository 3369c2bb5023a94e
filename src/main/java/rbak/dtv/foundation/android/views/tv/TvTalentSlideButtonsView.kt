/*
 * Renders a talent slide's row of TV buttons: an optional follow toggle and a more-info button.
 * Directional key presses are routed to navigation-menu and caller callbacks. The button count
 * comes from LocalTalentFollowEnabled, and each button gets its own FocusRequester. Each button
 * reports its index through onIndexFocused, which the caller can pass back as
 * lastFocusedIndexButton. After the row is placed, a LaunchedEffect moves focus to that index
 * unless the nav menu is open and visible.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.TalentSlideButtonSpacingInDp
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.extensions.onKeyEventRightPreventLoopingModifier
import rbak.dtv.foundation.android.extensions.onKeyEventUpOpenNavMenuModifier
import rbak.dtv.foundation.android.interfaces.LocalTalentFollowEnabled
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.Size

/**
 * When the follow button is shown it is the first child of the row, so its requester is at index 0
 * of focusRequesters.
 */
private const val FOLLOW_BUTTON_INDEX = 0

@Composable
fun TvTalentSlideButtonsView(
    isFollowing: Boolean,
    onFollowClick: () -> Unit,
    onMoreInfoClick: () -> Unit,
    allowFocus: Boolean,
    isLeftEnabled: Boolean,
    isRightEnabled: Boolean,
    lastFocusedIndexButton: Int,
    onIndexFocused: (Int) -> Unit,
    shouldRequestFocus: () -> Boolean,
    isUpEnabled: Boolean,
    onUpKey: () -> Unit,
    onDownKey: () -> Unit,
    modifier: Modifier = Modifier,
    isDownEnabled: Boolean = false
) {
    val appState = LocalAppState.current
    val talentFollowEnabled = LocalTalentFollowEnabled.current

    // With follow enabled there are two buttons and more info sits at index 1. Otherwise more info
    // is the only button, at index 0.
    val buttonCount = if (talentFollowEnabled) 2 else 1
    val moreInfoIndex = buttonCount - 1

    // Keyed on buttonCount, so the list is rebuilt when the follow setting changes and its indices
    // keep matching the buttons.
    val focusRequesters = remember(buttonCount) { List(buttonCount) { FocusRequester() }.toImmutableList() }
    // Stays false until the row's first placement. The effect at the bottom checks it, so no focus
    // request is made before layout.
    var isPlaced by remember { mutableStateOf(false) }

    Spacer(Modifier.height(Size.forDevice(32).dp))

    // Key handlers on the row get events from the focused button after that button's own handlers,
    // so the per-button up/left/right modifiers are tried first.
    Row(
        horizontalArrangement = Arrangement.spacedBy(TalentSlideButtonSpacingInDp()),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .wrapContentSize()
            .padding(top = Size.forDevice(10).dp)
            .onPlaced { isPlaced = true }
            .onKeyEventPerformActionModifier(
                persistentListOf(Key.DirectionDown),
                shouldCapture = isDownEnabled,
                action = onDownKey
            )
            .onKeyEventPerformActionModifier(
                persistentListOf(Key.DirectionUp),
                shouldCapture = false,
                action = onUpKey
            )
            // Swallows left, right and up presses while focus is not allowed
            .onKeyEvent { keyEvent ->
                (keyEvent.key == Key.DirectionLeft ||
                    keyEvent.key == Key.DirectionRight ||
                    keyEvent.key == Key.DirectionUp) && !allowFocus
            }
    ) {
        if (talentFollowEnabled) {
            // Right is left unhandled here so that a right press from follow can move to more
            // info, the next button in the row.
            TvProductButton(
                modifier = talentSlideNavMenuHandling(
                    modifier = Modifier,
                    isLeftEnabled = isLeftEnabled,
                    isRightEnabled = false,
                    isUpEnabled = isUpEnabled
                ),
                text = stringResource(
                    if (isFollowing) {
                        R.string.talent_action_following
                    } else {
                        R.string.talent_action_follow
                    }
                ),
                onClick = onFollowClick,
                focusRequester = focusRequesters[FOLLOW_BUTTON_INDEX],
                icon = if (isFollowing) {
                    R.drawable.ic_check
                } else {
                    R.drawable.ic_add_favorite
                },
                onFocused = { onIndexFocused(FOLLOW_BUTTON_INDEX) }
            )
        }

        // Left opens the nav menu from more info only when it is the sole button. Otherwise a left
        // press from more info can reach the follow button.
        var moreInfoModifier = talentSlideNavMenuHandling(
            modifier = Modifier,
            isLeftEnabled = !talentFollowEnabled && isLeftEnabled,
            isRightEnabled = isRightEnabled,
            isUpEnabled = isUpEnabled
        )
        // For example, with follow enabled, moreInfoIndex is 1 and more info is focusable only
        // while allowFocus is true. With follow disabled, the index is 0 and this gate is not
        // added.
        if (moreInfoIndex != 0) {
            moreInfoModifier = moreInfoModifier.focusProperties { canFocus = allowFocus }
        }

        TvProductButton(
            modifier = moreInfoModifier,
            text = stringResource(R.string.player_more_info),
            onClick = onMoreInfoClick,
            focusRequester = focusRequesters[moreInfoIndex],
            icon = R.drawable.ic_info,
            onFocused = { onIndexFocused(moreInfoIndex) }
        )
    }

    // The current result of shouldRequestFocus() is one of the keys, so the effect reruns when it
    // changes. The condition then calls it again. The coercion keeps a stale index in range: a
    // stored index of 1 with only one button becomes 0.
    LaunchedEffect(appState.navMenuState, isPlaced, shouldRequestFocus()) {
        if (isPlaced && appState.navMenuState !is NavMenuState.OpenedVisible && shouldRequestFocus()) {
            focusRequesters[lastFocusedIndexButton.coerceAtMost(focusRequesters.lastIndex)].requestFocus()
        }
    }
}

/**
 * Adds each optional key modifier only when its flag is true. A false flag chains plain Modifier,
 * which leaves the chain unchanged. The follow and more-info buttons each build their own set with
 * this helper.
 */
@Composable
private fun talentSlideNavMenuHandling(
    modifier: Modifier,
    isLeftEnabled: Boolean,
    isRightEnabled: Boolean,
    isUpEnabled: Boolean,
): Modifier = modifier
    .then(if (isUpEnabled) Modifier.onKeyEventUpOpenNavMenuModifier() else Modifier)
    .then(if (isLeftEnabled) Modifier.onKeyEventLeftOpenNavMenuModifier(0) else Modifier)
    .then(if (isRightEnabled) Modifier.onKeyEventRightPreventLoopingModifier(0, 1) else Modifier)
