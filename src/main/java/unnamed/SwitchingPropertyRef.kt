/*
 * A mutable property reference whose get and set read or write the bound receiver, chosen by kind.
 * Kinds 0, 2 and 5 expect a ValueHolder, and all other kinds expect a MutableValueState.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference0Impl

class SwitchingPropertyRef(
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Byte,
) : MutablePropertyReference0Impl(boundReceiver, owner, name, signature, flags) {
    /**
     * A receiver of the wrong type for its kind fails the cast with ClassCastException.
     */
    override fun get(): Any? = when (kind.toInt()) {
        0 -> (receiver as ValueHolder).current
        1 -> (receiver as MutableValueState).value
        2 -> (receiver as ValueHolder).current
        3 -> (receiver as MutableValueState).value
        4 -> (receiver as MutableValueState).value
        5 -> (receiver as ValueHolder).current
        else -> (receiver as MutableValueState).value
    }
    /**
     * Each kind writes to the same receiver type and property that get reads, so a value set is
     * the one read back.
     */
    override fun set(value: Any?) { when (kind.toInt()) {
        0 -> (receiver as ValueHolder).assign(value)
        1 -> (receiver as MutableValueState).updateValue(value)
        2 -> (receiver as ValueHolder).assign(value)
        3 -> (receiver as MutableValueState).updateValue(value)
        4 -> (receiver as MutableValueState).updateValue(value)
        5 -> (receiver as ValueHolder).assign(value)
        else -> (receiver as MutableValueState).updateValue(value)
    } }
}
