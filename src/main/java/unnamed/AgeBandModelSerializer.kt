/*
 * Converts AgeBand to and from kotlinx.serialization formats under a fixed serial name, with three
 * elements: key, label and badges. The descriptor sets the element indices that both deserialize
 * and serialize use. Decoding reads elements in any order until the decoder signals the end. It
 * records which of them it saw in a bit mask that goes to the AgeBand constructor as seen1.
 * Encoding always writes key and label, and writes badges only when needed.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AgeBandModelSerializer : GeneratedSerializer<AgeBand> {
    /**
     * Elements are added in index order, so key is 0, label is 1 and badges is 2. Only badges is
     * optional, so input may leave it out.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            serialName = "rbak.dtv.api.android.models.common.AgeBandModel",
            generatedSerializer = this,
            elementsCount = 3
        ).apply {
            addElement("key", isOptional = false)
            addElement("label", isOptional = false)
            addElement("badges", isOptional = true)
        }

    /**
     * The order here must match the descriptor indices. Label is wrapped as nullable, and so are
     * badges.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            BandKeySerializer,
            String.serializer().nullable,
            (AgeBand.childSerializers[2].value as KSerializer<Any>).nullable
        )

    override fun deserialize(decoder: Decoder): AgeBand {
        val descriptor: SerialDescriptor = this.descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        val lazySeq = AgeBand.childSerializers
        var index: Int
        var i = 1
        // Each decoded element sets its own bit: key sets 1, label sets 2 and badges sets 4. For
        // example, input with only key and badges gives 1 or 4, which is 5.
        var bitMask0 = 0
        var key: BandKey? = null
        var label: String? = null
        var badges: List<BandKey>? = null
        // Decoding stops when decodeElementIndex returns -1, the value of
        // CompositeDecoder.DECODE_DONE. Any index outside 0..2 throws UnknownFieldException.
        while (i != 0) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> i = 0
                0 -> {
                    key = composite.decodeSerializableElement(descriptor, 0, BandKeySerializer, key)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    label = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), label)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    badges = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        lazySeq[2].value as DeserializationStrategy<List<BandKey>?>,
                        badges
                    )
                    bitMask0 = bitMask0 or 4
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must be called before the result is built, so the decoder can finish the
        // structure.
        composite.endStructure(descriptor)
        return AgeBand(
            seen1 = bitMask0,
            key = key,
            label = label,
            badges = badges
        )
    }

    override fun serialize(encoder: Encoder, value: AgeBand) {
        val descriptor: SerialDescriptor = this.descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        val lazySeq = AgeBand.childSerializers
        composite.encodeSerializableElement(descriptor, 0, BandKeySerializer, value.key)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.label)
        // Badges are skipped when they equal an empty list, unless the format asks to encode
        // defaults. A null value is not equal to emptyList(), so null badges are still written.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.badges != emptyList<BandKey>()) {
            composite.encodeNullableSerializableElement(
                descriptor,
                2,
                lazySeq[2].value as SerializationStrategy<List<BandKey>>,
                value.badges
            )
        }
        composite.endStructure(descriptor)
    }
}
