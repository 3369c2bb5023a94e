/*
 * Converts VideoResponseModel to and from any kotlinx.serialization format by listing its sixteen
 * serial elements by hand. The descriptor fixes each element's name and index, and
 * childSerializers, deserialize and serialize all address elements by those same indices, so
 * reordering one requires reordering all. deserialize reads elements into locals in whatever order
 * the decoder yields them, records each in a bitmask and hands everything to the model
 * constructor. serialize writes elements in index order and omits the list-valued ones when they
 * equal EmptyTracks, unless the format asks for defaults.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object VideoResponseModelSerializer : GeneratedSerializer<VideoResponseModel> {
    /**
     * The name string is the serial name and 16 is the element count, which must match the
     * addElement calls; the true flag marks badges, the three language lists and markers as
     * optional elements, while the other eleven are declared required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.responses.VideoResponseModel", this, 16).apply {
            addElement("id", false)
            addElement("asset_id", false)
            addElement("resolved_locale", false)
            addElement("manifest_type", false)
            addElement("format", false)
            addElement("spatial_format", false)
            addElement("video_quality", false)
            addElement("audio_quality", false)
            addElement("badges", true)
            addElement("audio_languages", true)
            addElement("subtitle_languages", true)
            addElement("closed_caption_languages", true)
            addElement("sprites", false)
            addElement("markers", true)
            addElement("manifest_url", false)
            addElement("drm", false)
        }
    /**
     * Returns one serializer per descriptor index: nullable String serializers for the eight text
     * fields and manifest_url, nullable SpriteMapSerializer and DrmSerializer for sprites and drm,
     * and the entries of VideoResponseModel.childSerializers at indices 8 to 11 and 13 for the
     * lists.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = VideoResponseModel.childSerializers
        return arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, serializers[8].value, serializers[9].value, serializers[10].value, serializers[11].value, SpriteMapSerializer.nullable, serializers[13].value, String.serializer().nullable, DrmSerializer.nullable)
    }
    override fun deserialize(decoder: Decoder): VideoResponseModel {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val serializers = VideoResponseModel.childSerializers
        
        // Every local starts null, so an element the input never mentions reaches the constructor
        // as null with its bit in seenMask clear.
        var id: String? = null
        var assetId: String? = null
        var resolvedLocale: String? = null
        var manifestType: String? = null
        var format: String? = null
        var spatialFormat: String? = null
        var videoQuality: String? = null
        var audioQuality: String? = null
        var sprites: Sprites? = null
        var badges: List<Badge>? = null
        var audioLanguages: List<String>? = null
        var subtitleLanguages: List<String>? = null
        var closedCaptionLanguages: List<String>? = null
        var markers: List<String>? = null
        var manifestUrl: String? = null
        var drm: Drm? = null
        // Bit n is set once element n has been read.
        var seenMask = 0
        // decoding acts as the loop flag and is cleared only by DECODE_DONE; unknown indices end
        // the loop by throwing instead.
        var decoding = 1

        while (decoding != 0) {
            // The decoder may yield elements in any order and may repeat one, so each branch
            // passes the local's current value as the previous value and sets its bit again, which
            // is harmless. For example, input holding only id and drm gives seenMask 1 or 32768,
            // that is 32769.
            val index = input.decodeElementIndex(descriptor)
            // Indices 0 to 15 match the descriptor; anything else apart from DECODE_DONE raises
            // UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    decoding = 0
                }
                0 -> {
                    id = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
                    seenMask = seenMask or 1
                }
                1 -> {
                    assetId = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), assetId)
                    seenMask = seenMask or 2
                }
                2 -> {
                    resolvedLocale = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), resolvedLocale)
                    seenMask = seenMask or 4
                }
                3 -> {
                    manifestType = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), manifestType)
                    seenMask = seenMask or 8
                }
                4 -> {
                    format = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), format)
                    seenMask = seenMask or 16
                }
                5 -> {
                    spatialFormat = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), spatialFormat)
                    seenMask = seenMask or 32
                }
                6 -> {
                    videoQuality = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), videoQuality)
                    seenMask = seenMask or 64
                }
                7 -> {
                    audioQuality = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), audioQuality)
                    seenMask = seenMask or 128
                }
                8 -> {
                    // The list elements use the non-nullable decode call with the serializer kept
                    // at the same index of childSerializers, matching what childSerializers
                    // returns for them.
                    badges = input.decodeSerializableElement(descriptor, 8, serializers[8].value, badges)
                    seenMask = seenMask or 256
                }
                9 -> {
                    audioLanguages = input.decodeSerializableElement(descriptor, 9, serializers[9].value, audioLanguages)
                    seenMask = seenMask or 512
                }
                10 -> {
                    subtitleLanguages = input.decodeSerializableElement(descriptor, 10, serializers[10].value, subtitleLanguages)
                    seenMask = seenMask or 1024
                }
                11 -> {
                    closedCaptionLanguages = input.decodeSerializableElement(descriptor, 11, serializers[11].value, closedCaptionLanguages)
                    seenMask = seenMask or 2048
                }
                12 -> {
                    // sprites and drm decode through their dedicated serializers and may come back
                    // null.
                    sprites = input.decodeNullableSerializableElement(descriptor, 12, SpriteMapSerializer, sprites)
                    seenMask = seenMask or 4096
                }
                13 -> {
                    markers = input.decodeSerializableElement(descriptor, 13, serializers[13].value, markers)
                    seenMask = seenMask or 8192
                }
                14 -> {
                    manifestUrl = input.decodeNullableSerializableElement(descriptor, 14, String.serializer(), manifestUrl)
                    seenMask = seenMask or 16384
                }
                15 -> {
                    drm = input.decodeNullableSerializableElement(descriptor, 15, DrmSerializer, drm)
                    seenMask = seenMask or 32768
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs after DECODE_DONE and before the model is built, giving the decoder a
        // chance to finish the structure.
        input.endStructure(descriptor)
        // seenMask goes first, then the sixteen values in descriptor index order.
        return VideoResponseModel(
            seenMask,
            id,
            assetId,
            resolvedLocale,
            manifestType,
            format,
            spatialFormat,
            videoQuality,
            audioQuality,
            badges,
            audioLanguages,
            subtitleLanguages,
            closedCaptionLanguages,
            sprites,
            markers,
            manifestUrl,
            drm,
        )
    }
    override fun serialize(encoder: Encoder, value: VideoResponseModel) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        val serializers = VideoResponseModel.childSerializers
        // The eight string fields at indices 0 to 7 are written every time, including when null.
        output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
        output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.assetId)
        output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.resolvedLocale)
        output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.manifestType)
        output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.format)
        output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.spatialFormat)
        output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.videoQuality)
        output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.audioQuality)
        // A list element is written when the format wants defaults or the list differs from
        // EmptyTracks. For example, badges equal to EmptyTracks with defaults off emits nothing
        // for index 8, so a later decode never sees that index and leaves bit 256 of seenMask
        // clear.
        var encodeDefaults = output.shouldEncodeElementDefault(descriptor, 8)
        if (encodeDefaults || value.badges != EmptyTracks) {
            output.encodeSerializableElement(descriptor, 8, serializers[8].value, value.badges)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.audioLanguages != EmptyTracks) {
            output.encodeSerializableElement(descriptor, 9, serializers[9].value, value.audioLanguages)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.subtitleLanguages != EmptyTracks) {
            output.encodeSerializableElement(descriptor, 10, serializers[10].value, value.subtitleLanguages)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.closedCaptionLanguages != EmptyTracks) {
            output.encodeSerializableElement(descriptor, 11, serializers[11].value, value.closedCaptionLanguages)
        }
        // sprites, manifest_url and drm have no default check and are always written, even as
        // null.
        output.encodeNullableSerializableElement(descriptor, 12, SpriteMapSerializer, value.sprites)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.markers != EmptyTracks) {
            output.encodeSerializableElement(descriptor, 13, serializers[13].value, value.markers)
        }
        output.encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.manifestUrl)
        output.encodeNullableSerializableElement(descriptor, 15, DrmSerializer, value.drm)
        // endStructure closes the structure opened by beginStructure once all sixteen indices have
        // been considered.
        output.endStructure(descriptor)
    }
}
