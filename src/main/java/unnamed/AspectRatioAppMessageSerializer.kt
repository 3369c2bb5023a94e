// PluginGeneratedSerialDescriptor is not part of the public library API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Underscores in the key become spaces and the first letter is uppercased, so key "tap_limit" with
 * count 2 and threshold 5 gives the description "Tap limit: 2/5".
 */
@OptIn(InternalSerializationApi::class)
object AspectRatioAppMessageSerializer : GeneratedSerializer<AspectRatioAppMessage> {
    /**
     * The second argument of addElement marks optional elements: event may be missing from the
     * input, while metadata must be present.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorrilix.player.easelive.model.AspectRatioAppMessage", this, 2).apply {
            addElement("event", true)
            addElement("metadata", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), AspectRatioMetadataSerializer)

    override fun serialize(
        encoder: Encoder,
        value: AspectRatioAppMessage,
    ) {
        val composite = encoder.beginStructure(descriptor)
        // The event is written only if the format asks for defaults or the value is not
        // "el.video". With a default-skipping Json, an event of "el.video" yields output holding
        // just the metadata key.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.event != "el.video") composite.encodeStringElement(
            descriptor,
            0,
            value.event
        )
        composite.encodeSerializableElement(descriptor, 1, AspectRatioMetadataSerializer, value.metadata)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AspectRatioAppMessage {
        val composite = decoder.beginStructure(descriptor)
        // Bit 1: event was read, bit 2: metadata was read.
        var mask = 0
        var evt: String? = null
        var metadata: AspectRatioMetadata? = null

        while (true) {
            // Elements may arrive in any order; the loop runs until the decoder reports
            // DECODE_DONE, and any index outside 0 and 1 throws.
            when (val i = composite.decodeElementIndex(descriptor)) {
                0 -> {
                    evt = composite.decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    // The metadata read so far is passed as the previous value, so a repeated
                    // metadata key is decoded with the earlier result as its previousValue.
                    metadata = composite.decodeSerializableElement(descriptor, 1, AspectRatioMetadataSerializer, metadata)
                    mask = mask or 2
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throwUnknownIndexException(i)
            }
        }
        composite.endStructure(descriptor)

        // The mask goes to the constructor with values that may still be null. Input holding only
        // metadata gives mask 2 and a null event.
        return AspectRatioAppMessage(mask, evt, metadata)
    }
}
