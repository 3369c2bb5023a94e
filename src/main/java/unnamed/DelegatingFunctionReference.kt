/*
 * Zero-argument function reference: invoking it casts the bound receiver to ActionHandler, passes
 * it to ActionHandler.handle and returns Unit, whatever kind holds.
 */
package unnamed

import kotlin.jvm.internal.AdaptedFunctionReference

class DelegatingFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Byte,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> ActionHandler.handle(receiver as ActionHandler)
            else -> ActionHandler.handle(receiver as ActionHandler)
        }
        return Unit
    }
}
