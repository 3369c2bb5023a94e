/*
 * A bound function reference that takes only a continuation. Kind 0 calls fetch on the bound
 * receiver and any other kind calls refresh, so one class serves two suspend methods.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference that calls the receiver's method selected by [kind].
 */
class ReceiverDispatchFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<Continuation<Any?>, Any?>,
    SuspendMarker {
    override fun invoke(continuation: Continuation<Any?>): Any? {
        return when (kind) {
            // The receiver must be Fetchable or Refreshable to match kind, or the cast throws
            // ClassCastException.
            0.toByte() -> (receiver as Fetchable).fetch(continuation)
            else -> (receiver as Refreshable).refresh(continuation)
        }
    }
}
