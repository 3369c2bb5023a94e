package unnamed

/**
 * The analytics SDK's log sink. [AnalyticsLogger] writes each message to the tagged log output
 * and hands it to the registered [AnalyticsLogListener]s.
 */
interface StorageProvider {
    fun error(throwable: Throwable)

    fun logError(message: String)

    fun info(message: String, properties: Map<*, *>?)

    /** [tagSuffix] extends the log tag, e.g. a consumer's name. */
    fun verbose(message: String, tagSuffix: String?)

    fun warning(message: String)

    fun debugWith(message: String, properties: Map<*, *>?)

    fun debug(tag: String, message: String)

    fun addHandler(analyticsLogListener: AnalyticsLogListener)
}
