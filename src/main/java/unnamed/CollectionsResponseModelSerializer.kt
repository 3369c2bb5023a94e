/*
 * Converts CollectionModel to and from kotlinx.serialization formats, describing twelve named
 * elements. deserialize reads the elements in whatever order the decoder yields them and keeps
 * each in a local. It also ORs one bit per element seen into a mask, then hands the mask and every
 * local to the CollectionModel constructor. serialize always writes id and writes every other
 * element only when the encoder asks for defaults or the value differs from what it is compared
 * with. Element indexes must stay in step across the descriptor, childSerializers, deserialize and
 * serialize, since each refers to elements by number alone.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Suppress("UNCHECKED_CAST")
object CollectionsResponseModelSerializer : GeneratedSerializer<CollectionModel> {
    /**
     * The serial name differs from the Kotlin class name, and 12 is the element count. The second
     * addElement argument marks an element as optional, so id is the only one not flagged as
     * optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.responses.CollectionsResponseModel", this, 12).apply {
        addElement("id", false)
        addElement("label", true)
        addElement("shortLabel", true)
        addElement("meta", true)
        addElement("list_type", true)
        addElement("type", true)
        addElement("onboarding_type", true)
        addElement("onboarding_data", true)
        addElement("category", true)
        addElement("cards", true)
        addElement("isSeason", true)
        addElement("isYear", true)
    }
    /**
     * Serializers are listed in element-index order. Indexes 2 to 9 are wrapped as nullable.
     * label, isSeason and isYear are not, so a null in the input for them fails rather than
     * producing null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, // id
            StringSerializer, // label
            StringSerializer.nullable, MetaModelSerializer.nullable, ReferenceKindSerializer.nullable, CollectionTypeSerializer.nullable, OnboardingTypeSerializer.nullable, OnboardingDataModelSerializer.nullable, CategoryTypeSerializer.nullable, (CollectionModel.cachedChildSerializers[9].value as KSerializer<Any>).nullable, BooleanSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): CollectionModel {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        val lazySerializers = CollectionModel.cachedChildSerializers
        // The loop runs until the decoder reports the end of the structure.
        var notDone = true
        // Despite its name, index is the seen-elements mask: element n sets bit 1 shl n. For
        // example, input holding only id, category and isYear gives 1 + 256 + 2048 = 2305.
        var index = 0
        var id: String? = null
        var label: String? = null
        var shortLabel: String? = null
        var meta: MetaModel? = null
        var listType: ReferenceKind? = null
        var type: CollectionType? = null
        var onboardingType: OnboardingType? = null
        var onboardingData: OnboardingDataModel? = null
        var category: CategoryType? = null
        var cards: List<*>? = null
        var isSeason = false
        var isYear = false
        while (notDone) {
            // DECODE_DONE ends the loop. Any index outside 0..11 throws UnknownFieldException, so
            // the descriptor and this when must list the same elements.
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> notDone = false

                0 -> { // id
                    id = composite.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                1 -> { // label
                    label = composite.decodeStringElement(descriptor, 1)
                    index = index or 2
                }

                2 -> { // shortLabel
                    // The current local is passed as the previous value. If a key appears twice,
                    // the later decode's result is what is kept.
                    shortLabel = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, shortLabel)
                    index = index or 4
                }

                3 -> { // meta
                    meta = composite.decodeNullableSerializableElement(descriptor, 3, MetaModelSerializer, meta)
                    index = index or 8
                }

                4 -> { // listType
                    listType = composite.decodeNullableSerializableElement(descriptor, 4, ReferenceKindSerializer, listType)
                    index = index or 16
                }

                5 -> { // type
                    type = composite.decodeNullableSerializableElement(descriptor, 5, CollectionTypeSerializer, type)
                    index = index or 32
                }

                6 -> { // onboardingType
                    onboardingType = composite.decodeNullableSerializableElement(descriptor, 6, OnboardingTypeSerializer, onboardingType)
                    index = index or 64
                }

                7 -> { // onboardingData
                    onboardingData = composite.decodeNullableSerializableElement(descriptor, 7, OnboardingDataModelSerializer, onboardingData)
                    index = index or 128
                }

                8 -> { // category
                    category = composite.decodeNullableSerializableElement(descriptor, 8, CategoryTypeSerializer, category)
                    index = index or 256
                }

                9 -> { // cards
                    // cards uses the lazily created serializer cached on CollectionModel at slot
                    // 9, cast unchecked to a list strategy. The lazy value is only resolved when a
                    // cards element is actually present.
                    cards = composite.decodeNullableSerializableElement(descriptor, 9, lazySerializers[9].value as DeserializationStrategy<List<*>>, cards)
                    index = index or 512
                }

                10 -> { // isSeason
                    isSeason = composite.decodeBooleanElement(descriptor, 10)
                    index = index or 1024
                }

                11 -> { // isYear
                    isYear = composite.decodeBooleanElement(descriptor, 11)
                    index = index or 2048
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // endStructure must run after the loop has consumed DECODE_DONE so the decoder closes the
        // object before the model is built.
        composite.endStructure(descriptor)

        // The seen-fields mask lets the model fill in defaults for absent elements.
        return CollectionModel(index, id, label, shortLabel, meta, listType, type, onboardingType, onboardingData, category, cards, isSeason, isYear)
    }

    /**
     * Unlike the decoder, this writes elements in fixed index order.
     */
    override fun serialize(encoder: Encoder, value: CollectionModel) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        // Each optional element is skipped when it still equals the value tested here, unless the
        // format forces defaults. A label equal to the empty string is therefore left out of the
        // output.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.label != "") composite.encodeStringElement(descriptor, 1, value.label)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.shortLabel != "") composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.shortLabel)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.meta != null) composite.encodeNullableSerializableElement(descriptor, 3, MetaModelSerializer, value.meta)
        // listType is compared with ReferenceKind.Unknown rather than null, so a null listType is
        // still written.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.listType != ReferenceKind.Unknown) {
            composite.encodeNullableSerializableElement(descriptor, 4, ReferenceKindSerializer, value.listType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.type != null) composite.encodeNullableSerializableElement(descriptor, 5, CollectionTypeSerializer, value.type)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.onboardingType != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, OnboardingTypeSerializer, value.onboardingType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.onboardingData != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, OnboardingDataModelSerializer, value.onboardingData)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.category != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, CategoryTypeSerializer, value.category)
        }
        // This is a structural comparison with an empty list, so any empty cards list is skipped
        // while a null one is written as null.
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.cards != emptyList<Any?>()) {
            composite.encodeNullableSerializableElement(descriptor, 9, CollectionModel.cachedChildSerializers[9].value as SerializationStrategy<List<*>>, value.cards)
        }
        // The reference value depends on category. With category SEASON and isSeason true the
        // element is omitted. With category null and isSeason true it is written.
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.isSeason != (value.category == CategoryType.SEASON)) {
            composite.encodeBooleanElement(descriptor, 10, value.isSeason)
        }
        // isYear follows the same rule against CategoryType.YEAR. For example, category YEAR with
        // isYear false is written as false.
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.isYear != (value.category == CategoryType.YEAR)) {
            composite.encodeBooleanElement(descriptor, 11, value.isYear)
        }
        composite.endStructure(descriptor)
    }
}
