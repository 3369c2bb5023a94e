/*
 * Returns the state's current value as a BubbleConfig, read anew on each call.
 */
package unnamed

import androidx.compose.runtime.MutableState

class LazyStateAction(
    val valueState: MutableState<*>,
    val mode: Byte
) : () -> BubbleConfig {
    override fun invoke(): BubbleConfig {
        return valueState.value as BubbleConfig
    }
}
