/*
 * Provides a mutable property reference to TimeSpan2.second, shared as SECOND. Both get and set
 * cast the receiver to TimeSpan2, and set casts the value to Int?. A null value is stored as is,
 * while a non-Int value throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

class SecondProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference1Impl(owner, name, signature, flags) {
    companion object {
        @JvmField
        val SECOND =
            SecondProperty(
                TimeSpan2::class.java,
                "second",
                "getSecond()Ljava/lang/Integer;",
                0,
            )
    }

    override fun get(receiver: Any?): Any? = (receiver as TimeSpan2).second

    override fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as TimeSpan2).second = value as Int?
    }
}
