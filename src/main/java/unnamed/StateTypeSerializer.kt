/*
 * Writes StateType as a plain string using toString and reads it back case-insensitively, with
 * fallbacks for unrecognized names.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber

internal object StateTypeSerializer : KSerializer<StateType> {
    override val descriptor = PrimitiveSerialDescriptor("StateType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: StateType) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): StateType {
        val value = decoder.decodeString()
        // The literal "static" is an alias mapped to PERSISTENT before the enum lookup.
        if (value == "static") {
            return StateType.PERSISTENT
        }
        return try {
            // Upper-casing makes "persistent" match PERSISTENT; any unmatched name logs a warning
            // and becomes UNKNOWN instead of failing.
            StateType.valueOf(value.uppercase())
        } catch (e: Exception) {
            Timber.w("Unknown state type: $value")
            StateType.UNKNOWN
        }
    }
}
