/*
 * A property reference whose get reads interactionToNextViewTime from a PageTiming receiver. One
 * shared instance carries the owner class, the name and the JVM getter signature.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reference to [PageTiming.interactionToNextViewTime].
 */
class InteractionToNextViewTimeProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * A receiver that isn't a PageTiming throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as PageTiming).interactionToNextViewTime

    companion object {
        @JvmField
        val instance =
            InteractionToNextViewTimeProperty(
                PageTiming::class.java,
                "interactionToNextViewTime",
                "getInteractionToNextViewTime()Ljava/lang/Long;",
                0,
            )
    }
}
