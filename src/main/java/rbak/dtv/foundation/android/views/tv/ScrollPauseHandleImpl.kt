package rbak.dtv.foundation.android.views.tv

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Implementation of [ScrollPauseHandle] that counts itself in the [CarouselState]'s
 * active pause handles until it is resumed.
 */
class ScrollPauseHandleImpl(
    private val carouselState: CarouselState
) : ScrollPauseHandle {
    private var active by mutableStateOf(true)

    init {
        // Counted from construction, so a handle never resumed keeps auto-scroll paused.
        carouselState.activePauseHandlesCount++
    }

    override fun resumeAutoScroll() {
        // The flag lets only the first call decrement the count.
        if (active) {
            active = false
            carouselState.activePauseHandlesCount--
        }
    }
}
