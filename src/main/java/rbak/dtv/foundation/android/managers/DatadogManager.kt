package rbak.dtv.foundation.android.managers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.RumErrorSource
import com.datadog.android.rum.configuration.VitalsUpdateFrequency
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.datadog.android.rum.tracking.ComponentPredicate
import com.datadog.android.rum.tracking.InteractionPredicate
import com.datadog.android.rum.tracking.ViewAttributesProvider
import com.datadog.android.timber.DatadogTree
import com.datadog.android.trace.DatadogTracing
import com.datadog.android.trace.GlobalDatadogTracer
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import rbak.dtv.foundation.android.core.MainActivity
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.DatadogInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.models.shared.DeviceInfoModel
import timber.log.Timber
import unnamed.DatadogModel
import unnamed.EnvironmentManager

@Singleton
class DatadogManager @Inject constructor(
    private val context: Context,
    private val environmentManager: EnvironmentManager,
    private val json: Json,
    private val appConfig: AppConfigInterface,
    private val lowEndDeviceManager: LowEndDeviceInterface,
    private val customAttrsProvider: AppCustomAttrsProvider,
) : DatadogInterface {
    /**
     * Stays null until configure is called; init returns false while it is null.
     */
    private var datadog: DatadogModel? = null
    private val lock = ReentrantLock()

    override fun configure(datadog: DatadogModel?) {
        this.datadog = datadog
    }

    // Returns true if successful
    override fun init(): Boolean {
        lock.withLock {
            // Check if the provided Datadog config is valid
            val validatedDatadog =
                datadog?.takeIf {
                    // Every field must be non-null, or nothing is set up and init returns false.
                    // Because of this check, the ?: fallbacks in enableRUM and initialize never
                    // apply on this path.
                    it.clientToken != null &&
                            it.applicationId != null &&
                            it.longTaskThresholdMs != null &&
                            it.sessionSampleRate != null &&
                            it.telemetrySampleRate != null &&
                            it.trackFrustrations != null &&
                            it.site != null &&
                            it.crashReportsEnabled != null &&
                            it.developerModeEnabled != null &&
                            it.logLevel != null
                }

            val checkedEnvironment = environmentManager.activeEnvironment.value.datadogEnvironment
            // Initialize Datadog only if the config is valid
            if (validatedDatadog != null) {
                // initialize catches its own errors, so the steps below still run after a failed
                // SDK setup and have to cope with a missing or non-internal core.
                initialize(
                    environment = checkedEnvironment,
                    datadogConfig = validatedDatadog,
                )
                // RUM must be enabled before setCustomAttributes and getCurrentSessionId, which go
                // through GlobalRumMonitor.get() and use the monitor registered here.
                enableRUM(validatedDatadog)
                // The logs feature is registered here, before the logger writes to "logs";
                // otherwise remote logs are dropped.
                enableLogging()
                setCustomAttributes()
                GlobalRumMonitor.get().getCurrentSessionId { sessionId: String? ->
                    Timber.d("Datadog session id: $sessionId")
                }

                // Tracing is skipped on low-end devices, which matches the Trace.enable
                // registration in initialize.
                if (!lowEndDeviceManager.isLowEndDevice) {
                    val tracer =
                        DatadogTracing
                            .newTracerBuilder(Datadog.getInstance())
                            .build()
                    // Register the tracer only if no global tracer is set yet; an existing global
                    // tracer is never replaced.
                    GlobalDatadogTracer.registerIfAbsent(tracer)
                }

                return true
            } else {
                // Nothing is registered on this path, and callers get false.
                Timber.e("Did not initialize Datadog, config is invalid or null. Config: $datadog")
                return false
            }
        }
    }

    private fun enableLogging() {
        val logsConfiguration = LogsConfiguration.Builder().build()
        Logs.enable(logsConfiguration)
        val logger = buildLogger()
        // Timber output is forwarded to the Datadog logger from this point on.
        Timber.plant(DatadogTree(logger))
    }

    private fun buildLogger(): Logger {
        val enabledRemoteLogThreshold = getRemoteLogThreshold()
        val logger =
            Logger.Builder()
                .setName("timber")
                // A rate of 100 keeps every log, so only the threshold filters what is sent.
                .setRemoteSampleRate(100f)
                .setRemoteLogThreshold(enabledRemoteLogThreshold)
                .build()
        // Tag device info in log JSON
        try {
            val deviceInfo =
                DeviceInfoModel(
                    api = android.os.Build.VERSION.SDK_INT,
                    brand = android.os.Build.BRAND,
                    manufacturer = android.os.Build.MANUFACTURER,
                    model = android.os.Build.MODEL,
                )
            logger.addAttribute(
                KEY_DEVICE_INFO,
                json.encodeToString(
                    DeviceInfoModel.serializer(),
                    deviceInfo,
                ),
            )
            logger.addAttribute(
                KEY_SUPPORTED_ABIS,
                json.encodeToString(
                    ListSerializer(String.serializer()),
                    android.os.Build.SUPPORTED_ABIS.toList(),
                ),
            )
        } catch (e: Throwable) {
            Timber.e(e, "Error setting device and abi properties for Datadog logs")
        }
        logger.addAttribute(
            KEY_VERSION_CODE,
            appConfig.versionCode.toString(),
        )
        logger.addAttribute(
            KEY_VERSION_NAME,
            appConfig.versionName,
        )

        // These go out as tags rather than attributes. For example, key "region" with value "eu"
        // becomes "region:eu".
        getCustomAttributes().forEach { (key, value) -> logger.addTag("$key:$value") }

        return logger
    }

    private fun enableRUM(datadogConfig: DatadogModel) {
        val isLowEndDevice = lowEndDeviceManager.isLowEndDevice
        val applicationId = datadogConfig.applicationId.orEmpty()

        val rumBuilder =
            RumConfiguration.Builder(applicationId)
                .useViewTrackingStrategy(activityViewTrackingStrategy())
                .trackFrustrations(datadogConfig.trackFrustrations ?: false)
                .setSessionSampleRate(datadogConfig.sessionSampleRate ?: 0f)
                .setTelemetrySampleRate(datadogConfig.telemetrySampleRate ?: 0f)
                // A threshold of 0 or less turns long task tracking off.
                .trackLongTasks(datadogConfig.longTaskThresholdMs ?: 150L)
                .setVitalsUpdateFrequency(
                    if (isLowEndDevice) VitalsUpdateFrequency.RARE else VitalsUpdateFrequency.AVERAGE,
                ).let { originalRumConfiguration ->
                    if (isLowEndDevice) {
                        originalRumConfiguration
                    } else {
                        originalRumConfiguration.trackUserInteractions(
                            emptyArray<ViewAttributesProvider>(),
                        )
                    }
                }

        // Rum.enable logs an error and registers nothing for a blank application id (orEmpty turns
        // a null id into ""). A second init call finds the RUM feature already registered and
        // stops there, so features and monitors are not registered twice.
        Rum.enable(rumBuilder.build())
    }

    private fun initialize(
        environment: String,
        datadogConfig: DatadogModel,
    ) {
        Timber.i("Initialize Datadog with environment: $environment")
        try {
            val clientToken = datadogConfig.clientToken.orEmpty()
            val crashReportsEnabled = datadogConfig.crashReportsEnabled ?: false
            val coreConfig =
                Configuration.Builder(clientToken, environment, "", null)
                    .useSite(DatadogSite.valueOf(datadogConfig.site ?: "EU1"))
                    .setUseDeveloperModeWhenDebuggable(datadogConfig.developerModeEnabled ?: false)
                    .setCrashReportsEnabled(crashReportsEnabled)
                    .build()

            Datadog.initialize(context, coreConfig, TrackingConsent.GRANTED)

            // Traces are registered only when the default instance exists.
            val hasDefaultSdkInstance = Datadog.isInitialized()
            if (hasDefaultSdkInstance && !lowEndDeviceManager.isLowEndDevice) {
                val tracesConfiguration = TraceConfiguration.Builder().build()
                Trace.enable(tracesConfiguration)
            }
        } catch (e: Throwable) {
            Timber.e(e, "Error initializing Datadog")
        }
    }

    override fun sendCustomError(
        message: String,
        throwable: Throwable,
        customAttributes: Map<String, Any>?,
    ) {
        GlobalRumMonitor.get().addError(message, RumErrorSource.SOURCE, throwable, customAttributes ?: emptyMap())
    }

    private fun activityViewTrackingStrategy(): ActivityViewTrackingStrategy =
        ActivityViewTrackingStrategy(
            false,
            object : ComponentPredicate<Activity> {
                // MainActivity is never recorded as a RUM view; every other activity is accepted.
                override fun accept(component: Activity): Boolean = component !is MainActivity

                override fun getViewName(component: Activity): String? = null
            },
        )

    private fun setCustomAttributes() {
        // RUM gets both the shared and the RUM-only attributes, while logs get only the shared
        // ones.
        getCustomAttributes().forEach { (key: String, value: String) -> GlobalRumMonitor.get().addAttribute(key, value) }
        getRumOnlyAttributes().forEach { (key: String, value: String) -> GlobalRumMonitor.get().addAttribute(key, value) }
    }

    // VERBOSE when debug logs are enabled, otherwise the configured level (clamped to VERBOSE..ASSERT) or INFO
    private fun getRemoteLogThreshold(): Int =
        runBlocking {
            if (appConfig.selectedDatadogDebugLogsOption().first() == FeatureState.ENABLED) {
                Log.VERBOSE
            } else {
                // Out-of-range levels are clamped. For example, 0 becomes VERBOSE (2), 99 becomes
                // ASSERT (7), and a null level falls back to INFO (4).
                datadog?.logLevel?.coerceIn(Log.VERBOSE, Log.ASSERT) ?: Log.INFO
            }
        }

    // Attributes attached to both logs and RUM
    private fun getCustomAttributes(): Map<String, String> =
        customAttrsProvider
            .forLogsAndRum()
            .associate { it.key to it.value }

    // Attributes attached to RUM only
    private fun getRumOnlyAttributes() = customAttrsProvider.rumOnly().associate { it.key to it.value }

    private companion object {
        const val KEY_DEVICE_INFO = "device_info"
        const val KEY_SUPPORTED_ABIS = "supported_abis"
        const val KEY_VERSION_CODE = "version_code"
        const val KEY_VERSION_NAME = "version_name"
    }
}
