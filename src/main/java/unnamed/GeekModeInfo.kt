package unnamed

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A source of facts the geek mode overlay shows (the player, the stream, the app). */
interface InfoSource {
    /** This source's card; with [useDisplayFormat] its values formatted for reading. */
    fun toInfoSection(useDisplayFormat: Boolean, locale: Locale): InfoSection
}

/** What the geek mode overlay shows. */
data class SourceList(val sources: List<InfoSource>)

/**
 * The geek mode overlay's keys: Back closes it, up and down scroll its cards.
 */
class KeyEventHandler(
    private val scope: CoroutineScope,
    private val onClose: () -> Unit,
    private val grid: LazyStaggeredGridState,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.Back -> {
                onClose()
                true
            }
            Key.DirectionDown -> {
                scope.launch { grid.animateScrollBy(SCROLL_STEP_PX) }
                true
            }
            Key.DirectionUp -> {
                scope.launch { grid.animateScrollBy(-SCROLL_STEP_PX) }
                true
            }
            else -> false
        }
    }

    private companion object {
        const val SCROLL_STEP_PX = 300f
    }
}
