/*
 * Property reference that reads grayscaleEnabled from a PlayerSettings receiver. get casts its
 * argument, so any other receiver type throws ClassCastException, and INSTANCE is the shared
 * reference.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to [PlayerSettings.grayscaleEnabled].
 */
class GrayscaleEnabledProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        return (receiver as PlayerSettings).grayscaleEnabled
    }

    companion object {
        @JvmField
        val INSTANCE = GrayscaleEnabledProperty(PlayerSettings::class.java, "grayscaleEnabled", "getGrayscaleEnabled()Ljava/lang/Boolean;", 0)
    }
}
