/*
 * Keeps the resumption state for a suspending StoreHolder.load call and calls load again when
 * resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class RetryContinuation2 : ContinuationImpl {
    var result: Result<Any?> = Result.success(null)
    var countRef: Ref.IntRef? = null
    var stateBits: Int = 0
    val owner: StoreHolder

    constructor(owner: StoreHolder, completion: ContinuationImpl?) : super(completion) {
        this.owner = owner
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit of stateBits while keeping its lower bits, then passes this object back
        // to load with null and false.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return this.owner.load(null, false, this)
    }
}
