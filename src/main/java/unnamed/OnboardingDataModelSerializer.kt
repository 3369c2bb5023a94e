/*
 * Converts the onboarding model to and from any kotlinx.serialization format as a structure with
 * two optional fields. The first is a nullable title, and the second is a nullable links list
 * whose serializer is taken from the model's own childSerializers table. Decoding reads element
 * indices until the decoder reports the end, and it records which fields appeared in a bit mask
 * passed to the model's constructor together with the decoded values. Encoding leaves out a field
 * that holds its default value unless the format asks for defaults to be written.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object OnboardingDataModelSerializer : GeneratedSerializer<OnboardingDataModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "rbak.dtv.api.android.models.common.OnboardingDataModel",
        this,
        2
    ).apply {
        // Both elements are added as optional, so input may omit either one without failing.
        addElement("title", true)
        addElement("links", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable, (OnboardingDataModel.childSerializers()[1].value as KSerializer<Any>).nullable)
    }

    override fun deserialize(decoder: Decoder): OnboardingDataModel {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        val serializers = OnboardingDataModel.childSerializers()
        // Bit 1 records that title was read and bit 2 records links. For example, input containing
        // only links gives a mask of 2, and empty input gives 0.
        var seenMask = 0
        var title: String? = null
        var links: List<*>? = null
        var decoding = true
        do {
            val index = composite.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (index == -1) {
                decoding = false
            } else if (index != 0) {
                if (index != 1) {
                    // Any index other than 0, 1 or -1 is rejected as unknown.
                    SerializationErrors.throwUnknownIndex(index)
                } else {
                    val linksDeserializer = serializers[1].value as DeserializationStrategy<List<*>>
                    // Passing the previously decoded links lets a format that repeats the key
                    // build on the earlier value.
                    links = composite.decodeNullableSerializableElement(descriptor, 1, linksDeserializer, links)
                    seenMask = seenMask or 2
                }
            } else {
                title = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
                seenMask = seenMask or 1
            }
        } while (decoding)
        composite.endStructure(descriptor)
        return OnboardingDataModel(seenMask, title, links)
    }

    override fun serialize(encoder: Encoder, value: OnboardingDataModel) {
        val links = value.links
        val title = value.title
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        val serializers = OnboardingDataModel.childSerializers()
        // A null title is omitted unless the format requests defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || title != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
        }
        // Null links differ from an empty list and are written out as null. An empty list is
        // skipped unless defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || links != emptyList<Any?>()) {
            composite.encodeNullableSerializableElement(descriptor, 1, serializers[1].value as SerializationStrategy<List<*>>, links)
        }
        composite.endStructure(descriptor)
    }
}
