/*
 * Converts ProductDynamicResponse to and from a 20-field structured form, using a hand-built
 * descriptor, per-field serializers and index-driven loops. The descriptor fixes each field's
 * index, and childSerializers, deserialize and serialize must all use that same order. Decoding
 * gathers every field into nullable locals while setting one bit per seen index, then hands both
 * to the response constructor. Encoding always writes id and links, and writes each other field
 * only when it differs from a fixed default value or when the encoder asks for defaults to be
 * written.
 */
package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ProductDynamicResponseModelSerializer
    : GeneratedSerializer<ProductDynamicResponse> {

    // Element names are the wire keys, and their order sets the indices 0 to 19 that the when
    // branches and encode calls rely on, so inserting or reordering one shifts every later index.
    // Only id and links are marked required; the rest may be absent from input.
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "rbak.dtv.api.android.models.responses.ProductDynamicResponseModel",
            this,
            20,
        ).apply {
            addElement("id", isOptional = false)
            addElement("links", isOptional = false)
            addElement("badges", isOptional = true)
            addElement("header_badges", isOptional = true)
            addElement("external_links", isOptional = true)
            addElement("message", isOptional = true)
            addElement("message_image", isOptional = true)
            addElement("start_time", isOptional = true)
            addElement("end_time", isOptional = true)
            addElement("show_time", isOptional = true)
            addElement("display_countdown", isOptional = true)
            addElement("playable", isOptional = true)
            addElement("cue_tag", isOptional = true)
            addElement("player", isOptional = true)
            addElement("multi_cam_angle", isOptional = true)
            addElement("ease_live", isOptional = true)
            addElement("refresh_rate", isOptional = true)
            addElement("default_live_program",isOptional = true)
            addElement("favorite_permission", isOptional = true)
            addElement("bookmark_permission", isOptional = true)
        }

    // Slot i must hold the serializer for element i. Slots 1 to 4 and 6 are read lazily from the
    // response companion; badges and header_badges (2 and 3) stay non-nullable, while every other
    // slot except id accepts null.
    override fun childSerializers(): Array<KSerializer<*>> {
        val c = ProductDynamicResponse.Companion.childSerializers
        return arrayOf(
            String.serializer(),
            c[1].value.nullable,
            c[2].value, c[3].value, c[4].value.nullable,
            String.serializer().nullable,
            c[6].value.nullable,
            ZonedDateTimeSerializer.nullable,
            ZonedDateTimeSerializer.nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            BooleanFlagSerializer.nullable,
            BooleanFlagSerializer.nullable,
            BooleanFlagSerializer.nullable,
            EaseLiveInfoSerializer.nullable,
            Long.serializer().nullable,
            String.serializer().nullable,
            StatusSerializer.nullable,
            StatusSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): ProductDynamicResponse {
        // The same lazily built array backs decoding, so slots 1 to 4 and 6 here must agree with
        // childSerializers.
        val c = ProductDynamicResponse.Companion.childSerializers
        // Every local starts as null, even for non-nullable fields, because any field may be
        // absent; which fields arrived is tracked only by flags.
        var id: String? = null
        var links: List<LinksModel>? = null
        var badges: List<BadgeModel>? = null
        var headerBadges: List<BadgeModel>? = null
        var externalLinks: List<ExternalLinks>? = null
        var message: String? = null
        var messageImage: ImageEndpoint? = null
        var startTime: ZonedDateTime? = null
        var endTime: ZonedDateTime? = null
        var showTime: Boolean? = null
        var displayCountdown: Boolean? = null
        var playable: Boolean? = null
        var cueTagActive: BooleanFlag? = null
        var playerActive: BooleanFlag? = null
        var multiCamAngleActive: BooleanFlag? = null
        var easeLive: EaseLiveInfo? = null
        var refreshRate: Long? = null
        var defaultLiveProgram: String? = null
        var favoritePermission: Permission? = null
        var bookmarkPermission: Permission? = null
        // Bit i is set when index i is decoded; for example, id plus links gives 0x3, and all
        // twenty fields give 0xFFFFF.
        var flags = 0

        decoder.decodeStructure(descriptor) {
            // decodeElementIndex returns -1 once the input has no more fields, which ends the
            // loop; any index outside 0 to 19 throws UnknownFieldException.
            var i = decodeElementIndex(descriptor)
            while (i != -1) {
                when (i) {
                    // id goes through decodeStringElement, the only element read without a
                    // nullable serializer.
                    0 -> { id = decodeStringElement(descriptor, 0); flags = flags or 0x00001 }
                    // The current value is passed back in as the old value, so if a key repeats,
                    // the format decides whether the new value replaces it or merges with it.
                    1 -> { links = decodeNullableSerializableElement(descriptor, 1, c[1].value, links); flags = flags or 0x00002 }
                    // badges and header_badges use the non-nullable path, matching their
                    // childSerializers slots.
                    2 -> { badges = decodeSerializableElement(descriptor, 2, c[2].value, badges); flags = flags or 0x00004 }
                    3 -> { headerBadges = decodeSerializableElement(descriptor, 3, c[3].value, headerBadges); flags = flags or 0x00008 }
                    4 -> { externalLinks = decodeNullableSerializableElement(descriptor, 4, c[4].value, externalLinks); flags = flags or 0x00010 }
                    5 -> { message = decodeNullableSerializableElement(descriptor, 5, String.serializer(), message); flags = flags or 0x00020 }
                    6 -> { messageImage = decodeNullableSerializableElement(descriptor, 6, c[6].value, messageImage); flags = flags or 0x00040 }
                    // start_time and end_time go through ZonedDateTimeSerializer rather than a
                    // built-in serializer.
                    7 -> { startTime = decodeNullableSerializableElement(descriptor, 7, ZonedDateTimeSerializer, startTime); flags = flags or 0x00080 }
                    8 -> { endTime = decodeNullableSerializableElement(descriptor, 8, ZonedDateTimeSerializer, endTime); flags = flags or 0x00100 }
                    9 -> { showTime = decodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), showTime); flags = flags or 0x00200 }
                    10 -> { displayCountdown = decodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), displayCountdown); flags = flags or 0x00400 }
                    11 -> { playable = decodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), playable); flags = flags or 0x00800 }
                    // Indices 12 to 14 decode through BooleanFlagSerializer, and 18 and 19 through
                    // StatusSerializer, instead of the plain Boolean serializer used by 9 to 11.
                    12 -> { cueTagActive = decodeNullableSerializableElement(descriptor, 12, BooleanFlagSerializer, cueTagActive); flags = flags or 0x01000 }
                    13 -> { playerActive = decodeNullableSerializableElement(descriptor, 13, BooleanFlagSerializer, playerActive); flags = flags or 0x02000 }
                    14 -> { multiCamAngleActive = decodeNullableSerializableElement(descriptor, 14, BooleanFlagSerializer, multiCamAngleActive); flags = flags or 0x04000 }
                    15 -> { easeLive = decodeNullableSerializableElement(descriptor, 15, EaseLiveInfoSerializer, easeLive); flags = flags or 0x08000 }
                    16 -> { refreshRate = decodeNullableSerializableElement(descriptor, 16, Long.serializer(), refreshRate); flags = flags or 0x10000 }
                    17 -> { defaultLiveProgram = decodeNullableSerializableElement(descriptor, 17, String.serializer(), defaultLiveProgram); flags = flags or 0x20000 }
                    18 -> { favoritePermission = decodeNullableSerializableElement(descriptor, 18, StatusSerializer, favoritePermission); flags = flags or 0x40000 }
                    19 -> { bookmarkPermission = decodeNullableSerializableElement(descriptor, 19, StatusSerializer, bookmarkPermission); flags = flags or 0x80000 }
                    else -> throw UnknownFieldException(i)
                }
                i = decodeElementIndex(descriptor)
            }
        }
        // seen1 carries the bitmask alongside the decoded values; fields that were never present
        // reach the constructor as null.
        return ProductDynamicResponse(
            seen1 = flags,
            id = id,
            links = links,
            badges = badges,
            headerBadges = headerBadges,
            externalLinks = externalLinks,
            message = message,
            messageImage = messageImage,
            startTime = startTime,
            endTime = endTime,
            showTime = showTime,
            displayCountdown = displayCountdown,
            playable = playable,
            cueTagActive = cueTagActive,
            playerActive = playerActive,
            multiCamAngleActive = multiCamAngleActive,
            easeLive = easeLive,
            refreshRate = refreshRate,
            defaultLiveProgram = defaultLiveProgram,
            favoritePermission = favoritePermission,
            bookmarkPermission = bookmarkPermission,
        )
    }

    // Writes elements in index order inside one structure. Each optional field is skipped when it
    // equals its default, unless shouldEncodeElementDefault returns true for that index, which
    // depends on the format's settings.
    override fun serialize(encoder: Encoder, value: ProductDynamicResponse) {
        val c = ProductDynamicResponse.Companion.childSerializers
        // encodeStructure ends the structure after the block, so all writes must stay inside it.
        encoder.encodeStructure(descriptor) {
            // id and links are written unconditionally, and links is written as null if it is
            // null.
            encodeStringElement(descriptor, 0, value.id)
            encodeNullableSerializableElement(descriptor, 1, c[1].value,value.links)
            // Example: an empty badges list is left out under default settings, while a list with
            // one badge is written; the same empty-list rule covers indices 3 and 4.
            if (shouldEncodeElementDefault(descriptor, 2) || value.badges != emptyList<BadgeModel>()) {
                encodeSerializableElement(descriptor, 2, c[2].value,value.badges)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.headerBadges != emptyList<BadgeModel>()) {
                encodeSerializableElement(descriptor, 3, c[3].value,value.headerBadges)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.externalLinks != emptyList<ExternalLinks>()) {
                encodeNullableSerializableElement(descriptor, 4, c[4].value,value.externalLinks)
            }
            // From index 5 on, most fields are left out only when null.
            if (shouldEncodeElementDefault(descriptor, 5) || value.message != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(),value.message)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.messageImage != null) {
                encodeNullableSerializableElement(descriptor, 6, c[6].value,value.messageImage)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.startTime != null) {
                encodeNullableSerializableElement(descriptor, 7, ZonedDateTimeSerializer,value.startTime)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.endTime != null) {
                encodeNullableSerializableElement(descriptor, 8, ZonedDateTimeSerializer,value.endTime)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.showTime != null) {
                encodeNullableSerializableElement(descriptor, 9, Boolean.serializer(),value.showTime)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.displayCountdown != null) {
                encodeNullableSerializableElement(descriptor, 10, Boolean.serializer(),value.displayCountdown)
            }
            // playable is left out only when false, so a null playable is still written as null
            // and true is written as true.
            if (shouldEncodeElementDefault(descriptor, 11) || value.playable != false) {
                encodeNullableSerializableElement(descriptor, 11, Boolean.serializer(),value.playable)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.cueTagActive != null) {
                encodeNullableSerializableElement(descriptor, 12, BooleanFlagSerializer,value.cueTagActive)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.playerActive != null) {
                encodeNullableSerializableElement(descriptor, 13, BooleanFlagSerializer,value.playerActive)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.multiCamAngleActive != null) {
                encodeNullableSerializableElement(descriptor, 14, BooleanFlagSerializer,value.multiCamAngleActive)
            }
            if (shouldEncodeElementDefault(descriptor, 15) || value.easeLive != null) {
                encodeNullableSerializableElement(descriptor, 15, EaseLiveInfoSerializer,value.easeLive)
            }
            if (shouldEncodeElementDefault(descriptor, 16) || value.refreshRate != null) {
                encodeNullableSerializableElement(descriptor, 16, Long.serializer(),value.refreshRate)
            }
            if (shouldEncodeElementDefault(descriptor, 17) || value.defaultLiveProgram != null) {
                encodeNullableSerializableElement(descriptor, 17, String.serializer(),value.defaultLiveProgram)
            }
            // Both permission fields are left out when they equal Permission.UNKNOWN; any other
            // value, including null, is written.
            if (shouldEncodeElementDefault(descriptor, 18) || value.favoritePermission != Permission.UNKNOWN) {
                encodeNullableSerializableElement(descriptor, 18, StatusSerializer,value.favoritePermission)
            }
            if (shouldEncodeElementDefault(descriptor, 19) || value.bookmarkPermission != Permission.UNKNOWN) {
                encodeNullableSerializableElement(descriptor, 19, StatusSerializer,value.bookmarkPermission)
            }
        }
    }
}
