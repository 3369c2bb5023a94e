/*
 * Holds the suspended state of AccountAuthenticationStates.awaitState; on resume it stores the
 * result, flags the label and calls awaitState again with itself.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ContinuationState4(completion: SuspendContinuation) : Continuation2(completion) {
    @JvmField
    var ref: Ref.ObjectRef<Any?>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the continuation as resumed
        this.label = this.label or Int.MIN_VALUE
        return AccountAuthenticationStates.awaitState(null, this)
    }
}
