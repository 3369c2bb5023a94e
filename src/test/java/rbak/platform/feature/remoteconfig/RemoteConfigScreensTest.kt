package rbak.platform.feature.remoteconfig

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import rbak.dtv.foundation.android.remoteconfig.ConfigModuleTrackingFlushIntervalFlag
import rbak.dtv.foundation.android.remoteconfig.TerritoryChangeReloadFeatureFlag
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesScreen
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsScreen
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel
import unnamed.FeatureFlagManagerImpl
import unnamed.NoFlagOverrides
import unnamed.RemoteConfigRepository
import unnamed.RemoteConfigSettings

/**
 * The remote-config debug screens (developer settings > remote config) on the program's flag manager and remote
 * configuration, in a build that allows no local overrides (the program's NoFlagOverrides).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val firebase = FirebaseRemoteConfig.getInstance().apply {
        setDefaultsAsync(mapOf("module_tracking_flush_interval_ms" to "30000"))
    }
    private val remoteConfig = RemoteConfigRepository(
        firebase, RemoteConfigSettings(emptyMap()), listOf(TerritoryChangeReloadFeatureFlag::class),
        listOf(ConfigModuleTrackingFlushIntervalFlag::class), Dispatchers.IO,
    )
    private val flagManager = FeatureFlagManagerImpl(remoteConfig, NoFlagOverrides, Json, Dispatchers.IO)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun configPropertiesShowTheRemoteValueAndRefuseALocalOverride() {
        val model = ConfigPropertiesViewModel(
            flagManager, listOf(ConfigModuleTrackingFlushIntervalFlag::class), NoFlagOverrides, remoteConfig,
        )
        activity.setContent { ConfigPropertiesScreen(onBack = {}, model = model) }

        waitForText("30000")
        compose.onNodeWithText("Module Tracking Flush Interval").assertExists()
        compose.onNodeWithText("Remote value").assertExists()

        compose.onNodeWithText("Module Tracking Flush Interval").performClick()
        waitForText("Save")
        compose.onNode(hasSetTextAction()).performTextReplacement("1000")
        compose.onNodeWithText("Save").performClick()
        compose.waitForIdle()
        assertEquals("Local overrides are not allowed in this build", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun featureFlagsListEachFlagAndKeepItWhenNoOverrideIsAllowed() {
        val model = FeatureFlagsViewModel(flagManager, listOf(TerritoryChangeReloadFeatureFlag::class), NoFlagOverrides, remoteConfig)
        activity.setContent { FeatureFlagsScreen(onBack = {}, model = model) }

        waitForText("Territory Change Reload")
        compose.onNodeWithText("Disabled").assertExists()

        compose.onNodeWithText("Territory Change Reload").performClick()
        waitForText("Enabled")
        compose.onNodeWithText("Enabled").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Territory Change Reload").assertExists()
        compose.onNodeWithText("Disabled").assertExists()
    }
}
