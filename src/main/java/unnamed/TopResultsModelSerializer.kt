/*
 * Converts TopResultsModel to and from kotlinx.serialization formats as four elements: id, title,
 * items and meta. deserialize reads the elements in whatever order the decoder reports them and
 * marks each one seen in a bitmask that is handed to the model's constructor. serialize writes the
 * elements in index order. Both directions take the items serializer from
 * TopResultsModel.childSerializers.
 */
package unnamed

import java.util.UUID

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TopResultsModelSerializer : ar4<TopResultsModel> {
    /**
     * The element order fixes indices 0 to 3 used below; only id is added as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.TopResultsModel", this, 4).apply {
        addElement("id", true)
        addElement("title", false)
        addElement("items", false)
        addElement("meta", false)
    }

    /**
     * Entries follow the descriptor's index order; items and meta are wrapped by nog.n.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            UuidSerializer,
            c7b,
            nog.n(TopResultsModel.childSerializers[2].value as KSerializer<*>),
            nog.n(MetaModelSerializer)
        )
    }

    override fun deserialize(decoder: Decoder): TopResultsModel {
        // Bit n is set once element n is read; for example, input holding only id and title gives
        // 0x3.
        var bitMask0 = 0
        var uuid: UUID? = null
        var title: String? = null
        var items: dl8? = null
        var meta: MetaModel? = null
        decoder.a(descriptor).run {

            val serializers = TopResultsModel.childSerializers

            var shouldDecode = true
            while (shouldDecode) {
                // An index of -1 ends the loop, and any index other than 0 to 3 goes to lm4.j.
                when (val index = n(descriptor)) {
                    0 -> {
                        // The previously read value is passed back in, so a repeated id is decoded
                        // against it.
                        uuid = v(
                            descriptor,
                            0,
                            UuidSerializer,
                            uuid
                        )
                        bitMask0 = bitMask0 or 0x1
                    }

                    1 -> {
                        title = m(descriptor, 1)
                        bitMask0 = bitMask0 or 0x2
                    }

                    2 -> {
                        items = g(
                            descriptor,
                            2,
                            serializers[2].value as cb3<dl8?>,
                            items
                        )
                        bitMask0 = bitMask0 or 0x4
                    }

                    3 -> {
                        meta = g(
                            descriptor,
                            3,
                            MetaModelSerializer,
                            meta
                        )
                        bitMask0 = bitMask0 or 0x8
                    }

                    -1 -> shouldDecode = false
                    else -> lm4.j(index)
                }
            }
            // Closes the structure only after every element has been consumed.
            b(descriptor)
        }
        // Elements that never arrived stay null here, and their bits stay clear in the mask.
        return TopResultsModel(
            bitMask0,
            uuid,
            title,
            items,
            meta
        )
    }

    override fun serialize(encoder: Encoder, value: TopResultsModel) {
        val localId = value.id
        encoder.a(descriptor).run {

            val serializers = TopResultsModel.childSerializers

            if (m(descriptor) || localId != UUID.randomUUID()) {
                y(
                    descriptor,
                    0,
                    UuidSerializer,
                    localId
                )
            }
            // The title is written as a plain string, while items and meta go through their
            // serializers.
            x(descriptor, 1, value.title)
            k(
                descriptor,
                2,
                serializers[2].value as dga<dl8>,
                value.items
            )
            k(
                descriptor,
                3,
                MetaModelSerializer,
                value.meta
            )
            b(descriptor)
        }
    }
}
