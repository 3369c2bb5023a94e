/*
 * Registers a software AV1 decoder in Robolectric's codec list and checks the decoder lookup of
 * DeviceCapabilities before and after a feature flag supplies a per-model override. The flag
 * provider is a global on FeatureFlagRegistry. Here it is replaced by an object that returns a
 * JSON string for DeviceCapabilityConfigKey and each other flag's default, and a new
 * DeviceCapabilities is built after the swap.
 */
package unnamed

import android.app.Application
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceCapabilitiesTest {

    @After
    fun tearDown() {
        // Both the flag provider and ExoPlayer's decoder-info cache are static, so they are reset
        // to keep this test's state out of later tests.
        FeatureFlagRegistry.provider = FeatureFlagRegistry.DEFAULT_PROVIDER
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun softwareAv1DecoderCountsUntilTheDeviceOverrideExcludesIt() {
        // The decoder is registered as a non-encoder for video/av01 at 1920x1080 with the flexible
        // YUV420 color format and no profile levels.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder()
                .setName("c2.android.av1.decoder")
                .setIsEncoder(false)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/av01", 1920, 1080))
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
                        .setProfileLevels(arrayOf())
                        .build()
                )
                .build()
        )
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(DeviceCapabilities(context, Json).getDecoderInfos("av01", true))

        // The override is keyed by Build.MODEL so that it applies to the running device; its entry
        // differs in case and suffix from the registered name, and the next assert expects it to
        // exclude that decoder.
        val config = """{"overrides": {"${Build.MODEL}": {"excludedDecoders": ["C2.ANDROID.AV1"]}}}"""
        FeatureFlagRegistry.provider = {
            object : FeatureFlagManager {
                @Suppress("UNCHECKED_CAST")
                override fun <T> getValue(flag: RemoteConfigKey, serializer: KSerializer<T>): T =
                    (if (flag == DeviceCapabilityConfigKey) config else flag.default) as T

                override fun <T> observe(flag: RemoteConfigKey, serializer: KSerializer<T>): Flow<T> = flowOf(getValue(flag, serializer))
            }
        }
        assertFalse(DeviceCapabilities(context, Json).getDecoderInfos("av01", true))
    }
}
