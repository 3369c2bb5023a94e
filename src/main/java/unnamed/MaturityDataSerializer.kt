/*
 * Hand-written kotlinx.serialization structure serializer for MaturityData, with four elements:
 * value, display, advisories and fallback_text. Decoding reads elements in whatever order the
 * format yields them until it signals done. It records which indices appeared in a bitmask and
 * passes that mask as the first MaturityData constructor argument. Encoding always writes value.
 * It writes each other element only if the format asks for defaults or the field differs from
 * UNKNOWN, an empty list, or null respectively. The advisories serializer is taken lazily from
 * MaturityData.lazyChildSerializers at index 2.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object MaturityDataSerializer : GeneratedSerializer<MaturityData> {
    override val descriptor: SerialDescriptor

    init {
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "rbak.dtv.api.android.models.responses.MaturityData",
            generatedSerializer = this,
            elementsCount = 4
        )
        // The second argument marks an element optional. Only value is required; the other three
        // may be absent from the input.
        pluginGeneratedSerialDescriptor.addElement("value", false)
        pluginGeneratedSerialDescriptor.addElement("display", true)
        pluginGeneratedSerialDescriptor.addElement("advisories", true)
        pluginGeneratedSerialDescriptor.addElement("fallback_text", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * Order must match the element indices 0 to 3 declared in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        MaturityDisplaySerializer,
        MaturityData.lazyChildSerializers[2].value,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): MaturityData {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val maturityData = MaturityData.lazyChildSerializers
        var decoding = true
        // Bit n is set when element n is read. For example, input with only value and
        // fallback_text gives 1 or 8 = 9.
        var seen = 0
        var str: String? = null
        var maturityDisplay: MaturityDisplay? = null
        var initializer: List<*>? = null
        var fallbackText: String? = null
        while (decoding) {
            // A return of -1 means the structure has no more elements and ends the loop; an index
            // outside 0 to 3 throws UnknownFieldException.
            val decodeElementIndex = input.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> decoding = false
                0 -> {
                    str = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), str)
                    seen = seen or 1
                }
                1 -> {
                    maturityDisplay = input.decodeSerializableElement(descriptor, 1, MaturityDisplaySerializer, maturityDisplay)
                    seen = seen or 2
                }
                2 -> {
                    // The lazily resolved advisories serializer is cast to a List strategy; the
                    // previously decoded value is passed in case the element repeats.
                    initializer = input.decodeSerializableElement(descriptor, 2, maturityData[2].value as DeserializationStrategy<List<*>>, initializer)
                    seen = seen or 4
                }
                3 -> {
                    fallbackText = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), fallbackText)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        input.endStructure(descriptor)
        return MaturityData(seen, str, maturityDisplay, initializer, fallbackText)
    }

    override fun serialize(encoder: Encoder, value: MaturityData) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val maturityData = MaturityData.lazyChildSerializers
        // value has no default check, so it is written even when null.
        output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.value)
        // When the format does not request defaults, display is omitted if it equals
        // MaturityDisplay.UNKNOWN.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.display != MaturityDisplay.UNKNOWN) {
            output.encodeSerializableElement(descriptor, 1, MaturityDisplaySerializer, value.display)
        }
        // advisories is compared with an empty list by list equality, so any empty list is skipped
        // unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.advisories != emptyList<Any?>()) {
            output.encodeSerializableElement(descriptor, 2, maturityData[2].value as SerializationStrategy<List<*>>, value.advisories)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.fallbackText != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.fallbackText)
        }
        output.endStructure(descriptor)
    }
}
