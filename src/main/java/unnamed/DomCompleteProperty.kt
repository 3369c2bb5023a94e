/*
 * Provides a reflective property reference to PageTiming.domComplete, shared as DOM_COMPLETE,
 * whose get casts its receiver to PageTiming and returns the nullable Long.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class DomCompleteProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {
    companion object {
        @JvmField
        val DOM_COMPLETE =
            DomCompleteProperty(
                PageTiming::class.java,
                "domComplete",
                "getDomComplete()Ljava/lang/Long;",
                0,
            )
    }

    override fun get(receiver: Any?): Any? = (receiver as PageTiming).domComplete
}
