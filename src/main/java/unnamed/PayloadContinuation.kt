/*
 * A coroutine continuation frame for appendPayload. Its fields keep that function's locals across
 * suspensions, result holds the value it resumed with, and label records where to go on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class PayloadContinuation(completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var owner: SharedStateHolder? = null
    var output: Appendable? = null
    var state: PayloadState? = null
    var lengthRef: Ref.LongRef? = null
    var flags: Short = 0
    var offset = 0L
    var limit = 0L
    var position = 0L
    var remaining = 0L
    var first: Boolean = false
    var last: Boolean = false

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit of label is set before appendPayload is re-entered with this frame as its
        // continuation.
        label = label or Int.MIN_VALUE
        return appendPayload(null, null, 0L, false, false, this)
    }
}
