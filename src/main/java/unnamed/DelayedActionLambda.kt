/*
 * Runs the action, waits delayMillis, then sets the shared result reference's element to null.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DelayedActionLambda(
    val action: NodeFactory,
    val delayMillis: Long,
    val result: Ref.ObjectRef<Any?>
) {
    suspend fun runAction() {
        action.invoke()
        delay(delayMillis)
        result.element = null
    }
}
