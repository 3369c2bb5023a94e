package rbak.tvplatform

import android.content.Context
import android.hardware.input.IInputManager
import android.media.tv.ITvInputManager
import com.android.providers.tv.TvInputManagerStandIn
import com.android.providers.tv.TvProviderStandIn
import com.android.server.input.InputManagerStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowInputManagerGlobal
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.shadows.ShadowServiceManager

/**
 * What the device of a start has besides the app, set up before the Application is created (Robolectric calls this
 * plugin, META-INF/services, as it sets up each test's device):
 * - a television (qualifier `television`) has the device's TV provider (authority android.media.tv) and TV input
 *   service (tv_input): the stand-ins [TvProviderStandIn] and [TvInputManagerStandIn]; its input service takes the
 *   key events an app injects (the voice agent's keystrokes) to the focused window ([InputManagerStandIn]);
 * - an XR headset (qualifier `vrheadset`) reports the Android XR system feature `android.software.xr.api.spatial`;
 * - `-Dstart.features=NAME,...` (or the same system property set by a test's @BeforeClass) adds system features,
 *   e.g. `amazon.hardware.fire_tv` (a Fire TV), `horizonos.software.horizon_os` (a Horizon OS headset).
 */
class TvPlatformDevice : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val qualifiers = ConfigurationRegistry.get(Config::class.java)?.qualifiers.orEmpty().split('-', '+')
        val features = System.getProperty("start.features").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .toMutableList()
        if ("vrheadset" in qualifiers) features += XR_FEATURE
        if (features.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val list = ShadowPackageManager::class.java.getDeclaredField("systemFeatureList").apply { isAccessible = true }
                .get(null) as MutableMap<String, Boolean>
            features.forEach { list[it] = true }
        }
        provider = null
        tvInput = null
        log = ::println
        if ("television" in qualifiers) {
            val standIn = TvProviderStandIn({ RuntimeEnvironment.getApplication() }) { log(it) }
            ShadowContentResolver.registerProviderInternal(TvProviderStandIn.AUTHORITY, standIn)
            val service = TvInputManagerStandIn { log(it) }
            ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager::class.java, service)
            provider = standIn
            tvInput = service
            ShadowServiceManager.addBinderService(Context.INPUT_SERVICE, IInputManager::class.java, InputManagerStandIn { log(it) })
            ShadowInputManagerGlobal.reset()
        }
    }

    companion object {
        const val XR_FEATURE = "android.software.xr.api.spatial"

        /** The TV provider and TV input service of the current TV start, or null on another device. */
        var provider: TvProviderStandIn? = null
        var tvInput: TvInputManagerStandIn? = null

        /** Where the TV's stand-ins and the voice agent print their lines: the console, or the transcript of the start that set it ([rbak.start.AppStart]). */
        var log: (String) -> Unit = ::println
    }
}
