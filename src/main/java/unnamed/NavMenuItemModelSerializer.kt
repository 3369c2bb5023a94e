/*
 * Converts NavMenuItemModel to and from a sixteen-element structure with kotlinx.serialization.
 * The descriptor fixes the element names, their order, and which two elements are optional.
 * childSerializers, deserialize and serialize all address elements by these same indexes, so the
 * descriptor, the when branches, the bit values and the encode calls must change together. The
 * lists at indexes 12 and 15 use serializers from NavMenuItemModel.lazyChildSerializers, cast
 * without checks to list types. Decoding collects the values plus a bitmask of the elements it
 * saw, and passes both to the model's constructor.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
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

/**
 * GeneratedSerializer adds childSerializers to the usual KSerializer encode and decode contract.
 */
object NavMenuItemModelSerializer : GeneratedSerializer<NavMenuItemModel> {

    /**
     * The third argument, 16, is the element count; it must equal the number of addElement calls
     * and the index range handled in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.NavMenuItemModel", this, 16).apply {
            // Indexes follow the order of the calls, so title_key is 0 and image_assets is 15; the
            // boolean argument is isOptional.
            addElement("title_key", false)
            addElement("title_fallback", false)
            addElement("icon_key", false)
            addElement("icon_background_color", false)
            addElement("product_id", false)
            addElement("route_type", false)
            addElement("selected_by_default", false)
            addElement("show_menu_item", false)
            addElement("should_preserve_original_colors", false)
            addElement("should_prefetch_carousel_images", false)
            addElement("should_prefetch_channel_images", false)
            addElement("analytics_name", false)
            // Only deep_link_routes and image_assets are marked optional, and these are the two
            // elements serialize may leave out.
            addElement("deep_link_routes", true)
            addElement("min_version", false)
            addElement("max_version", false)
            addElement("image_assets", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries are positional, with index i serving element i; only indexes 12 and 15 are read
        // from the lazy list, and reading value forces them.
        val lazySerializers = NavMenuItemModel.lazyChildSerializers
        val stringSerializer = String.serializer()
        val booleanSerializer = Boolean.serializer()
        // Every element except 12 is wrapped in nullable; element 15 is cast to KSerializer<Any>
        // only so that nullable can be applied.
        return arrayOf<KSerializer<*>>(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            ScreenTypeSerializer.nullable,
            booleanSerializer.nullable,
            booleanSerializer.nullable,
            booleanSerializer.nullable,
            booleanSerializer.nullable,
            booleanSerializer.nullable,
            stringSerializer.nullable,
            lazySerializers[12].value,
            stringSerializer.nullable,
            stringSerializer.nullable,
            (lazySerializers[15].value as KSerializer<Any>).nullable,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): NavMenuItemModel {
        val serialDesc = descriptor
        // Opens the composite reader; a normal return must pass through endStructure after the
        // loop.
        val input = decoder.beginStructure(serialDesc)
        val lazySerializers = NavMenuItemModel.lazyChildSerializers
        // Bit i is set once element i has been read.
        var seenFields = 0
        // Every slot starts as null, so an element missing from the input reaches the constructor
        // as null with its bit left clear.
        var titleKey: String? = null
        var titleFallback: String? = null
        var iconKey: String? = null
        var iconBackgroundColor: String? = null
        var productId: String? = null
        var routeType: ScreenType? = null
        var selectedByDefault: Boolean? = null
        var showMenuItem: Boolean? = null
        var shouldPreserveOriginalColors: Boolean? = null
        var shouldPrefetchCarouselImages: Boolean? = null
        var shouldPrefetchChannelImages: Boolean? = null
        var analyticsName: String? = null
        var deepLinkRoutes: List<Any?>? = null
        var minVersion: String? = null
        var maxVersion: String? = null
        var imageAssets: List<Any?>? = null
        // The loop runs until decodeElementIndex returns -1, the library's signal that no elements
        // remain; elements may arrive in any order.
        var shouldInput = true

        while (shouldInput) {
            // Any index other than -1 that falls outside 0..15 throws UnknownFieldException
            // carrying that index.
            when (val index = input.decodeElementIndex(serialDesc)) {
                0 -> {
                    // The current value is passed as previousValue, which the decoder can use if
                    // the same key appears twice.
                    titleKey = input.decodeNullableSerializableElement(
                        serialDesc,
                        0,
                        String.serializer(),
                        titleKey,
                    )
                    // Each bit is 1 shl index; input holding only title_key and min_version leaves
                    // seenFields at 1 or 8192, which is 8193.
                    seenFields = seenFields or 1
                }

                1 -> {
                    titleFallback = input.decodeNullableSerializableElement(
                        serialDesc,
                        1,
                        String.serializer(),
                        titleFallback,
                    )
                    seenFields = seenFields or 2
                }

                2 -> {
                    iconKey = input.decodeNullableSerializableElement(
                        serialDesc,
                        2,
                        String.serializer(),
                        iconKey,
                    )
                    seenFields = seenFields or 4
                }

                3 -> {
                    iconBackgroundColor = input.decodeNullableSerializableElement(
                        serialDesc,
                        3,
                        String.serializer(),
                        iconBackgroundColor,
                    )
                    seenFields = seenFields or 8
                }

                4 -> {
                    productId = input.decodeNullableSerializableElement(
                        serialDesc,
                        4,
                        String.serializer(),
                        productId,
                    )
                    seenFields = seenFields or 16
                }

                5 -> {
                    // route_type is read through ScreenTypeSerializer instead of a builtin
                    // serializer.
                    routeType = input.decodeNullableSerializableElement(
                        serialDesc,
                        5,
                        ScreenTypeSerializer,
                        routeType,
                    )
                    seenFields = seenFields or 32
                }

                6 -> {
                    selectedByDefault = input.decodeNullableSerializableElement(
                        serialDesc,
                        6,
                        Boolean.serializer(),
                        selectedByDefault,
                    )
                    seenFields = seenFields or 64
                }

                7 -> {
                    showMenuItem = input.decodeNullableSerializableElement(
                        serialDesc,
                        7,
                        Boolean.serializer(),
                        showMenuItem,
                    )
                    seenFields = seenFields or 128
                }

                8 -> {
                    shouldPreserveOriginalColors = input.decodeNullableSerializableElement(
                        serialDesc,
                        8,
                        Boolean.serializer(),
                        shouldPreserveOriginalColors,
                    )
                    seenFields = seenFields or 256
                }

                9 ->
                    {
                        shouldPrefetchCarouselImages = input.decodeNullableSerializableElement(
                            serialDesc,
                            9,
                            Boolean.serializer(),
                            shouldPrefetchCarouselImages,
                        )
                        seenFields = seenFields or 512
                    }

                10 ->
                    {
                        shouldPrefetchChannelImages = input.decodeNullableSerializableElement(
                            serialDesc,
                            10,
                            Boolean.serializer(),
                            shouldPrefetchChannelImages,
                        )
                        seenFields = seenFields or 1024
                    }

                11 ->
                    {
                        analyticsName = input.decodeNullableSerializableElement(
                            serialDesc,
                            11,
                            String.serializer(),
                            analyticsName,
                        )
                        seenFields = seenFields or 2048
                    }

                12 -> {
                    // Unlike element 15, this list serializer is used without a nullable wrapper,
                    // matching its entry in childSerializers.
                    deepLinkRoutes = input.decodeSerializableElement(
                        serialDesc,
                        12,
                        lazySerializers[12].value as DeserializationStrategy<List<Any?>>,
                        deepLinkRoutes,
                    )
                    seenFields = seenFields or 4096
                }

                13 -> {
                    minVersion = input.decodeNullableSerializableElement(
                        serialDesc,
                        13,
                        String.serializer(),
                        minVersion,
                    )
                    seenFields = seenFields or 8192
                }

                14 ->
                    {
                        maxVersion = input.decodeNullableSerializableElement(
                            serialDesc,
                            14,
                            String.serializer(),
                            maxVersion,
                        )
                        seenFields = seenFields or 16384
                    }

                15 ->
                    {
                        // image_assets goes through the nullable path, so an explicit null in the
                        // input is stored as null.
                        imageAssets = input.decodeNullableSerializableElement(
                            serialDesc,
                            15,
                            lazySerializers[15].value as DeserializationStrategy<List<Any?>>,
                            imageAssets,
                        )
                        seenFields = seenFields or 32768
                    }

                -1 -> shouldInput = false
                else -> throw UnknownFieldException(index)
            }
        }

        // Closes the reader opened by beginStructure; it must come after the loop and before the
        // model is built.
        input.endStructure(serialDesc)
        // seenFields is passed first, ahead of the sixteen values in element order, so the
        // constructor receives which elements appeared.
        return NavMenuItemModel(
            seenFields,
            titleKey,
            titleFallback,
            iconKey,
            iconBackgroundColor,
            productId,
            routeType,
            selectedByDefault,
            showMenuItem,
            shouldPreserveOriginalColors,
            shouldPrefetchCarouselImages,
            shouldPrefetchChannelImages,
            analyticsName,
            deepLinkRoutes,
            minVersion,
            maxVersion,
            imageAssets,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: NavMenuItemModel) {
        val serialDesc = descriptor
        // Elements are written in descriptor order 0 to 15, and each call must use the index whose
        // name matches the field it writes.
        val output = encoder.beginStructure(serialDesc)
        val lazySerializers = NavMenuItemModel.lazyChildSerializers
        val stringSerializer = String.serializer()
        val titleKey = value.titleKey
        val imageAssets = value.imageAssets
        val deepLinkRoutes = value.deepLinkRoutes
        // Every element except 12 and 15 is written on each call, null values included.
        output.encodeNullableSerializableElement(serialDesc, 0, stringSerializer, titleKey)
        output.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, value.titleFallback)
        output.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, value.iconKey)
        output.encodeNullableSerializableElement(serialDesc, 3, stringSerializer, value.iconBackgroundColor)
        output.encodeNullableSerializableElement(serialDesc, 4, stringSerializer, value.productId)
        output.encodeNullableSerializableElement(serialDesc, 5, ScreenTypeSerializer, value.routeType)
        val booleanSerializer = Boolean.serializer()
        output.encodeNullableSerializableElement(serialDesc, 6, booleanSerializer, value.selectedByDefault)
        output.encodeNullableSerializableElement(serialDesc, 7, booleanSerializer, value.showMenuItem)
        output.encodeNullableSerializableElement(serialDesc, 8, booleanSerializer, value.shouldPreserveOriginalColors)
        output.encodeNullableSerializableElement(serialDesc, 9, booleanSerializer, value.shouldPrefetchCarouselImages)
        output.encodeNullableSerializableElement(serialDesc, 10, booleanSerializer, value.shouldPrefetchChannelImages)
        output.encodeNullableSerializableElement(serialDesc, 11, stringSerializer, value.analyticsName)

        // Optional lists are written only when requested or when not empty.
        if (output.shouldEncodeElementDefault(serialDesc, 12) || deepLinkRoutes != emptyList<Any?>()) {
            // When the list is empty and shouldEncodeElementDefault returns false, element 12 is
            // omitted entirely; for example, [] is skipped but [x] is written.
            output.encodeSerializableElement(
                serialDesc,
                12,
                lazySerializers[12].value as SerializationStrategy<List<Any?>>,
                deepLinkRoutes,
            )
        }

        output.encodeNullableSerializableElement(serialDesc, 13, stringSerializer, value.minVersion)
        output.encodeNullableSerializableElement(serialDesc, 14, stringSerializer, value.maxVersion)
        // A null imageAssets is not equal to emptyList, so null is still written; only an empty
        // list can be skipped.
        if (output.shouldEncodeElementDefault(serialDesc, 15) || imageAssets != emptyList<Any?>()) {
            output.encodeNullableSerializableElement(
                serialDesc,
                15,
                lazySerializers[15].value as SerializationStrategy<List<Any?>>,
                imageAssets,
            )
        }

        // Closes the structure; any skipped element 12 or 15 leaves nothing in the output.
        output.endStructure(serialDesc)
    }
}
