/*
 * Reflective property reference that reads inForegroundPeriods from a PageTiming receiver; the
 * shared INSTANCE carries the owner class, the property name and the JVM getter signature.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to [PageTiming.inForegroundPeriods].
 */
class InForegroundPeriodsProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        // A receiver that is not a PageTiming makes this cast throw.
        return (receiver as PageTiming).inForegroundPeriods
    }

    companion object {
        @JvmField
        val INSTANCE = InForegroundPeriodsProperty(
            PageTiming::class.java,
            "inForegroundPeriods",
            "getInForegroundPeriods()Ljava/util/List;",
            0
        )
    }
}
