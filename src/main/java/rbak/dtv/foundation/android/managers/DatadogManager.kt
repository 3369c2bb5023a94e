package rbak.dtv.foundation.android.managers

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.datadog.android.rum.DdRumContentProvider
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.datadog.android.trace.GlobalDatadogTracer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.withLock
import kotlin.coroutines.EmptyCoroutineContext
import rbak.dtv.foundation.android.core.MainActivity
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.DatadogInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.models.shared.DeviceInfoModel
import unnamed.ActivityViewStrategy
import unnamed.AppLaunchTracker
import unnamed.AppLogger
import unnamed.Audience
import unnamed.BatchConsumer
import unnamed.BatchFilter
import unnamed.CompletionCallback
import unnamed.CompositeProvider
import unnamed.Configuration3
import unnamed.DatadogModel
import unnamed.DatadogSdk
import unnamed.DatadogSite
import unnamed.DefaultLogWriterHandler
import unnamed.EnvironmentManager
import unnamed.EventLogger
import unnamed.InteractionPredicate
import unnamed.InternalSdkCore
import unnamed.JsonCodec
import unnamed.ListCodec
import unnamed.LogGenerator
import unnamed.LogHandler
import unnamed.LogLevel2
import unnamed.Logger2
import unnamed.LogsConfiguration
import unnamed.LogsFeature
import unnamed.LogsMessages
import unnamed.MainLooperLongTaskStrategy
import unnamed.MonitorMessages
import unnamed.NoOpHandler
import unnamed.PermissionState
import unnamed.ProcessState
import unnamed.ProfileInstallerHelper
import unnamed.RateSampler
import unnamed.RumDefaults
import unnamed.RumFeature
import unnamed.RumFeatureConfiguration
import unnamed.RumFeatureMessages
import unnamed.RumMessages
import unnamed.RumMonitorRegistry
import unnamed.SampledEventTracker
import unnamed.SamplingProvider
import unnamed.SourceType
import unnamed.StoredBatchHandler
import unnamed.StringCodec
import unnamed.TelemetryHandler
import unnamed.TouchTargetAttributesProvider
import unnamed.TracerBuilders
import unnamed.TracesFeature
import unnamed.TransportManager
import unnamed.ViewMatcher
import unnamed.VitalsListener
import unnamed.VitalsReporter
import unnamed.VitalsUpdateFrequency
import unnamed.awaitBlocking
import unnamed.firstValue

