/*
 * Publishes the device's playable codec list, media format and HDR types as a state flow. When the
 * object is built, a flow loads the cached codec response on the IO dispatcher. A failure is
 * logged and replaced with null, and each result is passed through mapToVideoCapabilityModel. The
 * result is shared eagerly in a supervisor scope. The mapper keeps only requested codecs the
 * device can decode, falls back to MIME types the device reports, and joins video and audio into
 * one list.
 */
package rbak.dtv.foundation.android.domain

import android.content.Context
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import rbak.dtv.foundation.android.extensions.supportedMediaFormatForSession
import unnamed.CodecResponseModel
import unnamed.DeviceCapabilities
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import unnamed.VideoCapabilityModel
import unnamed.CodecRepository
import unnamed.CodecCacheRepository
import unnamed.CodecLoader
import unnamed.StringUtils
import unnamed.VideoCapabilityProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.SupervisorJob

class DefaultVideoCapabilityProvider(
    private val context: Context,
    private val codecRepository: CodecRepository,
    json: Json,
    dispatcher: CoroutineDispatcher,
) : VideoCapabilityProvider {
    /**
     * Built on first use inside the mapper, which runs on the scope's dispatcher rather than
     * during construction.
     */
    private val deviceMediaCapabilities: DeviceCapabilities by lazy {
        DeviceCapabilities(
            context,
            json,
        )
    }

    private val scope: CoroutineScope =
        CoroutineScope(
            SupervisorJob() + dispatcher + CoroutineName("DefaultVideoCapabilityProvider"),
        )
    /**
     * Loading starts at construction because sharing is eager, and collectors read null until the
     * load and mapping finish.
     */
    override val videoCapabilityState: StateFlow<VideoCapabilityModel?> =
        flow { emit(CodecLoader.load((codecRepository as CodecCacheRepository).codecCache, null)) }
            .flowOn(Dispatchers.IO)
            .catch { exception ->
                Timber.e(exception, "Error fetching codecs")
                // This null still passes through the map step, so after a failure the state holds
                // a model whose codec string is built from two null parts rather than staying
                // null.
                emit(null)
            }
            .map { codecResponse -> mapToVideoCapabilityModel(codecResponse)}
            .stateIn(scope, SharingStarted.Eagerly, null)

    internal fun mapToVideoCapabilityModel(codecs: CodecResponseModel?): VideoCapabilityModel {
        // Null when the response or its video maps are null. For example, the maps {a:[avc1,hev1]}
        // and {a:[avc1]} merge to {a:[avc1]}, and avc1 is kept if a decoder is found. If no name
        // is kept, every hardware codec's video/ MIME type is listed without its prefix, so
        // video/avc becomes avc.
        val video =
            codecs?.video
                ?.let { videoCodecMaps ->
                    // Merge all maps; later entries replace earlier ones with the same key
                    LinkedHashMap<String, List<String>>().apply { videoCodecMaps.forEach { putAll(it) } }
                }
                ?.let { videoCodecsMap ->
                videoCodecsMap.entries
                    .flatMap { (_, codecNames) ->
                        codecNames.filter { codecName -> deviceMediaCapabilities.getDecoderInfos(codecName, true) }
                    }
                    .distinct()
                    .takeIf { it.isNotEmpty() }
                    ?.joinToString(",")
                    ?: deviceMediaCapabilities.hardwareVideoCodecs.value
                        .flatMap { codecInfo -> codecInfo.supportedTypes.toList() }
                        .filter { mimeType -> mimeType.startsWith("video/") }
                        .map { videoMimeType -> videoMimeType.removePrefix("video/") }
                        .distinct()
                        .joinToString(",")
            }

        // Null when there is no audio list. A codec with no decoder match can still pass: AC-3 and
        // E-AC-3 names and their mp4a aliases follow their capability flags, and names starting
        // with dts follow dolbyVisionCapabilities. If nothing passes, the audio MIME types of all
        // codecInfos are used instead.
        val audio =
            codecs?.audio?.let { audioCodecs ->
                audioCodecs
                    .filter { codecName ->
                        if (deviceMediaCapabilities.getDecoderInfos(codecName, false)) {
                            return@filter true
                        }

                        when (codecName.lowercase()) {
                            "ac-3", "mp4a.a5" -> deviceMediaCapabilities.ac3Capabilities.value
                            "ec-3", "mp4a.a6" -> deviceMediaCapabilities.eac3Capabilities.value
                            else ->
                                codecName.lowercase().startsWith("dts") &&
                                    deviceMediaCapabilities.dolbyVisionCapabilities.value
                        }
                    }
                    .takeIf { filteredCodecs -> filteredCodecs.isNotEmpty() }
                    ?.joinToString(",")
                    ?: deviceMediaCapabilities.codecInfos.value
                        .flatMap { it.supportedTypes.toList() }
                        .filter { it.startsWith("audio/") }
                        .map { it.removePrefix("audio/") }
                        .distinct()
                        .joinToString(",")
            }

        val codecs = StringUtils.joinNonNull(video, ",", audio)

        return VideoCapabilityModel(
            codecs,
            deviceMediaCapabilities.supportedMediaFormatForSession,
            deviceMediaCapabilities.getHdrTypes(),
        )
    }
}
