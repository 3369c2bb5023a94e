/*
 * Forwards each WindowLayoutInfo given to invoke to accept on the bound receiver, which must be a
 * MulticastConsumer or the cast fails.
 */
package unnamed

import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.MulticastConsumer
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to MulticastConsumer.accept
class WindowLayoutInfoConsumer(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (WindowLayoutInfo) -> Unit {
    override fun invoke(p1: WindowLayoutInfo) {
        (receiver as MulticastConsumer).accept(p1)
    }
}
