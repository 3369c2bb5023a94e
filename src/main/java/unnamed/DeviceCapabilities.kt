/*
 * Answers what this device can decode and output: video and audio codecs through Media3's
 * MediaCodecUtil, passthrough audio encodings through AudioTrack direct playback, and HDR types
 * and display modes from the current Display. Each check sits in a lazy, so it runs once, on the
 * first read of its value. The constructor decodes a per-device config from a feature-flag JSON
 * string, so malformed JSON makes construction fail. The config's overrides, keyed by Build.MODEL,
 * can exclude decoders in the AV1 fallback. Decoders whose names start with a software prefix
 * never count as hardware.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.view.Display
import android.view.Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION
import android.view.Display.HdrCapabilities.HDR_TYPE_HDR10
import android.view.Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS
import android.view.Display.HdrCapabilities.HDR_TYPE_HLG
import android.view.WindowManager
import androidx.annotation.OptIn
import androidx.annotation.RequiresApi
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException
import kotlin.math.roundToInt
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import timber.log.Timber

@RequiresApi(21)
class DeviceCapabilities(
    private val context: Context,
    config: Json
) {
    private val excludedPrefixes: List<String> = SOFTWARE_CODEC_PREFIXES

    val deviceModel: String = Build.MODEL

    /**
     * Read during construction from the config property's JSON text.
     */
    private val deviceConfig: DeviceCapabilityConfig = config.decodeFromString(
        DeviceCapabilityConfig.serializer(),
        FeatureFlagRegistry.provider().getValue(DeviceCapabilityConfigKey, String.serializer())
    )

    /**
     * Here true picks the video mime lookup and the hardware-only filter in getDecoderInfos, not a
     * secure decoder.
     */
    val videoCapabilities = lazy { getDecoderInfos("avc1", true) }
    val audioCapabilities = lazy { getDecoderInfos("mp4a", false) }
    /**
     * True whenever a display reports an HDR type array, even one that is empty or holds only
     * unknown types and so joins to an empty string.
     */
    val hdrCapabilities = lazy { getHdrTypes() != null }
    /**
     * The SDK check comes first because the direct-playback probe needs API 29; older devices get
     * false without calling it.
     */
    val eac3Capabilities =
        lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && supportsDirectPlayback(AudioFormat.ENCODING_E_AC3) }
    val dolbyVisionCapabilities = lazy { getDecoderInfos("dvh1", true) }
    /**
     * Reading this forces both the AVC decoder check and the HDR display check.
     */
    val hdr10Capabilities =
        lazy { videoCapabilities.value && hdrCapabilities.value }
    private val dtsCapabilities =
        lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && supportsDirectPlayback(AudioFormat.ENCODING_DTS) }
    val av1Capabilities = lazy { getDecoderInfos("av01", true) }

    val hevcCapabilities = lazy { getDecoderInfos("hvc1", true) }
    val vp9Capabilities = lazy { getDecoderInfos("vp09", true) }

    val hardwareVideoCodecs = lazy { findHardwareVideoCodecs() }

    /**
     * Null when the config has no entry for this exact model string.
     */
    val hdrOverrides: Lazy<DeviceOverride?> = lazy { deviceConfig.overrides[deviceModel] }

    val display = lazy { getDisplay() }

    /**
     * The display's modes as "HEIGHTpRATE" (e.g. "2160p60"), comma separated; null without a display.
     */
    val supportedMediaFormats = lazy { getSupportedMediaFormats() }

    val codecInfos = lazy {
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
    }

    val softwarePrefixes = lazy { excludedPrefixes }

    val ac3Capabilities =
        lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && supportsDirectPlayback(AudioFormat.ENCODING_AC3) }

    @OptIn(UnstableApi::class)
    fun getDecoderInfos(mimeType: String?, secure: Boolean): Boolean {
        if (mimeType == null) return false
        val underlyingMimeType =
            (if (secure) MimeTypes.getVideoMediaMimeType(mimeType) else MimeTypes.getAudioMediaMimeType(
                mimeType
            )) ?: return false
        // The format keeps the original codecs string alongside the mime type, so the support
        // check can use both.
        val format = Format.Builder()
            .setSampleMimeType(underlyingMimeType)
            .setCodecs(mimeType)
            .build()

        val decoderInfos = try {
            // The two false arguments ask for neither a secure nor a tunneling decoder.
            val allDecoders = MediaCodecUtil.getDecoderInfos(underlyingMimeType, false, false)

            if (secure) {
                val hardwareAccelerated =
                    allDecoders.filter { it.hardwareAccelerated && !isSoftwareCodec(it.name) }
                // Hardware decoders win when any exist; without them only AV1 gets a fallback, and
                // other video types yield an empty list, hence false.
                if (hardwareAccelerated.isNotEmpty()) hardwareAccelerated
                else if (underlyingMimeType == "video/av01") {
                    // Without a hardware AV1 decoder, any decoder not excluded for this device may be used
                    val excludedDecoders = hdrOverrides.value?.excludedDecoders ?: emptyList()
                    // Exclusions match by case-insensitive prefix, so an entry "c2.android." drops
                    // "C2.Android.av1.decoder".
                    if (excludedDecoders.isEmpty()) allDecoders
                    else allDecoders.filter { info ->
                        excludedDecoders.none { info.name.startsWith(it, ignoreCase = true) }
                    }
                } else emptyList()
            } else allDecoders
        } catch (exc: DecoderQueryException) {
            // A failed query counts as unsupported instead of propagating.
            Timber.e(exc, "Decoder query failed for mimeType=$underlyingMimeType")
            return false
        }
        return decoderInfos.any { it.isFormatSupported(context, format) }
    }

    fun isSoftwareCodec(name: String): Boolean = softwarePrefixes.value.any { name.startsWith(it, ignoreCase = true) }

    private fun findHardwareVideoCodecs(): List<MediaCodecInfo> =
        codecInfos.value.filter { codecInfo ->
            val isHardware = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) codecInfo.isHardwareAccelerated && !isSoftwareCodec(codecInfo.name) else !isSoftwareCodec(codecInfo.name)
            isHardware && codecInfo.supportedTypes.any { it.startsWith("video/") }
        }

    /**
     * Probes one fixed format, 48 kHz 5.1 movie audio; any exception counts as unsupported.
     */
    private fun supportsDirectPlayback(encoding: Int): Boolean {
        return try {
            AudioTrack.isDirectPlaybackSupported(
                AudioFormat.Builder()
                    .setEncoding(encoding)
                    .setSampleRate(48000)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_5POINT1)
                    .build(),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
        } catch (e: Exception) {
            false
        }
    }

    /**
     * From API 34 the types come from the current display mode, earlier from the display's
     * HdrCapabilities; unknown constants are dropped, so [HDR10, HLG] becomes "hdr10,hlg". Null
     * means no display or no type array.
     */
    fun getHdrTypes(): String? {
        val currentDisplay = display.value ?: return null

        val hdrTypes = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> currentDisplay.mode?.supportedHdrTypes
            else -> currentDisplay.hdrCapabilities?.supportedHdrTypes
        }
        if (hdrTypes == null) return null

        return hdrTypes
            .map {
                when (it) {
                    HDR_TYPE_HLG -> "hlg"
                    HDR_TYPE_DOLBY_VISION -> "dolby_vision"
                    HDR_TYPE_HDR10_PLUS -> "hdr10_plus"
                    HDR_TYPE_HDR10 -> "hdr10"
                    else -> null
                }
            }.filterNotNull().joinToString(",")
    }

    /**
     * Modes are reduced to height and rounded rate, then deduplicated: 2160-line modes at 59.94
     * and 60 Hz both become "2160p60" and appear once.
     */
    fun getSupportedMediaFormats(): String? {
        // Display modes need API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null
        val currentDisplay = display.value ?: return null
        return currentDisplay.supportedModes
            .map { "${it.physicalHeight}p${it.refreshRate.roundToInt()}" }
            .distinct()
            .joinToString(",")
    }

    @Suppress("DEPRECATION")
    private fun getDisplay(): Display? {
        var display: Display? = null
        // From API 30 the context's own display is preferred; a context without one throws, and
        // the window manager's default display is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) try {
            display = context.display
        } catch (e: UnsupportedOperationException) { // context isn't associated with a display
        }
        if (display == null) {
            display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        }
        return display
    }

    companion object {
        private val SOFTWARE_CODEC_PREFIXES = listOf(
            "OMX.google.", "OMX.ffmpeg.", "c2.android.", "c2.google."
        )
    }
}
