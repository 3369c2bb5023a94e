/*
 * Implements kotlinx.serialization's GeneratedSerializer interface for PaginatedHeaderModel. The
 * descriptor fixes four element indices: id 0, collectionId 1, parent 2 and items 3.
 * childSerializers, deserialize and serialize all depend on that order. Decoding gathers the
 * fields it finds and a bitmask of which ones were seen, then passes both to the model's
 * constructor. Encoding always writes the two required fields and writes the two optional ones
 * depending on default checks.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.util.UUID

@OptIn(InternalSerializationApi::class)
object PaginatedHeaderModelSerializer : GeneratedSerializer<PaginatedHeaderModel> {
    override val descriptor: SerialDescriptor

    init {
        // The element count 4 must match the indices handled below. true marks id and items as
        // optional, and false marks collectionId and parent as required.
        val serialDescriptor = PluginGeneratedSerialDescriptor(
            "rbak.dtv.api.android.models.common.PaginatedHeaderModel", PaginatedHeaderModelSerializer,
            4
        )
        serialDescriptor.addElement("id", true)
        serialDescriptor.addElement("collectionId", false)
        serialDescriptor.addElement("parent", false)
        serialDescriptor.addElement("items", true)
        descriptor = serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 3 comes from the model's lazily built serializer table, while the others are named
        // directly. The array order must follow the descriptor indices.
        val lazySerializers = PaginatedHeaderModel.childSerializers
        return arrayOf<KSerializer<*>>(
            UuidSerializer,
            String.serializer(),
            ProductModelSerializer,
            lazySerializers[3].value
        )
    }

    override fun deserialize(decoder: Decoder): PaginatedHeaderModel {
        val serialDescriptor = descriptor
        val composite = decoder.beginStructure(serialDescriptor)
        val lazySerializers = PaginatedHeaderModel.childSerializers
        var readNext = true
        // Bit n records that element n was read. For example, reading only id and collectionId
        // gives 1 or 2 = 3, and reading all four gives 15.
        var seenMask = 0
        var id: UUID? = null
        var collectionId: String? = null
        var parent: ProductModel? = null
        var items: PaginatedItems? = null
        while (readNext) {
            val index = composite.decodeElementIndex(serialDescriptor)
            // -1 is the decoder's end-of-structure signal (CompositeDecoder.DECODE_DONE), which
            // ends the loop.
            if (index == -1) {
                readNext = false
            } else if (index == 0) {
                // The value read so far is passed back in, so a repeated key is decoded with the
                // earlier value available.
                id = composite.decodeSerializableElement(
                    serialDescriptor,
                    0,
                    UuidSerializer,
                    id
                )
                seenMask = seenMask or 1
            } else if (index == 1) {
                collectionId = composite.decodeStringElement(serialDescriptor, 1)
                seenMask = seenMask or 2
            } else if (index == 2) {
                parent = composite.decodeSerializableElement(
                    serialDescriptor,
                    2,
                    ProductModelSerializer,
                    parent
                )
                seenMask = seenMask or 4
            } else if (index == 3) {
                @Suppress("UNCHECKED_CAST")
                items = composite.decodeSerializableElement(
                    serialDescriptor,
                    3,
                    lazySerializers[3].value as DeserializationStrategy<PaginatedItems>,
                    items
                )
                seenMask = seenMask or 8
            } else {
                // Any index outside 0 to 3 is rejected rather than skipped.
                throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDescriptor)
        // Fields that were never seen arrive as null, and the constructor receives the mask
        // alongside them.
        return PaginatedHeaderModel(seenMask, id, collectionId, parent, items)
    }

    override fun serialize(encoder: Encoder, value: PaginatedHeaderModel) {
        val serialDescriptor = descriptor
        val composite = encoder.beginStructure(serialDescriptor)
        val lazySerializers = PaginatedHeaderModel.childSerializers
        // The id is written unless it equals a freshly generated default
        if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || value.id != UUID.randomUUID()) {
            composite.encodeSerializableElement(serialDescriptor, 0, UuidSerializer, value.id)
        }
        // collectionId and parent are required, so they are written without any default check.
        composite.encodeStringElement(serialDescriptor, 1, value.collectionId)
        composite.encodeSerializableElement(serialDescriptor, 2, ProductModelSerializer, value.parent)
        // items is left out only when the encoder does not ask for defaults and items equals
        // AppConstants.INITIAL_PERSISTENT_LIST.
        if (composite.shouldEncodeElementDefault(serialDescriptor, 3) || value.items != AppConstants.INITIAL_PERSISTENT_LIST) {
            @Suppress("UNCHECKED_CAST")
            composite.encodeSerializableElement(
                serialDescriptor,
                3,
                lazySerializers[3].value as SerializationStrategy<PaginatedItems>,
                value.items
            )
        }
        composite.endStructure(serialDescriptor)
    }
}
