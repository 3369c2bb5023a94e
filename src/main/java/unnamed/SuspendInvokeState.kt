/*
 * Coroutine continuation for SuspendOwner.execute whose fields keep the locals that must survive a
 * suspension. On resumption it stores the incoming result and calls execute again, passing itself.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class SuspendInvokeState(
    val owner: SuspendOwner,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var flag: Boolean = false
    var firstValue: Any? = null
    var secondValue: Any? = null
    var firstRef: Ref.ObjectRef<Any?>? = null
    var entry: StateEntry? = null
    var secondRef: Ref.ObjectRef<Any?>? = null
    var snapshot: StateSnapshot? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        // Flags the continuation as resumed before re-entering the owner's state machine
        this.label = Integer.MIN_VALUE or label

        // Whatever execute returns is handed back unchanged to the caller that resumed this
        // continuation.
        val result = this.owner.execute(
            false,
            null,
            this
        )

        return result
    }
}
