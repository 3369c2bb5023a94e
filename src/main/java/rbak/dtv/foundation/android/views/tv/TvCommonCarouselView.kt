package rbak.dtv.foundation.android.views.tv

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.delay

/**
 * The TV hero carousel's body: shows [carouselContent] for the active item of [carouselItemState]
 * and slides to the next or previous item on D-pad right/left, with [slideLeft] (next item, enters
 * from the right) or [slideRight] (previous item). While [animationCompleteSetter] is true, no
 * pause handle is held and there is more than one item, it advances by itself every
 * [autoScrollDuration] ms, wrapping after the last item. Once a slide has finished while the
 * carousel holds focus ([hqFlag]), [setAnimationComplete] is called. [selectedIndicator] is drawn
 * on top of the items.
 */
@Composable
fun TvCommonCarouselView(
    totalItems: Int,
    carouselItemState: CarouselState,
    animationCompleteSetter: Boolean,
    setAnimationComplete: () -> Unit,
    hqFlag: Boolean,
    autoScrollDuration: Long,
    slideLeft: ContentTransform,
    slideRight: ContentTransform,
    selectedIndicator: @Composable () -> Unit,
    carouselContent: @Composable (page: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (totalItems <= 0) return

    var movedForward by remember { mutableStateOf(true) }
    val activeIndex = carouselItemState.activeItemIndex.coerceIn(0, totalItems - 1)

    val shouldAutoScroll = animationCompleteSetter && totalItems > 1 &&
        carouselItemState.activePauseHandlesCount == 0
    // Restarted by every move, so each item stays the full duration after a manual move too.
    LaunchedEffect(shouldAutoScroll, activeIndex, autoScrollDuration) {
        if (!shouldAutoScroll) return@LaunchedEffect
        delay(autoScrollDuration)
        movedForward = true
        carouselItemState.activeItemIndex = (activeIndex + 1) % totalItems
    }

    val transition = updateTransition(activeIndex, label = "TvCommonCarousel")
    // currentState only changes once a slide has finished; the first composition is no slide.
    var settledIndex by remember { mutableStateOf(transition.currentState) }
    LaunchedEffect(transition.currentState) {
        if (transition.currentState != settledIndex) {
            settledIndex = transition.currentState
            if (hqFlag) setAnimationComplete()
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onKeyEvent { event ->
                // Keys the focused card does not use: right/left move within the items, and at
                // either end they are left to the surrounding focus search.
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionRight -> if (activeIndex < totalItems - 1) {
                        movedForward = true
                        carouselItemState.activeItemIndex = activeIndex + 1
                        true
                    } else {
                        false
                    }

                    Key.DirectionLeft -> if (activeIndex > 0) {
                        movedForward = false
                        carouselItemState.activeItemIndex = activeIndex - 1
                        true
                    } else {
                        false
                    }

                    else -> false
                }
            }
    ) {
        transition.AnimatedContent(
            transitionSpec = { if (movedForward) slideLeft else slideRight },
        ) { page ->
            carouselContent(page)
        }
        selectedIndicator()
    }
}