@Singleton
class DatadogManager @Inject constructor(
    private val context: Context,
    private val environmentManager: EnvironmentManager,
    private val json: JsonCodec,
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
                    environment = "production",
                    datadogConfig = validatedDatadog,
                )
                // RUM must be enabled before setCustomAttributes and requestSessionId, which go
                // through RumMonitorRegistry.get() and use the monitor registered here.
                enableRUM(validatedDatadog)
                // The logs feature is registered here, before buildLogger looks up "logs";
                // otherwise the logger gets a NoOpHandler and remote logs are dropped.
                enableLogging()
                setCustomAttributes()
                RumMonitorRegistry.get().requestSessionId { sessionId: String ->
                    AppLogger.d("Datadog session id: $sessionId")
                }

                // Tracing is skipped on low-end devices, which matches the TracesFeature
                // registration in initialize.
                if (!lowEndDeviceManager.isLowEndDevice()) {
                    val tracer =
                        TracerBuilders
                            .forSdk(DatadogSdk.getInstance(null))
                            .configureDefaults()
                            .applyOptions()
                            .build()
                    // Register the tracer only if no global tracer is set yet
                    val globalTracer = GlobalDatadogTracer.a
                    // Exits once this tracer is installed or another non-null tracer is present,
                    // so an existing global tracer is never replaced; it repeats only if the swap
                    // fails and the slot reads null again.
                    while (!globalTracer.compareAndSet(null, tracer) && globalTracer.get() == null) {
                    }
                }

                return true
            } else {
                // Nothing is registered on this path, and callers get false.
                AppLogger.e("Did not initialize Datadog, config is invalid or null. Config: $datadog")
                return false
            }
        }
    }

    private fun enableLogging() {
        val logsConfiguration = LogsConfiguration()
        val sdkCore = DatadogSdk.getInstance(null) as InternalSdkCore
        sdkCore.registerFeature(LogsFeature(sdkCore, logsConfiguration))
        val logger = buildLogger()
        // AppLogger output is forwarded to the Datadog logger from this point on.
        AppLogger.plant(TransportManager(logger))
    }

    private fun buildLogger(): Logger2 {
        val sdkCore = DatadogSdk.getInstance(null) as InternalSdkCore
        val enabledRemoteLogThreshold = getRemoteLogThreshold()
        val logFeature = sdkCore.getFeature("logs")?.feature as LogsFeature?
        val logHandler: LogHandler =
            if (logFeature == null) {
                sdkCore.internalLogger.log(LogLevel2.ERROR, Audience.USER, LogsMessages(11))
                NoOpHandler(21)
            } else {
                DefaultLogWriterHandler().apply {
                    loggerName = "timber"
                    logGenerator = LogGenerator(sdkCore.service, sdkCore.internalLogger)
                    this.sdkCore = sdkCore
                    writer = logFeature.dataWriter
                    // A rate of 100 keeps every log, so only minLogPriority filters what is sent.
                    sampler = RateSampler(100f)
                    minLogPriority = enabledRemoteLogThreshold
                }
            }
        val logger = Logger2(logHandler)
        // Tag device info in log JSON
        try {
            val deviceInfo =
                DeviceInfoModel(
                    osVersion = android.os.Build.VERSION.SDK_INT,
                    deviceBrand = android.os.Build.BRAND,
                    deviceManufacturer = android.os.Build.MANUFACTURER,
                    modelNumber = android.os.Build.MODEL,
                )
            // addAttribute takes the value first and the key second.
            logger.addAttribute(
                json.encodeToString(
                    DeviceInfoModel.serializer(),
                    deviceInfo,
                ),
                KEY_DEVICE_INFO,
            )
            logger.addAttribute(
                json.encodeToString(
                    ListCodec(StringCodec, 0),
                    android.os.Build.SUPPORTED_ABIS.toList(),
                ),
                KEY_SUPPORTED_ABIS,
            )
        } catch (e: Throwable) {
            AppLogger.e(e, "Error setting device and abi properties for Datadog logs")
        }
        logger.addAttribute(
            appConfig.getVersionCode(),
            KEY_VERSION_CODE,
        )
        logger.addAttribute(
            appConfig.getVersionName(),
            KEY_VERSION_NAME,
        )

        // These go out as tags rather than attributes. For example, key "region" with value "eu"
        // becomes "region:eu".
        getCustomAttributes().forEach { (key, value) -> logger.tags.add("$key:$value") }

        return logger
    }

    private fun enableRUM(datadogConfig: DatadogModel) {
        val isLowEndDevice = lowEndDeviceManager.isLowEndDevice()
        val applicationId = datadogConfig.applicationId.orEmpty()

        val rumBuilder =
            RumFeature.defaultConfiguration
                .copy(viewTrackingStrategy = activityViewTrackingStrategy())
                .copy(trackFrustrations = datadogConfig.trackFrustrations ?: false)
                .copy(sessionSampleRate = datadogConfig.sessionSampleRate ?: 0f)
                .copy(telemetrySampleRate = datadogConfig.telemetrySampleRate ?: 0f)
                .copy(
                    longTaskTrackingStrategy =
                        (datadogConfig.longTaskThresholdMs ?: 150L).let { timeThresholdMs ->
                            if (timeThresholdMs > 0L) {
                                MainLooperLongTaskStrategy(timeThresholdMs)
                            } else {
                                null
                            }
                        },
                )
                .copy(
                    vitalsMonitorUpdateFrequency =
                        if (isLowEndDevice) VitalsUpdateFrequency.RARE else VitalsUpdateFrequency.AVERAGE,
                ).let { originalRumConfiguration ->
                    if (isLowEndDevice) {
                        originalRumConfiguration
                    } else {
                        originalRumConfiguration.copy(
                            touchTargetExtraAttributesProviders =
                                emptyArray<TouchTargetAttributesProvider>().toList(),
                            interactionPredicate = InteractionPredicate(),
                        )
                    }
                }

        // Apply the telemetry configuration sample rate from the additional config, if one is set
        val telemetryConfigurationSampleRate =
            (rumBuilder.additionalConfig["_dd.telemetry.configuration_sample_rate"] as? Number)?.toFloat()
        val rumConfiguration =
            if (telemetryConfigurationSampleRate != null) {
                rumBuilder.copy(telemetryConfigurationSampleRate = telemetryConfigurationSampleRate)
            } else {
                rumBuilder
            }
        val featureConfig = RumFeatureConfiguration(applicationId, rumConfiguration)

        val sdk = DatadogSdk.getInstance(null)
        when (sdk) {
            is InternalSdkCore -> {
                // orEmpty turns a null id into "", so a null id also ends here and RUM is not
                // registered.
                if (applicationId.isBlank()) {
                    sdk.internalLogger.log(LogLevel2.ERROR, Audience.USER, RumFeatureMessages(0))
                    return
                }
                val rumFeature = sdk.getFeature("rum")
                // A second init call finds the RUM feature already registered and stops here, so
                // features and monitors are not registered twice.
                if (rumFeature != null) {
                    sdk.internalLogger.log(LogLevel2.WARN, Audience.USER, RumFeatureMessages(1))
                    return
                }
                sdk.prepareFeatures()
                val rFeature = RumFeature(sdk, featureConfig.applicationId, featureConfig.configuration)
                sdk.registerFeature(rFeature)

                // Either process or drop the data stored by a previous session
                val rf = sdk.getFeature(rFeature.featureName)
                if (rf != null) {
                    val storage = rf.storage
                    val batchFilter = BatchFilter(1)
                    // Batches stored by an earlier session are processed if processStoredData is
                    // set. Otherwise the storage and the stored context are both cleared.
                    if (featureConfig.configuration.processStoredData) {
                        val batchHandler = StoredBatchHandler(batchFilter, storage, sdk)
                        storage.process(BatchConsumer(batchHandler), CompletionCallback(13))
                    } else {
                        storage.clear()
                        sdk.setStoredContext(null)
                    }
                }

                val sdkLogger = sdk.internalLogger
                val eventTracker =
                    SampledEventTracker().apply {
                        internalLogger = sdkLogger
                        sampleRate = rFeature.configuration.baseSampleRate
                        events = ConcurrentHashMap()
                    }
                val configuration = rFeature.configuration
                val vitalsReporter =
                    VitalsReporter(
                        rFeature.memoryVitalMonitor,
                        rFeature.frameRateVitalMonitor,
                        rFeature.sampleRate,
                        sdk.internalLogger,
                    )
                val appLaunchTracker =
                    AppLaunchTracker(
                        sdk.internalLogger,
                        sdk.appStartTimeNs,
                        DdRumContentProvider.b,
                        ProcessState.importance(),
                    )
                val samplingProvider =
                    CompositeProvider(RumDefaults(19), SamplingProvider(rFeature.sampleRate, 2), 22)
                val packageName = rFeature.appContext.packageName
                val handler = Handler(Looper.getMainLooper())
                val telemetryHandler =
                    TelemetryHandler(
                        sdk,
                        RateSampler(rFeature.telemetrySampleRate),
                        RateSampler(rFeature.telemetryConfigurationSampleRate),
                        eventTracker,
                    )
                val timeProvider = sdk.timeProvider
                // The same executor is used by the monitor and by reportPreviousExitInfo.
                val executorService = sdk.createExecutorService("rum-pipeline")
                val monitor =
                    DatadogRumMonitor(
                        rFeature.applicationId,
                        sdk,
                        packageName,
                        samplingProvider,
                        rFeature.backgroundEventTracking,
                        rFeature.trackFrustrations,
                        rFeature.dataWriter,
                        handler,
                        telemetryHandler,
                        eventTracker,
                        timeProvider,
                        rFeature.actionTracker,
                        rFeature.viewTracker,
                        rFeature.longTaskTracker,
                        rFeature.sessionListener,
                        executorService,
                        rFeature.appStartTimeProvider,
                        rFeature.sessionEndedMetricDispatcher,
                        rFeature.accessibilityReader,
                        rFeature.cpuVitalMonitor,
                        rFeature.memoryVitalMonitor,
                        rFeature.frameRateVitalMonitor,
                        VitalsListener(vitalsReporter, sdk, appLaunchTracker, 8),
                        rFeature.initialResourceIdentifier,
                        configuration.eventMapper,
                        configuration.viewEventListener,
                        rFeature.lastInteractionIdentifier,
                        rFeature.slowFramesListener,
                    )
                // ApplicationExitInfo is available from API 30 (R), so older devices skip the
                // previous-exit report.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    rFeature.reportPreviousExitInfo(executorService)
                }

                // Register the monitor for this SDK instance unless one is already registered
                val monitors = RumMonitorRegistry.monitors
                // The first monitor registered for an SDK instance is kept; a later one only
                // produces a warning.
                synchronized(monitors) {
                    if (monitors.containsKey(sdk)) {
                        sdk.internalLogger.log(LogLevel2.WARN, Audience.USER, MonitorMessages(16))
                    } else {
                        monitors[sdk] = monitor
                    }
                }
                val isAppInForeground =
                    ProcessState.importance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                monitor.D(RumRawEvent.SdkInit(isAppInForeground, monitor.F()))
            }

            else -> {
                // This branch runs only when sdk is not an InternalSdkCore, so the cast yields
                // null and the unbound logger is used.
                val sdkInternal = sdk as? InternalSdkCore
                val logger = sdkInternal?.internalLogger ?: EventLogger.unbound
                logger.log(LogLevel2.ERROR, Audience.USER, RumMessages(29))
                return
            }
        }
    }

    private fun initialize(
        environment: String,
        datadogConfig: DatadogModel,
    ) {
        AppLogger.i("Initialize Datadog with environment: $environment")
        try {
            val clientToken = datadogConfig.clientToken.orEmpty()
            val coreFeature =
                Configuration3.defaultCore
                    .copy(
                        clearTextHttpAllowed = false,
                        site = DatadogSite.valueOf(datadogConfig.site ?: "EU1"),
                    )
            val crashReportsEnabled = datadogConfig.crashReportsEnabled ?: false
            val coreConfig =
                Configuration3(
                    coreConfig = coreFeature.copy(developerModeEnabled = datadogConfig.developerModeEnabled ?: false),
                    clientToken = clientToken,
                    envName = environment,
                    variant = "",
                    serviceName = null,
                    crashReportsEnabled = crashReportsEnabled,
                    additionalConfig = emptyMap(),
                    dataUploadFrequency = null,
                )

            DatadogSdk.initialize(context, coreConfig, PermissionState.GRANTED)

            val registry = DatadogSdk.registry
            val hasDefaultSdkInstance =
                synchronized(registry) {
                    // This check runs under the registry's lock and guards the InternalSdkCore
                    // cast below, so traces are registered only when a default instance exists.
                    registry.instances["_dd.sdk_core.default"] != null
                }
            if (hasDefaultSdkInstance && !lowEndDeviceManager.isLowEndDevice()) {
                val tracesConfiguration = ProfileInstallerHelper()
                val sdkCore = DatadogSdk.getInstance(null) as InternalSdkCore
                sdkCore.registerFeature(TracesFeature(sdkCore, tracesConfiguration))
            }
        } catch (e: Throwable) {
            AppLogger.e(e, "Error initializing Datadog")
        }
    }

    override fun sendCustomError(
        message: String,
        throwable: Throwable,
        customAttributes: Map<String, Any>?,
    ) {
        RumMonitorRegistry.get().addError(message, SourceType.SOURCE, throwable, customAttributes ?: emptyMap())
    }

    private fun activityViewTrackingStrategy(): ActivityViewStrategy =
        ActivityViewStrategy(
            object : ViewMatcher<Activity> {
                // MainActivity is never recorded as a RUM view; every other activity is accepted.
                override fun accept(component: Activity): Boolean = component !is MainActivity

                override fun getViewName(component: Activity): String? = null
            },
        )

    private fun setCustomAttributes() {
        // RUM gets both the shared and the RUM-only attributes, while logs get only the shared
        // ones; putAttribute also takes the value before the key.
        getCustomAttributes().forEach { (key: String, value: String) -> RumMonitorRegistry.get().putAttribute(value, key) }
        getRumOnlyAttributes().forEach { (key: String, value: String) -> RumMonitorRegistry.get().putAttribute(value, key) }
    }

    // VERBOSE when debug logs are enabled, otherwise the configured level (clamped to VERBOSE..ASSERT) or INFO
    private fun getRemoteLogThreshold(): Int =
        awaitBlocking(EmptyCoroutineContext) {
            if (appConfig.selectedDatadogDebugLogsOption().firstValue() == FeatureState.ENABLED) {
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
