/*
 * A mutable property reference to OffsetFields.offsetHours, a nullable Int. get and set cast the
 * receiver to OffsetFields, and set also casts the value to Int?, so other types fail with
 * ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

class OffsetHoursReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        val t = receiver as OffsetFields
        return t.offsetHours
    }

    override fun set(receiver: Any?, value: Any?) {
        val t = receiver as OffsetFields
        val value0 = value as Int?
        t.offsetHours = value0
    }

    companion object {
        val instance = OffsetHoursReference(OffsetFields::class.java, "offsetHours", "getOffsetHours()Ljava/lang/Integer;", 0)
    }
}
