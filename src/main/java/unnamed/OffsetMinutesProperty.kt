/*
 * Mutable property reference for offsetMinutesOfHour on UtcOffsetFields that reads and writes the
 * field through casts, with one shared INSTANCE built from the getter's JVM signature.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

class OffsetMinutesProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference1Impl(owner, name, signature, flags) {

    /**
     * A receiver of any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as UtcOffsetFields).offsetMinutesOfHour

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UtcOffsetFields).offsetMinutesOfHour = value as Int?
    }

    companion object {
        @JvmField
        val INSTANCE: OffsetMinutesProperty = OffsetMinutesProperty(
            UtcOffsetFields::class.java,
            "offsetMinutesOfHour",
            "getOffsetMinutesOfHour()Ljava/lang/Integer;",
            0
        )
    }
}
