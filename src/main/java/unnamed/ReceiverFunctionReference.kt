/*
 * Function reference bound to a receiver. invoke passes each State2 to DzAdapter.reportState along
 * with that receiver, so boundReceiver must be a DzAdapter or the cast throws.
 */
package unnamed

import kotlin.jvm.internal.AdaptedFunctionReference

class ReceiverFunctionReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags), Function1<State2, Unit> {

    override fun invoke(state: State2) {
        DzAdapter.reportState(receiver as DzAdapter, state)
    }
}
