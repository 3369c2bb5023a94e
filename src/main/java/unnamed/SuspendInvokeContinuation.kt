/*
 * Continuation that hands control back to StoreOperation.execute. On resume, invokeSuspend records
 * the result, sets the top bit of stateFlags, re-enters execute with null and this frame, and
 * returns whatever execute returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendInvokeContinuation(
    @JvmField val owner: StoreOperation,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var savedArg0: Any? = null

    @JvmField
    var savedArg1: Any? = null

    @JvmField
    var savedArg2: Any? = null

    @JvmField
    var savedRef: Ref.ObjectRef<*>? = null

    @JvmField
    var savedNode: StoreHolder? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // An OR with Int.MIN_VALUE sets only the sign bit and leaves the lower bits intact; for
        // example, 2 becomes -2147483646.
        stateFlags = stateFlags or Int.MIN_VALUE
        return owner.execute(null, this)
    }

}
