/*
 * Animates this scroll state by 50 pixels when direction is 0, and by -50 otherwise.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

internal suspend fun ScrollState.scrollByDirection(direction: Byte) {
    val delta = if (direction.toInt() == 0) 50.0f else -50.0f
    animateScrollBy(delta)
}
