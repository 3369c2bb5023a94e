/*
 * Keeps the state of a suspended ResumableTask.execute call; invokeSuspend stores the resumed
 * result and re-enters execute with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Continuation of ResumableTask.execute; the sign bit of state marks a resumed call
class SuspendResumeState(
    @JvmField val owner: ResumableTask,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var resultRef: Ref.ObjectRef<Any?>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in the sign bit keeps the low bits of state unchanged.
        state = state or Int.MIN_VALUE
        return owner.execute(this)
    }
}
