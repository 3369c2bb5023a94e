/*
 * Wraps one request step. Unless the flag, mode NONE or the skip key turns logging off, it runs
 * the next step; if that throws, it logs the exception with the request URL, flushes and rethrows.
 */
package unnamed

class CrashReportingCoroutine(
    private val versionTracker: Boolean,
    private val comboMode: LogMode,
) : suspend (ScopeHolder, LogRecord) -> Unit {

    override suspend fun invoke(chain: ScopeHolder, request: LogRecord) {

        if (versionTracker || comboMode == LogMode.NONE ){
            return
        }
        if (request.attributes.contains(LogKeys.skipLoggingKey)) {
            return
        }
        try {
            chain.next.proceed()
        } catch (t: Throwable) {
            val logger = request.attributes.get(LogKeys.callLoggerKey) as HttpLogger

            val sb = StringBuilder()

            LogKeys.appendRequestException(comboMode, sb, request.url(), t)
            logger.logDirect(sb.toString())
            logger.flushResponse()

            // Rethrows so the failure still reaches the caller after it is logged.
            throw t
        }
    }

}
