/*
 * Renders the cast button, picking its icon and tint from the connection state exposed by a
 * Hilt-provided ChromecastViewModel. ChromecastAnimateIcon collects that state with lifecycle
 * awareness, wraps the caller's click through rememberLocalNetworkPermissionGuard, and hands off
 * to either CastConnectingIcon or CastingIcon. CastConnectingIcon itself draws through
 * CastingIcon, so every variant shares the same long-pressable button, circular accessibility
 * border and content description.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.R
import com.dorrilix.player.chromecast.ChromecastViewModel
import com.dorrilix.player.chromecast.rememberLocalNetworkPermissionGuard

import kotlinx.coroutines.delay

import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonLongPressableIconButton

import unnamed.CastConnectionState.CONNECTED
import unnamed.CastConnectionState.CONNECTING

@Composable
fun CastingIcon(
    modifier: Modifier = Modifier,
    @DrawableRes iconDrawable: Int,
    tint: Color = Color.White,
    onClick: () -> Unit,
) {
    CommonLongPressableIconButton(
        modifier = modifier.accessibilityBorder(shape = CircleShape),
        tint = tint,
        iconRes = iconDrawable,
        contentDescription = stringResource(R.string.accessibility_chromecast),
        onClick = onClick,
    )
}

@Composable
fun CastConnectingIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Remembered so the frame list is built once and survives recompositions instead of being
    // recreated each frame.
    val connectingDrawable = remember {
        listOf(
            R.drawable.ic_cast_connecting_1,
            R.drawable.ic_cast_connecting_2,
            R.drawable.ic_cast_connecting_3,
        )
    }
    // Index into connectingDrawable; it is state, so each change recomposes the icon with the next
    // frame.
    var currentDrawableIndex by remember { mutableIntStateOf(0) }

    // Cycles through the connecting frames while this icon is shown.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the loop starts once when the icon enters composition and is cancelled
        // when it leaves, so it never stacks on recomposition. Every 500 ms the index wraps modulo
        // the list size: with three frames it runs 0, 1, 2, 0, and so on.
        while (true) {
            delay(500)
            currentDrawableIndex = (currentDrawableIndex + 1) % connectingDrawable.size
        }
    }

    CastingIcon(
        modifier = modifier,
        iconDrawable = connectingDrawable[currentDrawableIndex],
        onClick = onClick,
    )
}

@Composable
fun ChromecastAnimateIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val castingViewModel: ChromecastViewModel = hiltViewModel()
    val castingState by castingViewModel.castingState.collectAsStateWithLifecycle()
    // The guarded click is passed to all three branches, so every state goes through the same
    // permission guard.
    val guardedOnClick = rememberLocalNetworkPermissionGuard(onClick)

    // CONNECTING animates, CONNECTED shows the connected drawable in the theme accent colour, and
    // any other state falls back to the plain icon with the default white tint.
    when (castingState) {
        CONNECTING -> CastConnectingIcon(modifier = modifier, onClick = guardedOnClick)

        CONNECTED ->
            CastingIcon(
                modifier = modifier,
                iconDrawable = R.drawable.ic_chromecast_connected,
                tint = Theme.colors.accentFocus,
                onClick = guardedOnClick,
            )

        else ->
            CastingIcon(
                modifier = modifier,
                iconDrawable = R.drawable.ic_chromecast,
                onClick = guardedOnClick,
            )
    }
}
