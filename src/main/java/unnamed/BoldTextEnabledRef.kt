/*
 * Property reference object whose get casts its receiver to PlayerSettings and returns its
 * nullable boldTextEnabled Boolean.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

public object BoldTextEnabledRef : PropertyReference1Impl(PlayerSettings::class.java, "boldTextEnabled", "getBoldTextEnabled()Ljava/lang/Boolean;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as PlayerSettings).boldTextEnabled
    }
}
