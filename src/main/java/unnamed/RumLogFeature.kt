/*
 * Runs as the "logs" feature: `initialize` registers it with the core and builds the write
 * pipeline, and `onStop` unregisters it, puts the no-op pipeline back and clears the cache.
 * `onEvent` takes only map events whose type is "span_log". It checks the required fields, then
 * passes them to `CurrentOrientation` with the "rum" context name. Events that are not maps, have
 * another type or lack fields are logged as user-facing warnings and dropped.
 */
package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Log feature that receives span log events and writes them together with the RUM feature context.
 */
internal class RumLogFeature(
    private val sdkCore: RumCore,
    val eventWriter: EventWriter
) : LogFeature, FeatureStatus {

    /**
     * Stays a no-op until `initialize` runs and is reset to one by `onStop`, so it does nothing
     * outside that window.
     */
    private var pipeline: CrashReporter = NoopPipeline()
    private val initialized = AtomicBoolean(false)
    private val internalLogger: InternalLogger = InternalLogger(null, sdkCore.logger())
    private val cache = ConcurrentHashMap<Any, Any>()

    override val name = "logs"

    override fun initialize(context: Context) {
        sdkCore.register(name, this)
        val packageName: String = context.packageName
        val generator = DeduplicatingWriter(
            NoopPipelineHelper(eventWriter, sdkCore.logger()),
            ErrorHandler(sdkCore.logger(), 0)
        )
        pipeline = MultiRolePipeline(generator, sdkCore.logger())
        initialized.set(true)
    }

    override fun onStop() {
        sdkCore.unregister(name)
        pipeline = NoopPipeline()
        initialized.set(false)
        cache.clear()
    }

    /**
     * Built on first access, not when the feature is constructed.
     */
    override val writer: FeatureWriter by lazy(DispatchTask(this, 17)::invoke)

    override val configuration: FeatureConfig = FeatureConfig.DEFAULT

    override fun onEvent(event: Any) {
        // Anything other than a map is rejected here before any field is read.
        if (event !is Map<*, *>) {
            Tell(
                sdkCore.logger(),
                LogLevel2.WARN,
                Audience.USER,
                { logInvalidEvent(event) }
            )
                return
        }

        val eventMap = event as Map<*, *>
        val type = eventMap["type"]
        when (type) {
            "span_log" -> {
                // A timestamp stored as an Int rather than a Long becomes null here and fails the
                // check below.
                val timeStamp = eventMap["timestamp"] as? Long
                val message = eventMap["message"] as? String
                val loggerName = eventMap["loggerName"] as? String
                // A missing or non-Int status falls back to 2.
                val status = (eventMap["logStatus"] as? Int) ?: 2
                // Only entries with String keys are kept
                val attributes = (eventMap["attributes"] as? Map<*, *>)
                    ?.filterKeys { it is String }
                    ?.mapKeys { it.key as String }
                // An empty attributes map passes this check. Only a missing or non-map value fails
                // it.
                if (loggerName == null || message == null || attributes == null || timeStamp == null) {
                    Tell(
                        sdkCore.logger(),
                        LogLevel2.WARN,
                        Audience.USER,
                        { missingSpanFields() }
                    )
                        return
                }
                // Looks up what the core holds under this feature's own name. If it returns null,
                // the event is dropped with no warning.
                val piggybackWriter = sdkCore.getFeature(name)
                if (piggybackWriter != null) {
                    piggybackWriter.withContext(
                        Sets.of("rum"),
                        CurrentOrientation(this, status, message, attributes, timeStamp, loggerName)
                    )
                }
            }
            else -> {
                Tell(
                    sdkCore.logger(),
                    LogLevel2.WARN,
                    Audience.USER,
                    { logUnknownEvent(event) }
                )
                    return
            }
        }
    }
}
