/*
 * Converts SearchRailModel to and from kotlinx.serialization formats under the serial name given
 * in the descriptor, with five indexed fields of which only searchSessionId is optional. Element
 * indices 0 to 4 tie the descriptor, childSerializers, serialize and deserialize together, so
 * reordering one means reordering all. Content uses the serializer held at position 4 of
 * SearchRailModel.serializers.
 */
package unnamed

import java.util.UUID
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SearchRailModelSerializer : GeneratedSerializer<SearchRailModel> {
    override val descriptor: SerialDescriptor

    init {
        val descriptor1 = PluginGeneratedSerialDescriptor(
            "rbak.dtv.api.android.models.common.SearchRailModel",
            this,
            5
        )
        // The true flag marks searchSessionId as optional, so input may omit it; the other four
        // are flagged required.
        descriptor1.addElement("searchSessionId", true)
        descriptor1.addElement("id", false)
        descriptor1.addElement("searchType", false)
        descriptor1.addElement("title", false)
        descriptor1.addElement("content", false)
        descriptor = descriptor1
    }

    /**
     * The order must match the element indices: session id, id, search type, title, content.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            (StringSerializer),
            (SearchTypeSerializer.instance),
            (StringSerializer),
            SearchRailModel.serializers[4].value
        )

    override fun serialize(encoder: Encoder, value: SearchRailModel) {
        val objectSeen = encoder.beginStructure(descriptor)

        // The session id is only written when it differs from a freshly generated default
        if (objectSeen.shouldEncodeElementDefault(descriptor, 0) ||
            value.searchSessionId != UUID.randomUUID().toString()
        ) {
            // A new random UUID almost never equals the stored id, so in practice this write
            // happens for nearly every value.
            objectSeen.encodeStringElement(descriptor, 0, value.searchSessionId)
        }
        objectSeen.encodeStringElement(descriptor, 1, value.id)
        // Search type goes through SearchTypeSerializer.instance, the same serializer that
        // childSerializers lists at index 2.
        objectSeen.encodeSerializableElement(
            descriptor,
            2,
            (SearchTypeSerializer.instance),
            value.searchType
        )
        objectSeen.encodeStringElement(descriptor, 3, value.title)
        objectSeen.encodeSerializableElement(
            descriptor,
            4,
            SearchRailModel.serializers[4].value as SerializationStrategy<RailContent>,
            value.content
        )
        objectSeen.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder yields them until decodeElementIndex returns
     * -1, keeping the latest value for a repeated index.
     */
    override fun deserialize(decoder: Decoder): SearchRailModel {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val list = SearchRailModel.serializers
        var searchSessionId: String? = null
        var id: String? = null
        var searchType: SearchType? = null
        var title: String? = null
        var content: RailContent? = null
        // seen0 records each decoded index as a bit: index 1 sets 2 and index 3 sets 8, so input
        // with only id and title gives 2 or 8 = 10.
        var seen0 = 0
        var decodingFinished = true
        while (decodingFinished) {
            val bmLocal = compositeDecoder.decodeElementIndex(descriptor)
            when (bmLocal) {
                -1 -> decodingFinished = false
                0 -> {
                    searchSessionId = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen0 = seen0 or 1
                }

                1 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen0 = seen0 or 2
                }

                2 -> {
                    // The previous searchType is passed in, so the decoder can merge or replace it
                    // when the element repeats.
                    searchType = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        2,
                        (SearchTypeSerializer.instance),
                        searchType
                    )
                    seen0 = seen0 or 4
                }

                3 -> {
                    title = compositeDecoder.decodeStringElement(descriptor, 3)
                    seen0 = seen0 or 8
                }

                4 -> {
                    content = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        4,
                        list[4].value as DeserializationStrategy<RailContent>,
                        content
                    )
                    seen0 = seen0 or 16
                }

                else -> SerializationErrors.unknownField(bmLocal)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The bitmask lets the constructor tell absent fields from decoded ones, since the locals
        // for unread fields stay null.
        return SearchRailModel(seen0, searchSessionId, id, searchType, title, content)
    }
}
