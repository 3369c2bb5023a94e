/*
 * Property reference for PlayerSettings.increaseContrastEnabled. get casts the receiver to
 * PlayerSettings and returns the property, so a null receiver or one of another type throws.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class IncreaseContrastEnabledProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as PlayerSettings).increaseContrastEnabled

    companion object {
        @JvmField
        val INSTANCE = IncreaseContrastEnabledProperty(
            PlayerSettings::class.java,
            "increaseContrastEnabled",
            "getIncreaseContrastEnabled()Ljava/lang/Boolean;",
            0
        )
    }

}
