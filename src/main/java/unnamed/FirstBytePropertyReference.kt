/*
 * A reflective property reference to PageTiming.firstByte: get casts the receiver to PageTiming
 * and reads firstByte, and the shared INSTANCE carries the getter's JVM signature.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class FirstBytePropertyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as PageTiming).firstByte

    companion object {
        @JvmField
        val INSTANCE = FirstBytePropertyReference(
            PageTiming::class.java,
            "firstByte",
            "getFirstByte()Ljava/lang/Long;",
            0
        )
    }
}
