/*
 * Reflective reference to the speakScreenEnabled property of PlayerSettings. Its get reads the
 * property by casting the receiver, and the companion keeps one shared INSTANCE.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class SpeakScreenEnabledReference(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        // The signature declares a boxed Boolean, so the result may be null.
        return (receiver as PlayerSettings).speakScreenEnabled
    }

    companion object {
        @JvmField
        val INSTANCE = SpeakScreenEnabledReference(
            PlayerSettings::class.java,
            "speakScreenEnabled",
            "getSpeakScreenEnabled()Ljava/lang/Boolean;",
            0,
        )
    }
}
