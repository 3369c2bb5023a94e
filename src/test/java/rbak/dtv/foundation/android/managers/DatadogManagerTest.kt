/*
 * Builds a DatadogManager from an AppConfigManager on its own DataStore file, a device fixed as
 * not low-end, and the custom attribute provider. It then configures and initialises it twice. The
 * test checks both init's return value and the SDK's global state: without a site nothing starts,
 * and with the full block the SDK, the RUM monitor and a DatadogTree in Timber are all present.
 */
package rbak.dtv.foundation.android.managers

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.datadog.android.Datadog
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.timber.DatadogTree
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import timber.log.Timber
import unnamed.AppSettingsModule
import unnamed.ConfigModule
import unnamed.DatadogModel
import unnamed.MiscHelpersModule

/**
 * Datadog is set up from the configuration's datadog block: an incomplete block sets up nothing, a complete one
 * starts the SDK with RUM and sends the app's logs to Datadog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatadogManagerTest {
    /**
     * This is a getter, so each use asks ApplicationProvider again for the current application.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Datadog and Timber keep global state, so uprooting the trees and stopping the SDK keeps this
     * setup from carrying into other tests.
     */
    @After
    fun tearDown() {
        Timber.uprootAll()
        Datadog.stopInstance()
    }

    @Test
    fun aCompleteConfigurationStartsTheSdkAndForwardsTheLogs() {
        // The DataStore file name differs from the one used in the bookmark test, so the two do
        // not share a preferences file.
        val appConfig = AppConfigManager(
            context,
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("datadog-test-app-config") },
            AppSettingsModule.provideClientAppDataModel(),
            UuidManager(),
        )
        val lowEndDevice = object : LowEndDeviceInterface {
            override val isLowEndDevice = false
            override val lowEndReason = ""
        }
        val deviceInfo = MiscHelpersModule.provideDeviceInfoProvider(context)
        val manager = DatadogManager(
            context, ConfigModule.provideEnvironmentManager(context), Json, appConfig, lowEndDevice,
            AppCustomAttrsProvider(context, appConfig, lowEndDevice, deviceInfo),
        )
        // Every field is filled, so removing a single one, as the next step does with site,
        // isolates that field's effect.
        val complete = DatadogModel(
            clientToken = "pub-standin", applicationId = "rally-app", longTaskThresholdMs = 250L, sessionSampleRate = 100f,
            telemetrySampleRate = 0f, trackFrustrations = true, site = "EU1", crashReportsEnabled = false,
            developerModeEnabled = false, logLevel = 4,
        )

        // copy(site = null) changes only the site, so the false from init comes down to that
        // missing field.
        manager.configure(complete.copy(site = null))
        assertFalse(manager.init())
        assertFalse(Datadog.isInitialized())

        manager.configure(complete)
        assertTrue(manager.init())
        assertTrue(Datadog.isInitialized())
        assertTrue(GlobalRumMonitor.isRegistered())
        // forest() lists the planted trees; a DatadogTree among them means Timber output goes to
        // Datadog.
        assertTrue(Timber.forest().any { it is DatadogTree })
    }
}
