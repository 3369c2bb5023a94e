/*
 * Holds the state StoreHolder.invoke keeps across suspension. invokeSuspend stores the resumed
 * result, marks resumeLabel, and re-enters invoke with itself.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation of [StoreHolder.invoke], holding the values kept across its suspension points.
 */
class HInvokeContinuation(
    @JvmField val owner: StoreHolder,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var isFirstCall: Boolean = false
    @JvmField var savedInput: Any? = null
    @JvmField var savedRef: Ref.ObjectRef<Any?>? = null
    @JvmField var savedStream: Serializable? = null
    @JvmField var savedIndex: Int = 0
    @JvmField var lastResult: Any? = null
    @JvmField var resumeLabel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        lastResult = result
        // ORing in Int.MIN_VALUE sets only the top bit and leaves the label held in the lower bits
        // unchanged.
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return owner.invoke(false, this)
    }
}
