/*
 * Property reference object that reads videoAutoplayEnabled from a PlayerSettings receiver.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class VideoAutoplayEnabledReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {

    /**
     * A receiver that is not PlayerSettings fails the cast with ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as PlayerSettings).videoAutoplayEnabled

    companion object {
        /**
         * Single shared instance; its JVM signature names a getter returning a boxed Boolean.
         */
        @JvmField
        val INSTANCE = VideoAutoplayEnabledReference(
            PlayerSettings::class.java,
            "videoAutoplayEnabled",
            "getVideoAutoplayEnabled()Ljava/lang/Boolean;",
            0
        )
    }
}
