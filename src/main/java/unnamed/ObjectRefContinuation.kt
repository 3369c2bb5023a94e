/*
 * Holds the state of a suspended call to ObjectRefFunctions.awaitResult. When resumed, it stores
 * the Result, sets the top bit of label while keeping its low bits, and calls awaitResult again
 * with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ObjectRefContinuation(completion: Continuation<Any?>) :
    ContinuationImpl(completion) {
    var ref: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return ObjectRefFunctions.awaitResult(null, null, this)
    }
}
