package rbak.dtv.foundation.android.views.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * State of the TV hero carousel: the item shown now, and how many [ScrollPauseHandle]s currently
 * hold its auto-scroll.
 */
@Stable
class CarouselState(initialActiveItemIndex: Int = 0) {

    /** The index of the item the carousel shows. */
    var activeItemIndex by mutableIntStateOf(initialActiveItemIndex)

    /** Auto-scroll runs only while this is 0; each live [ScrollPauseHandleImpl] counts once. */
    var activePauseHandlesCount by mutableIntStateOf(0)

    companion object {
        /** Saves only the active item, so the carousel comes back on the same item. */
        val Saver: Saver<CarouselState, Int> = Saver(
            save = { it.activeItemIndex },
            restore = { CarouselState(it) },
        )
    }
}

/** A [CarouselState] starting on [initialIndex], kept across recreation. */
@Composable
fun rememberCarouselState(initialIndex: Int = 0): CarouselState =
    rememberSaveable(saver = CarouselState.Saver) { CarouselState(initialIndex) }
