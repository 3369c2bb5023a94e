/*
 * Reflective reference to the inp property of ViewUpdateEvent. Its get casts the receiver and
 * reads the property, and the companion keeps one shared INSTANCE.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class InpPropertyReference(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        // A receiver of any other type throws ClassCastException.
        return (receiver as ViewUpdateEvent).inp
    }

    companion object {
        @JvmField
        val INSTANCE = InpPropertyReference(
            ViewUpdateEvent::class.java,
            "inp",
            "getInp()Lcom/datadog/android/rum/model/ViewEvent\$Inp;",
            0,
        )
    }
}
