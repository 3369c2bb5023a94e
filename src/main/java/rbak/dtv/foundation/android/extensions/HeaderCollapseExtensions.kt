package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

public const val HEADER_COLLAPSE_TITLE_FADE_FRACTION: Float = 0.6f

/**
 * Provides the active [HeaderCollapseState].
 *
 * Defaults to `null` when none is provided.
 */
public val LocalHeaderCollapse: ProvidableCompositionLocal<HeaderCollapseState?> =
    staticCompositionLocalOf { null }

private fun Modifier.trackPointerActivityAndSettle(state: HeaderCollapseState): Modifier =
    pointerInput(state) {
        coroutineScope {
            awaitPointerEventScope {
                while (true) {
                    // The Initial pass sees each event before child scrollables can consume it,
                    // and nothing here consumes it, so children still get every event.
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    val isPressed = event.changes.any { it.pressed }
                    state.onPointerEvent(isPressed)
                    if (state.consumeSettleRequest()) {
                        // Settling is launched rather than awaited, so this loop keeps reading
                        // pointer events while the settle runs.
                        launch { state.settle() }
                    }
                }
            }
        }
    }

/**
 * Clips the receiver and reduces its measured height by the collapsed height of [state].
 * With [isFadeEnabled], the content is not placed once the title alpha has reached zero.
 */
public fun Modifier.collapsibleHeader(
    state: HeaderCollapseState,
    isFadeEnabled: Boolean
): Modifier = this
    .clipToBounds()
    .layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.copy(minHeight = 0, maxHeight = Int.MAX_VALUE))
        // The height is reported before collapsedHeightPx is read, so the state sees this pass's
        // measurement first.
        state.onCollapsibleHeightMeasured(placeable.height.toFloat())
        val height = state.collapsedHeightPx

        // For a 200 px header with 80 px collapsed, the layout is 120 px and the content is placed
        // at -80, so the clip hides its top 80 px.
        layout(
            width = placeable.width,
            height = placeable.height - height
        ) {
            // With fade disabled, the content is always placed.
            if (!isFadeEnabled || state.titleAlpha > 0f) {
                placeable.placeRelative(0, -height)
            }
        }
    }

/**
 * À poser sur le contenu scrollable quand [HeaderCollapseState] est actif.
 */
public fun Modifier.headerCollapseBody(
    scrollableState: ScrollableState,
    enabled: Boolean = true
): Modifier = this.then(HeaderCollapseBodyElement(scrollableState, enabled))

/**
 * Branche la [HeaderCollapseState.nestedScrollConnection] dans la hiérarchie de nested
 * scroll, et attache [trackPointerActivityAndSettle] en tête de chaîne
 * pour suivre l'état du pointeur.
 */
public fun Modifier.headerCollapseScroll(
    state: HeaderCollapseState
): Modifier = this
    .trackPointerActivityAndSettle(state)
    .nestedScroll(state.nestedScrollConnection)

/**
 * Retourne un [HeaderCollapseState] remémorisé pour le container courant.
 */
@Composable
public fun rememberHeaderCollapseState(): HeaderCollapseState = remember { HeaderCollapseState() }
