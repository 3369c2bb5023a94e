/*
 * Sets up the analytics client through initialize, reporting progress in a StateFlow that moves
 * from Idle to Initializing and then to Ready or Failed. It first stores the application, log
 * level and HTTP client in AppServices. It then fetches a remote configuration, applies its
 * session, refreshes the shared context builder and builds one writer per configured consumer. The
 * finished AnalyticsClient is published in analytics only after every writer has been added. Any
 * Exception is caught and turned into Failed, while coroutine cancellation is rethrown.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.dorrilix.analytics.consumer.HttpConsumer
import com.dorrilix.analytics.consumer.SegmentConsumer
import com.dorrilix.analytics.data.models.Consumer
import java.util.ArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.plus
import okhttp3.OkHttpClient

object AnalyticsInitializer {

    /**
     * Only this object writes the state; callers observe the read-only view below.
     */
    private val initState = MutableStateFlow<InitState>(InitState.Idle)
    val initStateHolder: StateFlow<InitState> = initState.asStateFlow()

    /**
     * Volatile so a thread reading analytics sees the client assigned by initialize; it stays null
     * until a call succeeds, and a failed call leaves the previous value in place.
     */
    @Volatile
    var analytics: AnalyticsClient? = null
        private set

    suspend fun initialize(
        context: Context,
        analyticsURL: String,
        channelId: String?,
        versionNumber: String?,
        httpClient: OkHttpClient,
        defaultMap: Map<String, String>,
        tagsList: ArrayList<String>,
        minLoggingLevel: LogLevel,
        externalLogger: AnalyticsLogListener?
    ) {
        try {
            initState.value = InitState.Initializing

            // The cast runs inside try, so a context whose applicationContext is not an
            // Application ends in Failed through ClassCastException.
            val appContext = context.applicationContext as Application
            AppServices.application = appContext
            AppServices.logLevel = minLoggingLevel
            AppServices.httpClient = httpClient

            AppServices.logger().info("Initializing Acme Telemetry Kit...", null)

            if (externalLogger != null) {
                AppServices.logger().addHandler(externalLogger)
            }

            // The fetched configuration supplies both the session below and the consumer list that
            // decides which writers exist.
            val config = AppServices.dynamicRequests.value
                .fetchConfiguration(analyticsURL)

            val session = config.session
            AppServices.sessionTracker.value
                .session = session

            val contextBuilder =
                AppServices.contextBuilder.value
            contextBuilder.refreshContext(
                channelId,
                versionNumber,
                defaultMap,
            )

            val newAnalytics = AnalyticsClient(
                logger = AppServices.logger(),
                context = contextBuilder,
            )

            // An empty consumer list still reaches Ready, with a client that has no writers.
            for (consumer in config.consumers) {
                val writer = when (consumer) {
                    is Consumer.HttpConsumer -> {
                        // HTTP writers run in SdkScope on the IO dispatcher, and missing headers
                        // become an empty map.
                        HttpConsumer(
                            api = AppServices.apiClient.value,
                            logger = AppServices.logger(),
                            scope = SdkScope.scope + Dispatchers.IO,
                            payloadManager = contextBuilder,
                            id = consumer.id,
                            url = consumer.options.url,
                            retryAttempts = consumer.options.retryAttempts,
                            headers = consumer.options.headers ?: emptyMap(),
                            transformations = consumer.transformations,
                            objectMapper = AppServices.objectMapper.value,
                        )
                    }

                    is Consumer.SegmentConsumer -> {
                        SegmentConsumer(
                            context = context,
                            logger = AppServices.logger(),
                            payloadManager = contextBuilder,
                            destination = consumer.options.writeKey,
                            flushInterval = consumer.options.flushAt,
                            transformations = consumer.transformations,
                            objectMapper = AppServices.objectMapper.value,
                        )
                    }
                }

                newAnalytics.writers.add(writer)
                AppServices.logger().info("Added consumer: ${writer::class.java.simpleName}", null)
            }

            // Assigned last, so readers never see a client whose writers are still being added.
            analytics = newAnalytics

            AppServices.logger().info("Acme Telemetry Kit initialized successfully", null)
            initState.value = InitState.Ready
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            initState.value = InitState.Failed(e)
            AppServices.logger().logError("Failed to initialize Acme Telemetry Kit")
            AppServices.logger().error(e)
        }
    }
}

/**
 * Setup progress of the analytics SDK.
 */
sealed interface InitState {
    data object Idle : InitState
    data object Initializing : InitState
    data object Ready : InitState
    data class Failed(val error: Exception) : InitState
}

/**
 * The scope the analytics SDK sends its events in.
 */
object SdkScope {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope's other children.
     */
    val scope = CoroutineScope(SupervisorJob())
}
