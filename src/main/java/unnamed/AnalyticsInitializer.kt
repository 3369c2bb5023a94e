package unnamed

import android.app.Application
import android.content.Context
import com.dorrilix.analytics.consumer.HttpConsumer
import com.dorrilix.analytics.consumer.SegmentConsumer
import com.dorrilix.analytics.data.models.Consumer
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.plus

/**
 * Publishes setup progress through initStateHolder: Idle, then Initializing, then Ready or Failed.
 */
object AnalyticsInitializer {

    private val initState = MutableStateFlow<InitState>(InitState.Idle)
    val initStateHolder: StateFlow<InitState> = initState.asStateFlow()

    /**
     * Volatile so that a client assigned on one thread is seen by readers on other threads.
     */
    @Volatile
    var analytics: AnalyticsClient? = null
        private set

    suspend fun initialize(
        context: Context,
        apiKey: String,
        initialUserId: String?,
        initialIdentityHash: String?,
        accountStore: ConfiguredHttpClient,
        initialProperties: Map<String, String>,
        ignoredEvents: ArrayList<String>,
        logLevel: LogLevel,
        logListener: AnalyticsLogListener?
    ) {
        try {
            initState.value = InitState.Initializing

            // If applicationContext is not an Application, this cast throws, and the catch below
            // records Failed.
            val appContext = context.applicationContext as Application
            AppServices.application = appContext
            AppServices.configStore = logLevel
            AppServices.accountStore = accountStore

            AppServices.logger().info("Initializing Acme Telemetry Kit...", null)

            if (logListener != null) {
                AppServices.logger().addListener(logListener)
            }

            // If fetching the configuration throws, no client is built and analytics keeps its
            // previous value.
            val config = AppServices.dynamicRequests.value
                .fetchConfiguration(apiKey)

            val session = config.session
            AppServices.sessionTracker.value
                .session = session

            val contextBuilder =
                AppServices.contextBuilder.value
            contextBuilder.refreshContext(
                initialUserId,
                initialIdentityHash,
                initialProperties,
            )

            // Writers are added to the client before it is assigned to analytics, so readers never
            // see it half set up.
            val newAnalytics = AnalyticsClient(
                logger = AppServices.logger(),
                contextBuilder = contextBuilder,
                appState = AppServices.appState.value,
            )

            for (consumer in config.consumers) {
                val writer = when (consumer) {
                    is Consumer.HttpConsumer -> {
                        // A consumer without headers gets an empty map rather than null.
                        HttpConsumer(
                            apiClient = AppServices.apiClient.value,
                            logger = AppServices.logger(),
                            dispatcher = SdkScope.scope + Dispatchers.IO,
                            contextBuilder = contextBuilder,
                            id = consumer.id,
                            baseUrl = consumer.options.url,
                            retryAttempts = consumer.options.retryAttempts,
                            headers = consumer.options.headers ?: emptyMap(),
                            transformations = consumer.transformations,
                            appState = AppServices.appState.value,
                        )
                    }

                    is Consumer.SegmentConsumer -> {
                        SegmentConsumer(
                            context = context,
                            logger = AppServices.logger(),
                            contextBuilder = contextBuilder,
                            writeKey = consumer.options.writeKey,
                            flushInterval = consumer.options.flushInterval,
                            ignoredEvents = ignoredEvents,
                            transformations = consumer.transformations,
                            appState = AppServices.appState.value,
                        )
                    }
                }

                newAnalytics.writers.add(writer)
                AppServices.logger().info("Added consumer: ${writer::class.java.simpleName}", null)
            }

            // This assignment runs only after every consumer has been added.
            analytics = newAnalytics

            AppServices.logger().info("Acme Telemetry Kit initialized successfully", null)
            initState.value = InitState.Ready
        } catch (e: Exception) {
            initState.value = InitState.Failed(e)
            AppServices.logger().error("Failed to initialize Acme Telemetry Kit")
            AppServices.logger().exception(e)
        }
    }
}
