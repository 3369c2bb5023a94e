/*
 * Hand-written kotlinx serializer for OAuthRequest with three string elements: client_id,
 * grant_type and device_code. Decoding accepts fields in any order and hands a bitmask of the
 * fields it saw to the OAuthRequest constructor. Encoding always writes client_id and device_code,
 * but may leave out grant_type when it equals the device-code grant string.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object OAuthRequestSerializer : GeneratedSerializer<OAuthRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("rbak.account.network.model.OAuthRequest", this, 3).apply {
        addElement("client_id", false)
        // Only grant_type is flagged optional in the descriptor; the other two are flagged
        // required.
        addElement("grant_type", true)
        addElement("device_code", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): OAuthRequest {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var reading = true
        // Bit 1 marks client_id, bit 2 grant_type and bit 4 device_code; for example, input
        // carrying only client_id and device_code yields 5.
        var seenMask = 0
        var clientId: String? = null
        var grantType: String? = null
        var deviceCode: String? = null
        while (reading) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    clientId = composite.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }

                1 -> {
                    grantType = composite.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }

                2 -> {
                    deviceCode = composite.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 4
                }

                -1 -> {
                    // decodeElementIndex returns -1 once the structure has no more elements, which
                    // ends the loop.
                    reading = false
                }

                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        return OAuthRequest(seenMask, clientId, grantType, deviceCode)
    }

    override fun serialize(encoder: Encoder, value: OAuthRequest) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val clientId = value.clientId
        val grantType = value.grantType
        composite.encodeStringElement(descriptor, 0, clientId)
        // grant_type is written when the format asks for defaults or when the value differs from
        // the device-code grant string; otherwise it is left out of the output.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || grantType != "urn:ietf:params:oauth:grant-type:device_code") {
            composite.encodeStringElement(descriptor, 1, grantType)
        }
        composite.encodeStringElement(descriptor, 2, value.deviceCode)
        composite.endStructure(descriptor)
    }
}
