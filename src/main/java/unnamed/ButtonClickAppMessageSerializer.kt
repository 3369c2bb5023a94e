/*
 * Reads and writes ButtonClickAppMessage as a two-element structure: an optional string "event"
 * and a required "metadata" object, which is handed to ButtonClickMetadataSerializer.
 * Deserializing loops over the element indices the decoder reports and stores each value. It also
 * records which elements were present in a bitmask, then passes that mask and the values to the
 * constructor. Serializing leaves out the event when it equals "el.navigation", unless the format
 * asks for defaults to be encoded.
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

object ButtonClickAppMessageSerializer : GeneratedSerializer<ButtonClickAppMessage> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorrilix.player.easelive.model.ButtonClickAppMessage", this, 2).apply {
            // The second argument marks optionality: event may be absent from the input, while
            // metadata must be present.
            addElement("event", true)
            addElement("metadata", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), ButtonClickMetadataSerializer)
    }

    override fun deserialize(decoder: Decoder): ButtonClickAppMessage {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit 1 marks event as seen and bit 2 marks metadata, so input holding only metadata
        // yields a mask of 2.
        var bitMask0 = 0
        var event: String? = null
        var metadata: ButtonClickMetadata? = null
        // This is only a loop flag; it turns 0 when the decoder reports that the structure is
        // done.
        var index = 1
        while (index != 0) {

            // Index -1 ends the loop, and any index other than 0, 1 or -1 throws
            // UnknownFieldException.
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                0 -> {
                    event = composite.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                    continue
                }

                1 -> {
                    // The metadata decoded so far is passed as the old value, so a repeated key is
                    // decoded with it available rather than from scratch.
                    metadata = composite.decodeSerializableElement(
                        descriptor,
                        1,
                        ButtonClickMetadataSerializer,
                        metadata
                    ) as ButtonClickMetadata?
                    bitMask0 = bitMask0 or 2
                    continue
                }

                -1 -> index = 0
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor)
        return ButtonClickAppMessage(
            bitMask0,
            event,
            metadata,
        )
    }

    override fun serialize(encoder: Encoder, value: ButtonClickAppMessage) {
        val event = value.event
        val output = this.descriptor
        val composite = encoder.beginStructure(output)
        // With default-skipping formats, an event of "el.navigation" is not written at all.
        if (composite.shouldEncodeElementDefault(output, 0) || event != "el.navigation") {
            composite.encodeStringElement(output, 0, event)
        }
        // Metadata is written every time, matching its required status in the descriptor.
        composite.encodeSerializableElement(output, 1, ButtonClickMetadataSerializer, value.metadata)
        composite.endStructure(output)
    }
}
