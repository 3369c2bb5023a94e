/*
 * Coroutine body that scrolls a staggered grid by a fixed 100 pixels: kind 0 animates forward, and
 * any other kind jumps back 100 at once without animation. Both calls suspend until the scroll is
 * done, so it must run inside a coroutine.
 */
package unnamed

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import kotlinx.coroutines.CoroutineScope

public class LazyStaggeredScrollCoroutine : suspend (CoroutineScope) -> Unit {
    public val kind: Byte
    public val state: LazyStaggeredGridState
    public constructor(state: LazyStaggeredGridState, kind: Byte) {
        this.state = state
        this.kind = kind
    }
    public override suspend fun invoke(scope: CoroutineScope) {
        when(this.kind.toInt()) {
            0 -> this.state.animateScrollBy(100f)
            else -> this.state.scrollBy(-100f)
        }
    }
}
