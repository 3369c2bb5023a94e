/*
 * Serializes HeaderCardData with kotlinx.serialization as a four-element structure: a UUID id, a
 * nullable collectionId string, a parent ProductModel and playableAssets, whose serializer comes
 * from HeaderCardData.lazySerializers[3]. serialize writes the elements in index order, while
 * deserialize accepts them in any order. deserialize records which elements arrived in a bitmask
 * and passes that mask to the HeaderCardData constructor.
 */
package unnamed

import java.util.UUID

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object HeaderModelSerializer : GeneratedSerializer<HeaderCardData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.HeaderModel", this, 4).apply {
        addElement("id", true)
        addElement("collectionId", false)
        addElement("parent", false)
        addElement("playableAssets", false)
    }
    override fun serialize(encoder: Encoder, value: HeaderCardData) {
        val structEncoder = encoder.beginStructure(descriptor)
        // id is the only element declared optional, so only its write is conditional; the other
        // three are always written, collectionId possibly as null.
        if (structEncoder.shouldEncodeElementDefault(this.descriptor, 0) || value.id != UUID.randomUUID())
            structEncoder.encodeSerializableElement(this.descriptor, 0, UuidSerializer, value.id)
        structEncoder.encodeNullableSerializableElement(this.descriptor, 1, String.serializer(), value.collectionId)
        structEncoder.encodeSerializableElement(this.descriptor, 2, ProductModelSerializer, value.parent)
        structEncoder.encodeSerializableElement(this.descriptor, 3, HeaderCardData.lazySerializers[3].value, value.playableAssets)
        structEncoder.endStructure(descriptor)
    }

    /**
     * Entries follow indices 0 to 3 and match the serializer that serialize and deserialize use
     * for each element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        UuidSerializer,
        String.serializer().nullable,
        ProductModelSerializer,
        HeaderCardData.lazySerializers[3].value,
    )

    override fun deserialize(decoder: Decoder): HeaderCardData {
        val structDecoder = decoder.beginStructure(this.descriptor)
        // Bits are 0x1 for id, 0x2 for collectionId, 0x4 for parent and 0x8 for playableAssets;
        // all four present gives 0xF, and everything but id gives 0xE.
        var set = 0
        var id: UUID? = null
        var collectionId: String? = null
        var parent: ProductModel? = null
        var playableAssets: dl8? = null
        while(true) {
            val index = structDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> { break; }
                // The previous value is passed back in case the element repeats; an index outside
                // 0 to 3 goes to unknownIndex.
                0 -> { id = structDecoder.decodeSerializableElement(descriptor, 0, UuidSerializer, id); set = set or 0x1 }
                1 -> { collectionId = structDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), collectionId); set = set or 0x2 }
                2 -> { parent = structDecoder.decodeSerializableElement(descriptor, 2, ProductModelSerializer, parent); set = set or 0x4 }
                3 -> { playableAssets = structDecoder.decodeSerializableElement(descriptor, 3, HeaderCardData.lazySerializers[3].value, playableAssets); set = set or 0x8 }
                else -> unknownIndex(index)
            }
        }
        structDecoder.endStructure(descriptor)
        return HeaderCardData(seen1 = set, id = id, collectionId = collectionId, parent = parent, playableAssets = playableAssets)
    }
}
