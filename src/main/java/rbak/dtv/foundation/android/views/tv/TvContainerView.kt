/*
 * Lays out a TV screen as a top bar that fades in and out above a lazy list body pushed down by an
 * animated vertical offset. The offset target collapses to zero whenever content is hidden or the
 * header is not showing, so the body slides to the top. A flag marks a short window after each
 * content visibility change, during which list callbacks cannot re-show the header. Back presses
 * and scroll-to-top requests from the app state also route into the header and nav menu state.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import rbak.dtv.foundation.android.common.BodyConfig
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.PositionFocusedItemInLazyLayout
import rbak.dtv.foundation.android.extensions.SeasonsButtonsHeightInDp
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.models.enums.TopBarType
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import unnamed.DimensionsHolder

/**
 * Used for the top bar fade and the body offset tween; the isAnimating window below waits the same
 * 600 as a literal.
 */
private const val ANIMATION_DURATION_MS = 600

/**
 * Converted per device through DimensionsHolder.size.forDevice before use as the body offset.
 */
private const val BODY_OFFSET_PX = 860

/**
 * Main container view for TV content: a fading top bar and a lazy body offset below it.
 */
@Composable
fun TvContainerView(
    isContentVisible: Boolean,
    isHeaderShowing: Boolean,
    onHeaderVisibilityChanges: (Boolean) -> Unit,
    topBarType: TopBarType,
    hasSeasonsButtons: Boolean,
    topBarContent: @Composable () -> Unit,
    bodyConfig: BodyConfig = BodyConfig(),
    bodyContent: LazyListScope.(() -> Unit) -> Unit
) {
    val appState = LocalAppState.current
    // True during the window after isContentVisible changes; while true, the callback passed to
    // bodyContent does nothing.
    val isAnimating = remember { mutableStateOf(false) }

    // Calculate animation offsets
    val imageOffsetValue: Dp = DimensionsHolder.size.forDevice(BODY_OFFSET_PX).value.let {
        // With seasons buttons, the body sits higher by their height, so the list starts just
        // below them.
        if (hasSeasonsButtons) {
            it - SeasonsButtonsHeightInDp()
        } else it
    }.let { offset ->
        if (!isContentVisible || !isHeaderShowing) {
            DimensionsHolder.size.zero().value
        } else {
            offset
        }
    }

    // Moves the body smoothly to each new target over the animation duration instead of jumping.
    val imageOffset by animateDpAsState(
        targetValue = imageOffsetValue,
        animationSpec = tween(ANIMATION_DURATION_MS),
        label = "Image Section Offset"
    )


    val isDetailTopBar = topBarType == TopBarType.DETAIL

    // Runs on first composition and on each change of isContentVisible; a newer change cancels the
    // older run before it clears the flag.
    LaunchedEffect(isContentVisible) {
        isAnimating.value = true
        delay(600L)
        isAnimating.value = false
    }

    // Clearing the request changes the key, which reruns this effect, but the condition then fails
    // and it does nothing.
    LaunchedEffect(appState.scrollToTop) {
        if (appState.scrollToTop) {
            onHeaderVisibilityChanges(true)
            appState.setScrollToTop(false)
        }
    }

    // A caller-supplied state lets the caller observe or drive scrolling; otherwise one is
    // remembered here.
    val listState = bodyConfig.state ?: rememberLazyListState()

    // Back is consumed only when the top bar is not the detail type and the nav menu is not
    // already opened and visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .onKeyEventPerformActionModifier(
                Key.Back,
                { !isDetailTopBar && appState.navMenuState != NavMenuState.OpenedVisible }
            ) {
                // With content hidden and the header showing, Back asks to show the header; in
                // every other handled case it opens the nav menu.
                if (!isContentVisible && isHeaderShowing) {
                    onHeaderVisibilityChanges(true)
                } else {
                    appState.setNavMenuState(NavMenuState.OpenedVisible)
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // TopBar with animation
        CustomAnimatedVisibility(isContentVisible) {
            topBarContent()
        }

        // Only the body is shifted; the top bar stays at the top-start corner of the outer box.
        Box(modifier = Modifier.offset(y = imageOffset)) {
            PositionFocusedItemInLazyLayout(
                bodyConfig.pivotOffsets.parentFraction,
                bodyConfig.pivotOffsets.childFraction
            ) {
                LazyColumn(
                    modifier = bodyConfig.modifier,
                    state = listState,
                    contentPadding = bodyConfig.contentPadding,
                    reverseLayout = bodyConfig.reverseLayout,
                    verticalArrangement = bodyConfig.resolvedVerticalArrangement,
                    horizontalAlignment = bodyConfig.horizontalAlignment,
                    userScrollEnabled = bodyConfig.userScrollEnabled
                ) {
                    // Body items get a callback that re-shows the header, ignored while the
                    // visibility change is still animating.
                    bodyContent {
                        if (!isAnimating.value) {
                            onHeaderVisibilityChanges(true)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps the top bar so it fades in and out over the same duration as the body offset animation.
 */
@Composable
private fun CustomAnimatedVisibility(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(durationMillis = ANIMATION_DURATION_MS)),
        exit = fadeOut(animationSpec = tween(durationMillis = ANIMATION_DURATION_MS))
    ) {
        content()
    }
}
