/*
 * Deferred action chosen by action_id: ids 0 and 1 both hand the receiver to an ItemHandler
 * target, and any other id flips a boolean state and flags the receiver's layout as changed.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ActionLambda(
    val target: Any?,
    val receiver: TrackedItem,
    val action_id: Byte
) : NodeFactory {

    override fun invoke(): Any? = when (action_id) {
        1.toByte() -> {
            (target as ItemHandler).handle(receiver)
            Unit
        }
        0.toByte() -> {
            (target as ItemHandler).handle(receiver)
            Unit
        }
        else -> {
            val provider = target as MutableState<Boolean>
            provider.value = provider.value.not()
            (receiver as LayoutChangeTracker).changed = true
            Unit
        }
    }
}
