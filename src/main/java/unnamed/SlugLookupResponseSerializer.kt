/*
 * Reads and writes a slug lookup response model that has one optional element, data, a list.
 * Deserialize loops over element indices until the decoder signals the end, decodes index 0 into
 * data while passing the previous value, and then builds the model with a mask of the fields it
 * saw. Serialize writes data only when the format asks for defaults or the list is not empty. Both
 * directions read the element serializer from the model's shared table.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object SlugLookupResponseSerializer : GeneratedSerializer<SlugLookupResponseModel?> {
    override val descriptor: SerialDescriptor

    /**
     * The descriptor declares one element named data and marks it optional, which lets formats
     * leave it out.
     */
    init {
        val pluginClass = PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.responses.SlugLookupResponseModel", this, 1)
        pluginClass.addElement("data", true)
        descriptor = pluginClass
    }

    /**
     * The element serializer comes from the model's lazy table, the same one that deserialize and
     * serialize read.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf((SlugLookupResponseModel.elementSerializers[0].value as KSerializer<*>))

    public override fun deserialize(decoder: Decoder): SlugLookupResponseModel? {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = SlugLookupResponseModel.elementSerializers
        var data: List<Any?>? = null
        var seenFields = 0

        var mask = true
        while (mask) {
            val i = compositeDecoder.decodeElementIndex(descriptor)
            if (i == -1) {
                mask = false
            } else {
                if (i != 0) {
                    SerializationErrors.throwUnknownField(i)
                    return null
                }
                // Bit 0 records that data was present; for an input without data, e.g. an empty
                // object, seenFields stays 0 and data stays null.
                seenFields = 1
                data = (compositeDecoder.decodeSerializableElement(descriptor, 0, (childSerializers[0].value as DeserializationStrategy<Any?>), data) as List<Any?>?)
            }
        }

        // endStructure follows the loop so the decoder finishes the object before the model is
        // built from the collected values.
        compositeDecoder.endStructure(descriptor)
        return SlugLookupResponseModel(seenFields, data)
    }

    public override fun serialize(encoder: Encoder, value: SlugLookupResponseModel?) {
        val value = value!!
        val data = value.data
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val childSerializers = SlugLookupResponseModel.elementSerializers

        // the element is skipped when it still holds its empty default
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || data != emptyList<Any?>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 0, (childSerializers[0].value as SerializationStrategy<Any?>), data)
        }

        compositeEncoder.endStructure(descriptor)
    }
}
