/*
 * Exposes the pageStates list of a ReplayEvent as a property reference, with one shared instance
 * built in the companion.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class PageStatesProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

    /**
     * The cast comes first, so any receiver that is not a ReplayEvent throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as ReplayEvent).pageStates

    companion object {
        @JvmField
        val instance = PageStatesProperty(
            ReplayEvent::class.java,
            "pageStates",
            "getPageStates()Ljava/util/List;",
            0,
        )
    }
}
